/*
 * Binds the views of the personal-center fragment's layout to that fragment's fields and releases
 * them again. The constructor looks up each view by resource ID under the given root view and
 * assigns it directly to a fragment field, so those fields must be reachable from this package.
 * unbind nulls the same fields and drops the fragment reference. The constructor must run after
 * the layout is inflated and before the fields are read, and unbind may be called only once per
 * binding.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.EllipsizeTextView;
import com.ralrilor.app.noxmemory.ui.views.WithShadedViewGroup;
import com.ralrilor.app.noxmemory.ui.views.commonitemview.CommonItemView;

/**
 * Every field set in the constructor has a matching null assignment in unbind, so adding or
 * removing a bound view means editing both places.
 */
public class PersonalCenterFragmentV2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the binding as already
   * released.
   */
  public PersonalCenterFragmentV2 fragment;

  @UiThread
  public PersonalCenterFragmentV2_ViewBinding(PersonalCenterFragmentV2 fragment, View source) {
    this.fragment = fragment;

    // Each lookup is required: ButterKnife throws an IllegalStateException naming the quoted field
    // if the ID is not found under source or the view is not of the given class, so a layout
    // change that drops or retypes one of these views fails here at bind time.
    fragment.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
    fragment.flLogin = Utils.findRequiredViewAsType(source, R.id.fl_login, "field 'flLogin'", FrameLayout.class);
    fragment.wsvgLogin = Utils.findRequiredViewAsType(source, R.id.wsvg_login, "field 'wsvgLogin'", WithShadedViewGroup.class);
    fragment.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
    fragment.rlRealLogin = Utils.findRequiredViewAsType(source, R.id.rl_real_login, "field 'rlRealLogin'", RelativeLayout.class);
    fragment.tvLoginDescription = Utils.findRequiredViewAsType(source, R.id.tv_login_description, "field 'tvLoginDescription'", TextView.class);
    fragment.flPersonalInfo = Utils.findRequiredViewAsType(source, R.id.fl_personal_info, "field 'flPersonalInfo'", FrameLayout.class);
    fragment.wsvgPersonalInfo = Utils.findRequiredViewAsType(source, R.id.wsvg_personal_info, "field 'wsvgPersonalInfo'", WithShadedViewGroup.class);
    fragment.rlPersonalInfo = Utils.findRequiredViewAsType(source, R.id.rl_personal_info, "field 'rlPersonalInfo'", RelativeLayout.class);
    fragment.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    fragment.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", EllipsizeTextView.class);
    fragment.tvBackupCount = Utils.findRequiredViewAsType(source, R.id.tv_backup_count, "field 'tvBackupCount'", TextView.class);
    fragment.tvBackupDate = Utils.findRequiredViewAsType(source, R.id.tv_backup_date, "field 'tvBackupDate'", TextView.class);
    fragment.ivPersonalCenter = Utils.findRequiredViewAsType(source, R.id.iv_personal_center, "field 'ivPersonalCenter'", ImageView.class);
    fragment.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    fragment.wsvgVipCenter = Utils.findRequiredViewAsType(source, R.id.wsvg_vip_center, "field 'wsvgVipCenter'", WithShadedViewGroup.class);
    fragment.rlVipCenter = Utils.findRequiredViewAsType(source, R.id.rl_vip_center, "field 'rlVipCenter'", RelativeLayout.class);
    fragment.tvVipCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_center_title, "field 'tvVipCenterTitle'", TextView.class);
    fragment.tvVipCenterDescription = Utils.findRequiredViewAsType(source, R.id.tv_vip_center_description, "field 'tvVipCenterDescription'", TextView.class);
    fragment.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    fragment.civCatalogManage = Utils.findRequiredViewAsType(source, R.id.civ_catalog_manage, "field 'civCatalogManage'", CommonItemView.class);
    fragment.civNewbieGuide = Utils.findRequiredViewAsType(source, R.id.civ_newbie_guide, "field 'civNewbieGuide'", CommonItemView.class);
    fragment.civBatchShare = Utils.findRequiredViewAsType(source, R.id.civ_batch_share, "field 'civBatchShare'", CommonItemView.class);
    fragment.civBatchImport = Utils.findRequiredViewAsType(source, R.id.civ_batch_import, "field 'civBatchImport'", CommonItemView.class);
    fragment.civDataBackup = Utils.findRequiredViewAsType(source, R.id.civ_data_backup, "field 'civDataBackup'", CommonItemView.class);
    fragment.civSetting = Utils.findRequiredViewAsType(source, R.id.civ_setting, "field 'civSetting'", CommonItemView.class);
    // Bound as a plain View with no type check, so any view class may carry this ID.
    fragment.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps a local copy so the fields can still be cleared after the binding's own reference is
    // dropped.
    PersonalCenterFragmentV2 fragment = this.fragment;
    // A second call finds the reference already null and fails here.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling every field lets the released views be collected while the fragment object lives on,
    // so fragment code that reads these fields after unbind gets null.
    fragment.sv = null;
    fragment.flLogin = null;
    fragment.wsvgLogin = null;
    fragment.rlLogin = null;
    fragment.rlRealLogin = null;
    fragment.tvLoginDescription = null;
    fragment.flPersonalInfo = null;
    fragment.wsvgPersonalInfo = null;
    fragment.rlPersonalInfo = null;
    fragment.ivPhoto = null;
    fragment.tvNickname = null;
    fragment.tvBackupCount = null;
    fragment.tvBackupDate = null;
    fragment.ivPersonalCenter = null;
    fragment.ivVip = null;
    fragment.wsvgVipCenter = null;
    fragment.rlVipCenter = null;
    fragment.tvVipCenterTitle = null;
    fragment.tvVipCenterDescription = null;
    fragment.ivGift = null;
    fragment.civCatalogManage = null;
    fragment.civNewbieGuide = null;
    fragment.civBatchShare = null;
    fragment.civBatchImport = null;
    fragment.civDataBackup = null;
    fragment.civSetting = null;
    fragment.vLine = null;
  }
}
