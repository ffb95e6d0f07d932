/*
 * Fetches a list of switch settings, stores selected entries in shared preferences and tells the
 * view whether this worked. listSwitch sends an empty request through its own MainModel and binds
 * the call to the given context's lifecycle. An error or a failed response reports false to the
 * view. On success, each returned entry is matched by name, the matching ones are written to
 * preferences, and then true is reported.
 */
package com.ralrilor.app.noxmemory.ui.guide;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.data.entity.request.ListSwitchRequest;
import com.ralrilor.app.noxmemory.data.entity.response.ListSwitchResponse;
import com.ralrilor.app.noxmemory.ui.home.model.MainModel;

import java.util.List;

public class NewbieGuidePresenter extends BasePresenter<NewbieGuideContract.NewbieGuideView,NewbieGuideContract.NewbieGuideModel> {


    /**
     * This model is created in the constructor and serves the request. The model passed to the
     * constructor is not used by listSwitch.
     */
    public MainModel mainModel;

    public NewbieGuidePresenter(NewbieGuideContract.NewbieGuideView view, NewbieGuideContract.NewbieGuideModel newbieGuideModel) {
        super(view, newbieGuideModel);
        mainModel = new MainModel();
    }

    public void listSwitch(final Context context){
        ListSwitchRequest request=new ListSwitchRequest();

        // Binding to the context's lifecycle ties the subscription to that context.
        mainModel.listSwitch(request)
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<List<ListSwitchResponse>>(context,true) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.listSwitchOver(false);
                    }

                    @Override
                    public void onFailure(BaseResponse<List<ListSwitchResponse>> response) {
                        super.onFailure(response);
                        mView.listSwitchOver(false);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ListSwitchResponse>> data) {

                        // Names are compared exactly. Entries with other names are skipped, and if
                        // a name appears twice the later entry's value overwrites the earlier one.
                        for (ListSwitchResponse listswitch:data.getD()){
                            if (listswitch.getDictName().equals("daily")){
                                // Any value other than "0" turns the notification on, so "1" gives
                                // true and "0" gives false.
                                boolean mNotify= !listswitch.getDictValue().equals("0");
                                boolean dayNotify= SPUtils.getInstance().getBoolean("daily_notify_has_setted",false);
                                // The server value is stored only while daily_notify_has_setted is
                                // false, so a setting already recorded locally is not replaced.
                                if (!dayNotify){
                                    // With SPUtils the trailing true commits the write
                                    // synchronously instead of applying it in the background.
                                    SPUtils.getInstance().put("daily_notify",mNotify,true);
                                }
                            }
                            if (listswitch.getDictName().equals("fee_theme")){
                                String dictValue = listswitch.getDictValue();
                                SPUtils.getInstance().put("fee_theme",dictValue,true);
                            }
                            if (listswitch.getDictName().equals("discovery_channel")){
                                String dictValue = listswitch.getDictValue();
                                SPUtils.getInstance().put("discovery_channel",dictValue,true);
                            }
                            if (listswitch.getDictName().equals("free_trial")){
                                String dictValue = listswitch.getDictValue();
                                SPUtils.getInstance().put("free_trial",dictValue,true);
                            }
                        }
                         // Reached only after every entry has been processed, so the view sees the
                         // stored values.
                         mView.listSwitchOver(true);
                    }
                });

    }
}
