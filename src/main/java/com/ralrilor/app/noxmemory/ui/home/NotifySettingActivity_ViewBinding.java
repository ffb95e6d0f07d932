/*
 * Butter Knife view binding for NotifySettingActivity: it assigns the prompt text and both
 * switches to the activity's fields and routes clicks on the prompt to onViewClicked through a
 * debouncing listener. unbind clears the three fields and the listener, and throws if it is called
 * a second time.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.suke.widget.SwitchButton;

public class NotifySettingActivity_ViewBinding implements Unbinder {
    private NotifySettingActivity target;

    private View openNotifyView;

    @UiThread
    public NotifySettingActivity_ViewBinding(NotifySettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotifySettingActivity_ViewBinding(final NotifySettingActivity target, View source) {
        this.target = target;

        View view;
        // The prompt is both a bound field and a click target, so it is looked up once and then
        // cast, and the error text names both uses.
        view = Utils.findRequiredView(source, R.id.tv_open_notify, "field 'tv_open_notify' and method 'onViewClicked'");
        target.tv_open_notify = Utils.castView(view, R.id.tv_open_notify, "field 'tv_open_notify'", TextView.class);
        // Kept separately so that unbind can still detach the listener after the activity's field
        // has been nulled.
        openNotifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both switches must exist in the layout as SwitchButton, or the lookup throws.
        target.sb_daily_setting = Utils.findRequiredViewAsType(source, R.id.sb_daily_setting, "field 'sb_daily_setting'", SwitchButton.class);
        target.sb_event_setting = Utils.findRequiredViewAsType(source, R.id.sb_event_setting, "field 'sb_event_setting'", SwitchButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotifySettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_open_notify = null;
        target.sb_daily_setting = null;
        target.sb_event_setting = null;

        openNotifyView.setOnClickListener(null);
        openNotifyView = null;
    }
}
