/*
 * Loads a date's events synchronously: getEventList turns a date string into a MultiUserEvent
 * list, and showEventList takes that same list type.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.ui.home.bean.MultiUserEvent;

import java.util.List;

/**
 * @类名: HomeEventContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.HomeEventContract
 */
public interface HomeEventContract {
    interface HomeEventModel extends IModel{
        List<MultiUserEvent> getEventList(String date);
    }
    interface HomeEventView extends IView{
        void showEventList(List<MultiUserEvent> list);
    }
}
