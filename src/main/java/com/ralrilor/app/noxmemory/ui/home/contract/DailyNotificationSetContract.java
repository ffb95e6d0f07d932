/*
 * Declares empty view and model interfaces that add nothing to IView and IModel for the daily
 * notification settings screen.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;

/**
 * @类名: DailyNotificationSetContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.DailyNotificationSetContract
 */
public interface DailyNotificationSetContract {

    interface DailyNotificationSetView extends IView{

    }
    interface DailyNotificationSetModel extends IModel{

    }
}
