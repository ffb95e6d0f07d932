/*
 * Callers build the argument bundle with getBundle, and the constructor reads it back to fill the
 * sheet. The constructor also wires the three tap targets to the host's dismiss() (with an
 * EventBus post for delete) and then applies the current theme. The host fragment owns the sheet's
 * lifetime; this pager only asks it to close.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.SoundOperateEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.utils.GlideUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * "More" sheet of a sound: its icon and name, and a delete entry shown only for a sound that is
 * on the device; delete closes the sheet and posts SoundOperateEvent DELETE with the position.
 */
public class SoundOperatePager extends BasePager<BaseSwitchBottomSheetFragment> {
    public TextView tvName;
    public TextView tvDelete;
    public TextView tvCancel;

    /**
     * These four keys must match the ones the constructor reads. pos comes back unchanged in the
     * delete event, and isShowDelete false hides the delete row with GONE, so it takes no space.
     */
    public static Bundle getBundle(String soundIconUrl, String soundName, int pos, boolean isShowDelete) {
        Bundle bundle = new Bundle();
        bundle.putString("sound_icon", soundIconUrl);
        bundle.putString("sound_name", soundName);
        bundle.putInt("position", pos);
        bundle.putBoolean("show_delete", isShowDelete);
        return bundle;
    }

    public SoundOperatePager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle args) {
        super(context, host);
        // rootView is already set by the time the base constructor returns, so the lookups can run
        // here.
        tvName = rootView.findViewById(R.id.tv_name);
        tvDelete = rootView.findViewById(R.id.tv_delete);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        GlideUtils.loadNetworkImage(context, (ImageView) rootView.findViewById(R.id.iv_icon), args.getString("sound_icon"));
        tvName.setText(args.getString("sound_name"));
        tvDelete.setVisibility(args.getBoolean("show_delete") ? View.VISIBLE : View.GONE);
        // Read once into a local, so the delete handler posts the position this sheet was opened
        // with.
        int position = args.getInt("position");
        // A tap on the outer container closes the sheet and posts nothing.
        rootView.findViewById(R.id.rl_container).setOnClickListener(v -> mHost.dismiss());
        // Delete asks the host to dismiss first and only then posts DELETE with the captured
        // position.
        NoxClickUtils.applyGlobalDebouncing(tvDelete, v -> {
            mHost.dismiss();
            EventBus.getDefault().post(new SoundOperateEvent(SoundOperateEvent.DELETE, position));
        });
        NoxClickUtils.applyGlobalDebouncing(tvCancel, v -> mHost.dismiss());
        // Called once the three text fields are assigned, because themeBlack() and themeWhite()
        // below dereference them.
        initViewByTheme();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_sound_operate;
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        // The row container ll_click carries the rounded dark background, and all three rows share
        // one white text color.
        rootView.findViewById(R.id.ll_click).setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        int color = ContextCompat.getColor(getContext(), R.color.white);
        tvName.setTextColor(color);
        tvDelete.setTextColor(color);
        tvCancel.setTextColor(color);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        // The same rows as themeBlack(), with the white rounded background and black_0 text.
        rootView.findViewById(R.id.ll_click).setBackgroundResource(R.drawable.shape_bs_white_c12);
        int color = ContextCompat.getColor(getContext(), R.color.black_0);
        tvName.setTextColor(color);
        tvDelete.setTextColor(color);
        tvCancel.setTextColor(color);
    }
}
