/*
 * Butter Knife view binding for PersonalCenterSettingActivity. The constructor looks up each view
 * by id inside a source view (by default the window's decor view) and assigns it to the activity's
 * public @BindView fields. unbind nulls every field again. It can run only once per binding,
 * because the second call throws.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.commonitemview.CommonItemView;

public class PersonalCenterSettingActivity_ViewBinding implements Unbinder {
  public PersonalCenterSettingActivity target;

  @UiThread
  public PersonalCenterSettingActivity_ViewBinding(PersonalCenterSettingActivity target) {
    // With no explicit source view, lookup runs over the whole window content through the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterSettingActivity_ViewBinding(PersonalCenterSettingActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in the given
    // description, when the id is absent or the view has the wrong type.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    target.tvLabelAvatar = Utils.findRequiredViewAsType(source, R.id.tv_label_avatar, "field 'tvLabelAvatar'", TextView.class);
    target.ivEndAvatar = Utils.findRequiredViewAsType(source, R.id.iv_end_avatar, "field 'ivEndAvatar'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.civNickname = Utils.findRequiredViewAsType(source, R.id.civ_nickname, "field 'civNickname'", CommonItemView.class);
    target.civBirthday = Utils.findRequiredViewAsType(source, R.id.civ_birthday, "field 'civBirthday'", CommonItemView.class);
    target.civGender = Utils.findRequiredViewAsType(source, R.id.civ_gender, "field 'civGender'", CommonItemView.class);
    target.civSocialAccount = Utils.findRequiredViewAsType(source, R.id.civ_social_account, "field 'civSocialAccount'", CommonItemView.class);
    // vLine is a plain View, so it needs no type cast.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterSettingActivity target = this.target;
    // target is cleared before the fields are, so a second unbind fails fast instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.rlAvatar = null;
    target.tvLabelAvatar = null;
    target.ivEndAvatar = null;
    target.ivAvatar = null;
    target.civNickname = null;
    target.civBirthday = null;
    target.civGender = null;
    target.civSocialAccount = null;
    target.vLine = null;
  }
}
