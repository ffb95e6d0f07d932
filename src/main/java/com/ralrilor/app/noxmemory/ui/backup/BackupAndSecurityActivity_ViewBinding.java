/*
 * Binds the backup screen's views. The constructor looks each view up by id in a source view and
 * stores it in the matching field of the activity, and unbind clears the same fields. Call unbind
 * once per binding; a second call throws. The one-argument constructor searches the window's decor
 * view, so the activity's content must be set first.
 */
package com.ralrilor.app.noxmemory.ui.backup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralrilor.app.noxmemory.ui.views.marqueeview.MarqueeView;

public class BackupAndSecurityActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
     */
    public BackupAndSecurityActivity target;

    @UiThread
    public BackupAndSecurityActivity_ViewBinding(BackupAndSecurityActivity target) {
        // Searches the whole decor view, so it must run after setContentView or every required
        // lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BackupAndSecurityActivity_ViewBinding(BackupAndSecurityActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, and puts the quoted field name in the error message.
        target.backupContainer = Utils.findRequiredViewAsType(source, R.id.cl_backup_container, "field 'backupContainer'", ConstraintLayout.class);
        target.backupPromptUp = Utils.findRequiredViewAsType(source, R.id.tv_backup_prompt_up, "field 'backupPromptUp'", TextView.class);
        target.backupPromptDown = Utils.findRequiredViewAsType(source, R.id.tv_backup_prompt_down, "field 'backupPromptDown'", TextView.class);
        target.localNumber = Utils.findRequiredViewAsType(source, R.id.tv_local_number, "field 'localNumber'", TextView.class);
        target.cloudNumber = Utils.findRequiredViewAsType(source, R.id.tv_cloud_number, "field 'cloudNumber'", TextView.class);
        target.restoreData = Utils.findRequiredViewAsType(source, R.id.tv_restore_data, "field 'restoreData'", TextView.class);
        target.backupData = Utils.findRequiredViewAsType(source, R.id.tv_backup_data, "field 'backupData'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.backupResultContainer = Utils.findRequiredViewAsType(source, R.id.rl_backup_result_container, "field 'backupResultContainer'", RelativeLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvResultTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tvResultTitle'", TextView.class);
        target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
        // The layout must declare a MarqueeView at marquee_view, or the type check here throws.
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marqueeView'", MarqueeView.class);
        // The seven images pair one to one, iv_one to ivOne through iv_seven to ivSeven.
        target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
        target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
        target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
        target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
        target.ivFive = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'ivFive'", ImageView.class);
        target.ivSix = Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'ivSix'", ImageView.class);
        target.ivSeven = Utils.findRequiredViewAsType(source, R.id.iv_seven, "field 'ivSeven'", ImageView.class);
        // The id tv_backup_title fills the field backTitle; the names differ, and the pairing
        // written here is the one used.
        target.backTitle = Utils.findRequiredViewAsType(source, R.id.tv_backup_title, "field 'backTitle'", TextView.class);
        target.backupTime = Utils.findRequiredViewAsType(source, R.id.tv_backup_time, "field 'backupTime'", TextView.class);
        // Success and fail are two separate images, each bound from its own id.
        target.requestSuccess = Utils.findRequiredViewAsType(source, R.id.backup_result_success, "field 'requestSuccess'", ImageView.class);
        target.requestFail = Utils.findRequiredViewAsType(source, R.id.backup_result_fail, "field 'requestFail'", ImageView.class);
        target.backupResultPrompt = Utils.findRequiredViewAsType(source, R.id.backup_result_prompt, "field 'backupResultPrompt'", TextView.class);
        target.backupResultConfirm = Utils.findRequiredViewAsType(source, R.id.tv_backup_result_confirm, "field 'backupResultConfirm'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this one so the fields below still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        BackupAndSecurityActivity target = this.target;
        // A second unbind throws IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding no longer holds the activity once unbind returns.
        this.target = null;

        // Nulls every field the constructor set; a field added to one list must be added to the
        // other, or its view stays referenced after unbind.
        target.backupContainer = null;
        target.backupPromptUp = null;
        target.backupPromptDown = null;
        target.localNumber = null;
        target.cloudNumber = null;
        target.restoreData = null;
        target.backupData = null;
        target.ll = null;
        target.backupResultContainer = null;
        target.tvTips = null;
        target.tvResultTitle = null;
        target.rlTips = null;
        target.marqueeView = null;
        target.ivOne = null;
        target.ivTwo = null;
        target.ivThree = null;
        target.ivFour = null;
        target.ivFive = null;
        target.ivSix = null;
        target.ivSeven = null;
        target.backTitle = null;
        target.backupTime = null;
        target.requestSuccess = null;
        target.requestFail = null;
        target.backupResultPrompt = null;
        target.backupResultConfirm = null;
    }
}
