/*
 * Binds VipActivity's list, button, description, agreement, title, auto-renewal, feature and
 * payment-restore views to its fields by layout id, and sets them all back to null in unbind. The
 * one-argument constructor looks the views up in the activity window's decor view, so the layout
 * must already be set; each lookup throws if the id is absent or the view is not the declared
 * type. The unbinder works only once: target is cleared first, and any later call throws
 * IllegalStateException.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class VipActivity_ViewBinding implements Unbinder {
  public VipActivity target;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    // rv is the only binding that is not a TextView; the layout must hold a RecyclerView under
    // this id.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvGoon = Utils.findRequiredViewAsType(source, R.id.tv_goon, "field 'tvGoon'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvUserServicesAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_services_agreement, "field 'tvUserServicesAgreement'", TextView.class);
    target.tvPrivacyProtectionAgreement = Utils.findRequiredViewAsType(source, R.id.tv_privacy_protection_agreement, "field 'tvPrivacyProtectionAgreement'", TextView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'tvContent3'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleDescription = Utils.findRequiredViewAsType(source, R.id.tv_title_description, "field 'tvTitleDescription'", TextView.class);
    target.tvAutoRenewal = Utils.findRequiredViewAsType(source, R.id.tv_auto_renewal, "field 'tvAutoRenewal'", TextView.class);
    target.tvVipFunction1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_function1, "field 'tvVipFunction1'", TextView.class);
    target.tvVipFunction2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_function2, "field 'tvVipFunction2'", TextView.class);
    target.tvVipFunction3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_function3, "field 'tvVipFunction3'", TextView.class);
    target.tvVipFunction4 = Utils.findRequiredViewAsType(source, R.id.tv_vip_function4, "field 'tvVipFunction4'", TextView.class);
    target.tvPaymentRestore = Utils.findRequiredViewAsType(source, R.id.tv_payment_restore, "field 'tvPaymentRestore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes a repeated unbind fail at once instead of
    // writing to an activity that is already unbound.
    this.target = null;

    target.rv = null;
    target.tvGoon = null;
    target.tvDescription = null;
    target.tvUserServicesAgreement = null;
    target.tvPrivacyProtectionAgreement = null;
    target.tvContent3 = null;
    target.tvTitle = null;
    target.tvTitleDescription = null;
    target.tvAutoRenewal = null;
    target.tvVipFunction1 = null;
    target.tvVipFunction2 = null;
    target.tvVipFunction3 = null;
    target.tvVipFunction4 = null;
    target.tvPaymentRestore = null;
  }
}
