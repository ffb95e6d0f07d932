/*
 * Supplies the VIP center's data. User info and member-center requests are delegated to
 * PersonalCenterModel and CommonModel, while reward requests go through an Api built from
 * BaseModel's Retrofit and are switched from IO to the main thread. getItemBean turns the server's
 * reward rules for the current user type into display rows in a fixed order. getFooterItemBean
 * builds eight footer rows from the count map. Both list builders run on the caller's thread and
 * read only the response passed in.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.content.Context;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.model.CommonModel;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.RewardRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.RewardResponse;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class VipCenterModel extends BaseModel implements VipCenterContract.Model {
    /**
     * getUserInfo and memberCenter return these helpers' Observables unchanged, so the presenter
     * gets whatever threading those helpers apply.
     */
    public CommonModel commonModel = new CommonModel();
    public PersonalCenterModel personalCenterModel = new PersonalCenterModel();

    @Override
    public Observable<BaseResponse<PersonInfoResponse>> getUserInfo(PersonInfoRequest parameter) {
        return personalCenterModel.getUserInfo(parameter);
    }

    @Override
    public List<VipCenterItemBean> getItemBean(Context context, MemberCenterResponse data) {
        List<VipCenterItemBean> l = new ArrayList<>();
        // c holds per-type counts of rewards already claimed, and each branch below reads the
        // matching count into usedReward. data, its rule list and this count object are
        // dereferenced without checks, so callers must pass a complete response.
        MemberCenterResponse.UserCountBean c = data.getUserCount();
        for (MemberCenterResponse.RuleListBean rule : data.getRuleList()) {
            // Only rules whose user type equals ComnUtil.getUserType become rows. Rules for other
            // user types are skipped.
            if (rule.getUserType() == ComnUtil.getUserType()) {
                // These defaults stand when rewardType is outside 1–7. Such a row is still added,
                // with null strings, zero icons and usedReward 0.
                String itemTitle = null;
                String itemName = null;
                int usedReward = 0;
                int src1 = 0;
                int src2 = 0;
                int rewardType = rule.getRewardType();
                int rewardValue = rule.getRewardValue();
                int rewardFrequency = rule.getRewardFrequency();
                // The branches are separate ifs, but rewardType holds one value, so at most one
                // runs. Each branch inserts the rule's reward value into its title template; for
                // example, a value of 5 fills the template's placeholder with 5.
                if (rewardType == 1) {
                    usedReward = c.getEventUsedReward();
                    src1 = R.mipmap.icon_vip_center_event;
                    src2 = R.mipmap.icon_vip_center_event2;
                    itemTitle = String.format(StringUtil.getString(context, R.string.vip_center_item_title_event), rule.getRewardValue());
                    itemName = StringUtil.getString(context, R.string.vip_center_item_name_event);
                }
                if (rewardType == 5) {
                    usedReward = c.getDynamicWallpaperUsedReward();
                    src1 = R.mipmap.icon_vip_center_dynamic;
                    src2 = R.mipmap.icon_vip_center_dynamic2;
                    itemTitle = String.format(StringUtil.getString(context, R.string.vip_center_item_title_dynamic), rule.getRewardValue());
                    itemName = StringUtil.getString(context, R.string.vip_center_item_name_dynamic);
                }
                if (rewardType == 2) {
                    usedReward = c.getStaticWallpaperUsedReward();
                    src1 = R.mipmap.icon_vip_center_static;
                    src2 = R.mipmap.icon_vip_center_static2;
                    itemTitle = String.format(StringUtil.getString(context, R.string.vip_center_item_title_static), rule.getRewardValue());
                    itemName = StringUtil.getString(context, R.string.vip_center_item_name_static);
                }
                if (rewardType == 6) {
                    usedReward = c.getReportPunctuallyUsedReward();
                    src1 = R.mipmap.icon_vip_center_on_time;
                    src2 = R.mipmap.icon_vip_center_on_time2;
                    itemTitle = String.format(StringUtil.getString(context, R.string.vip_center_item_title_on_time), rule.getRewardValue());
                    itemName = StringUtil.getString(context, R.string.vip_center_item_name_on_time);
                }
                if (rewardType == 3) {
                    usedReward = c.getDrinkWaterUsedReward();
                    src1 = R.mipmap.icon_vip_center_drink;
                    src2 = R.mipmap.icon_vip_center_drink2;
                    itemTitle = String.format(StringUtil.getString(context, R.string.vip_center_item_title_drink), rule.getRewardValue());
                    itemName = StringUtil.getString(context, R.string.vip_center_item_name_drink);
                }
                if (rewardType == 7) {
                    usedReward = c.getDailyHabitsUsedReward();
                    src1 = R.mipmap.icon_vip_center_habit;
                    src2 = R.mipmap.icon_vip_center_habit2;
                    itemTitle = String.format(StringUtil.getString(context, R.string.vip_center_item_title_habit), rule.getRewardValue());
                    itemName = StringUtil.getString(context, R.string.vip_center_item_name_habit);
                }
                if (rewardType == 4) {
                    usedReward = c.getCountdownLifeUsedReward();
                    itemTitle = String.format(StringUtil.getString(context, R.string.vip_center_item_title_count_down), rule.getRewardValue());
                    itemName = StringUtil.getString(context, R.string.vip_center_item_name_count_down);
                    src1 = R.mipmap.icon_vip_center_count_down;
                    src2 = R.mipmap.icon_vip_center_count_down2;
                }

                // One row is added per matching rule, so two rules of the same type yield two rows
                // at this point.
                l.add(new VipCenterItemBean(itemName, itemTitle, src1, src2, rewardType, rewardValue, rewardFrequency, usedReward));
            }
        }
        // orderItems keeps only the first row of each type and drops duplicates.
        return orderItems(l);
    }

    /**
     * Linear search that returns the first item with the given type, or null when none matches.
     */
    public final VipCenterItemBean findItemByRewardType(List<VipCenterItemBean> l, int rewardType) {
        for (VipCenterItemBean item : l) {
            if (item.getRewardType() == rewardType) {
                return item;
            }
        }
        return null;
    }

    /**
     * Builds the display order 1, 5, 2, 6, 3, 7, 4 by lookup, so the result always has exactly
     * seven entries. A type absent from l leaves null in its slot, and items of any other type are
     * dropped. For example, if l holds only types 2 and 5, the result is [null, type 5, type 2,
     * null, null, null, null].
     */
    public final List<VipCenterItemBean> orderItems(List<VipCenterItemBean> l) {
        List<VipCenterItemBean> result = new ArrayList<>();
        result.add(findItemByRewardType(l, 1));
        result.add(findItemByRewardType(l, 5));
        result.add(findItemByRewardType(l, 2));
        result.add(findItemByRewardType(l, 6));
        result.add(findItemByRewardType(l, 3));
        result.add(findItemByRewardType(l, 7));
        result.add(findItemByRewardType(l, 4));
        return result;
    }

    @Override
    public List<VipCenterFooterItemBean> getFooterItemBean(Context context, MemberCenterResponse data) {
        List<VipCenterFooterItemBean> l = new ArrayList<>();
        // Each formatted title reads getCountDiff from the element at index 1 of its list in the
        // count map. Every one of these lists must therefore hold at least two elements, or get(1)
        // throws IndexOutOfBoundsException.
        MemberCenterResponse.CountInitByCountMapBean map = data.getCountInitByCountMap();
        // The event and on-time list elements are cast to their bean types before getCountDiff is
        // called. The other five lists are read without a cast.
        l.add(new VipCenterFooterItemBean(String.format(StringUtil.getString(context, R.string.vip_center_item_title_event_footer), ((MemberCenterResponse.CountInitByCountMapBean.OWNEVENTBean) map.getOWN_EVENT().get(1)).getCountDiff()), R.mipmap.icon_vip_center_footer_event));
        l.add(new VipCenterFooterItemBean(String.format(StringUtil.getString(context, R.string.vip_center_item_title_on_time_footer), ((MemberCenterResponse.CountInitByCountMapBean.REPORTPUNCTUALLYBean) map.getREPORT_PUNCTUALLY().get(1)).getCountDiff()), R.mipmap.icon_vip_center_footer_on_time));
        l.add(new VipCenterFooterItemBean(String.format(StringUtil.getString(context, R.string.vip_center_item_title_static_footer), map.getSTATIC_WALLPAPER().get(1).getCountDiff()), R.mipmap.icon_vip_center_footer_static));
        // The no-ads row uses a fixed string with no count, keeping the total at eight rows in a
        // fixed order.
        l.add(new VipCenterFooterItemBean(StringUtil.getString(context, R.string.vip_center_item_title_theme_no_ads_footer), R.mipmap.icon_vip_center_footer_no_ads));
        l.add(new VipCenterFooterItemBean(String.format(StringUtil.getString(context, R.string.vip_center_item_title_dynamic_footer), map.getDYNAMIC_WALLPAPER().get(1).getCountDiff()), R.mipmap.icon_vip_center_footer_dynamic));
        l.add(new VipCenterFooterItemBean(String.format(StringUtil.getString(context, R.string.vip_center_item_title_drink_footer), map.getDRINK_WATER_REMINDER().get(1).getCountDiff()), R.mipmap.icon_vip_center_footer_drink));
        l.add(new VipCenterFooterItemBean(String.format(StringUtil.getString(context, R.string.vip_center_item_title_habit_footer), map.getDAILY_HABITS().get(1).getCountDiff()), R.mipmap.icon_vip_center_footer_habit));
        l.add(new VipCenterFooterItemBean(String.format(StringUtil.getString(context, R.string.vip_center_item_title_count_down_footer), map.getCOUNTDOWN_LIFE().get(1).getCountDiff()), R.mipmap.icon_vip_center_footer_count_down));
         return l;
    }

    @Override
    public Observable<BaseResponse<MemberCenterResponse>> memberCenter(MemberCenterRequest memberCenterRequest) {
        return commonModel.memberCenter(memberCenterRequest);
    }

    @Override
    public Observable<BaseResponse<RewardResponse>> reward(RewardRequest rewardRequest) {
        // Unlike the delegating methods, this builds the Api here and composes ioToMain, so
        // subscribers receive results on the main thread.
        return getRetrofit().create(Api.class).reward(rewardRequest).compose(RxSchedulersHelper.ioToMain());
    }
}
