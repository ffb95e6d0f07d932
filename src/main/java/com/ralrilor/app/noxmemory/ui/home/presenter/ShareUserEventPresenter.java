/*
 * Prepares the text for sharing events and runs the two share network calls. getRepeatStr turns an
 * event's repeat level into a localized label. The setTargetDate pair formats the event date with
 * EventUtil, and one overload writes it into a TextView. uploadShareEventSet logs an analytics
 * event, uploads the set, and reports either the result with the event count or shareFail.
 * getShareData fetches a shared set by id and passes isSingleEvent through to the view. Both
 * network calls use the context stored at construction.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.data.entity.request.GetShareRequest;
import com.ralrilor.app.noxmemory.data.entity.request.UploadShareEventSetRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadShareEventSetResponse;
import com.ralrilor.app.noxmemory.ui.home.contract.ShareUserEventContract;
import com.ralrilor.app.noxmemory.ui.home.model.ShareUserEventModel;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.RemindUtils;

/**
 * 说明：分享UserEvent业务逻辑类
 */
public class ShareUserEventPresenter extends BasePresenter<ShareUserEventContract.ShareUserEventIView, ShareUserEventContract.ShareUserEventIModel> {

    public ShareUserEventPresenter(Context context, ShareUserEventContract.ShareUserEventIView view) {
        super(view, new ShareUserEventModel());
        this.context = context;
    }

    /**
     * Assigned in the constructor and used by both network calls for lifecycle binding and their
     * observers. The text helpers use their own context parameter instead.
     */
    public Context context;

    public String getRepeatStr(Context context, UserEventImpl userEvent) {
        // The level is compared as a string on the constant's side, so a null level falls through
        // to the final branch and returns "".
        String repeatLevel = userEvent.getRepeatLevel();

        if ("5".equals(repeatLevel)) {
            return context.getString(R.string.every_year);
        } else if ("4".equals(repeatLevel)) {
            return context.getString(R.string.every_month);
        } else if ("3".equals(repeatLevel)) {
            // Level "3" gives an empty label, the same as an unknown level.
            return "";
        } else if ("2".equals(repeatLevel)) {
            return context.getString(R.string.every_week);
        } else if ("1".equals(repeatLevel)) {
            return context.getString(R.string.every_day);
        } else if ("6".equals(repeatLevel)) {
            // A custom repeat gets its label from RemindUtils, built from the event's custom count
            // and unit.
            return RemindUtils.getRepeatTypeName(Integer.parseInt("6"), context, userEvent.getCustomNum(), userEvent.getCustomUnit());
        } else {
            return "";
        }
    }

    public void setTargetDate(Context context, UserEventImpl userEvent, TextView targetDate) {
        // Delegates to the String overload, so both forms produce the same text.
        String strTag = setTargetDate(context, userEvent);
        targetDate.setText(strTag);
    }

    @SuppressLint("SetTextI18n")
    public String setTargetDate(Context context, UserEventImpl userEvent) {
        return EventUtil.getUniformTimeFormat(context,userEvent);
    }

    public void uploadShareEventSet(final UploadShareEventSetRequest subReque, final boolean isSingleEvent, boolean showLoading) {
        // The analytics event is chosen by the flag and sent before the upload starts, so it is
        // logged even if the upload fails.
        if (isSingleEvent) {//发送分享的事件数量的统计
            DataAnalytics.getInstance().sendEventLog("share_links_one_event", new BundleWrapper());
        }else {
            DataAnalytics.getInstance().sendEventLog("share_links_more_events", new BundleWrapper());
        }

        mModel.uploadShareEventSet(subReque).compose(RxLifecycleHelper.<BaseResponse<UploadShareEventSetResponse>>bindLifecycle(context))
                .subscribe(new RxDefaultObserver<UploadShareEventSetResponse>(context,showLoading) {
                    @Override
                    public void onSuccess(BaseResponse<UploadShareEventSetResponse> response) {
                        // The number of events sent goes to the view as text. For example, three
                        // events give "3".
                        mView.uploadShareEventSet(response.getD(), String.valueOf(subReque.getEvents().size()));
                    }

                    //服务器返回error
                    @Override
                    public void onFailure(BaseResponse<UploadShareEventSetResponse> value) {
                        super.onFailure(value);
                        // Both a server error and a network error end in the same shareFail
                        // callback.
                        mView.shareFail();
                    }

                    //网络错误或接口开发地址异常
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.shareFail();
                    }
                });
    }


    public void getShareData(String shareEventSetId, boolean isSingleEvent) {
        GetShareRequest getShareRequest = new GetShareRequest();
        getShareRequest.setShareEventSetId(shareEventSetId);
        mModel.getShare(getShareRequest).compose(RxLifecycleHelper.<BaseResponse<GetShareResponse>>bindLifecycle(context))
                .subscribe(new RxDefaultObserver<GetShareResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse<GetShareResponse> response) {
                        mView.getShareData(response.getD(), isSingleEvent);
                    }
                });
    }

}
