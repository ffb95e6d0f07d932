/*
 * Defines the contract for the vip screen in a view/model split. VipView lists the UI steps a
 * presenter can drive, such as loading, errors, pay setup, purchase results and amount formatting.
 * VipModel exposes the single network call.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterResponse;

import io.reactivex.Observable;

public interface VipContract {

    interface VipView extends IView {
        void showLoading();

        void hideLoading();

        void showNetError();

        void queryGoodsDetail();

        void showBuySuccessDialog();

        void memberCenter();

        void initPayView();

        void initPay();

        void setVipWay();

        String formatAmountBelow(long originAmount);

        String formatMonthAmountBelow(long originAmount, int months);

        void connectFail();

        void buyFail();

        void goToPay();

    }

    interface VipModel extends IModel {

        /**
         * Emits the member-center result, wrapped in BaseResponse, for the given request.
         */
        Observable<BaseResponse<MemberCenterResponse>> memberCenter(MemberCenterRequest request);

    }
}
