/*
 * Binds VipBeanWrapper products to item_vip rows. Each row gets a left margin by its position and
 * a label and hot badge chosen by product id. Its price comes from SkuDetails, or is an XX
 * placeholder when the details are absent. A border marks the selected item, and the unit line
 * fills a per-product string resource with the currency code.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.ScreenUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class VipGoodsAdapter extends BaseQuickAdapter<VipBeanWrapper, BaseViewHolder> {

    public VipGoodsAdapter(List<VipBeanWrapper> data) {
        super(R.layout.item_vip,data);
    }

    /**
     * Converts a billing price in micros to units with two decimals and HALF_DOWN rounding, going
     * through a String so the long stays exact: 4990000 gives 4.99, and 12345000, an exact half,
     * gives 12.34.
     */
    public final String formatPriceMicros(long priceInMicros) {
        BigDecimal micros = new BigDecimal(String.valueOf(priceInMicros));
        BigDecimal formatMicros = new BigDecimal("1000000");
        return micros.divide(formatMicros, 2, BigDecimal.ROUND_HALF_DOWN).toString();
    }


    @Override
    public void convert(BaseViewHolder helper, VipBeanWrapper vipBean) {
        try{
            RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rl_root);
            // The first row sits flush and every later row gets a -24dp left margin, so it
            // overlaps its neighbour. indexOf uses equals, so the position is that of the first
            // matching element in the data list.
            if (getData().indexOf(vipBean) == 0){
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
                params.leftMargin = ScreenUtils.dp2px(getContext(),0);
                relativeLayout.setLayoutParams(params);
            }else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
                params.leftMargin = ScreenUtils.dp2px(getContext(),-24);
                relativeLayout.setLayoutParams(params);
            }
            boolean isSeleted = vipBean.isSelected();
            String id = vipBean.getProductId();
            SkuDetails skuDetails = vipBean.getSkuDetails();
            TextView tvAmount = helper.getView(R.id.tv_amount);
            TextView tvUnit = helper.getView(R.id.tv_unit);
            // Only continuous_yearly shows the hot badge, and the other branches hide it again
            // because recycled rows keep their old state. Any id not matched here is labelled as a
            // single month.
            if (id.equals("continuous_yearly")){
                helper.setVisible(R.id.tv_hot,true);
                helper.setText(R.id.tv_good_name,R.string.yearly);
                if (skuDetails == null) {
                    showPriceUnavailable(tvAmount,tvUnit);
                } else {
                    showPrice(tvAmount,tvUnit,skuDetails,R.string.vip_every_year);
                }
            }else if (id.equals("continuous_monthly")){
                helper.setVisible(R.id.tv_hot,false);
                helper.setText(R.id.tv_good_name,R.string.monthly);
                if (skuDetails == null) {
                    showPriceUnavailable(tvAmount,tvUnit);
                } else {
                    showPrice(tvAmount,tvUnit,skuDetails,R.string.vip_every_month);
                }
            }else if (id.equals("single_year")){
                helper.setVisible(R.id.tv_hot,false);
                helper.setText(R.id.tv_good_name,R.string.single_year);
                if (skuDetails == null) {
                    showPriceUnavailable(tvAmount,tvUnit);
                } else {
                    showPrice(tvAmount,tvUnit,skuDetails,R.string.no_automatic_renewal);
                }
            }else {
                helper.setVisible(R.id.tv_hot,false);
                helper.setText(R.id.tv_good_name, R.string.single_month);
                if (skuDetails == null) {
                    showPriceUnavailable(tvAmount,tvUnit);
                } else {
                    showPrice(tvAmount,tvUnit,skuDetails,R.string.no_automatic_renewal);
                }

            }
            // Selection shows only through the rl background, which changes when the row is
            // rebound after isSelected changes.
            if (isSeleted){
                helper.setBackgroundResource(R.id.rl, R.drawable.shape_rectangle_border_88d076_c10);
            }else {
                helper.setBackgroundResource(R.id.rl, R.drawable.shape_rectangle_border_e9e9e9_c10);
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }

    }

    /**
     * Used when SkuDetails is missing: shows XX and blanks the unit so no price from a recycled
     * row remains.
     */
    public final void showPriceUnavailable(TextView tvAmount, TextView tvUnit) {
        if (tvAmount != null) {
            tvAmount.setText("XX");
        }
        if (tvUnit != null) {
            tvUnit.setText("");
        }
    }

    /**
     * Expects a non-null skuDetails. The amount comes from formatPriceMicros, and the currency
     * code is substituted into the format string chosen per product.
     */
    public final void showPrice(TextView tvAmount, TextView tvUnit, SkuDetails skuDetails,int stringId) {
        if (tvAmount != null) {
            tvAmount.setText(formatPriceMicros(skuDetails.getPriceAmountMicros()));
        }
        if (tvUnit != null) {
            tvUnit.setText(String.format(StringUtil.getString(getContext(),stringId), skuDetails.getPriceCurrencyCode()));
        }
    }
}
