/*
 * Turns the sorted user events into the home list: one head entry, typed 1, followed by every
 * sorted event, typed 2. The head is a copy of the event whose id is stored under "make_top_id",
 * or of the first sorted event when that id is empty or matches no event.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.ui.home.UserEventFetcher;
import com.ralrilor.app.noxmemory.ui.home.bean.MultiUserEvent;
import com.ralrilor.app.noxmemory.ui.home.contract.HomeEventContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeEventModel extends BaseModel implements HomeEventContract.HomeEventModel {
    @Override
    public List<MultiUserEvent> getEventList(String get) {
        List<MultiUserEvent> list = new ArrayList<>();
        // A null argument or an empty sort result yields an empty list, with no head entry.
        if (null != get) {
            List<Pair<Date, UserEvent>> events = UserEventFetcher.sortUserEvents(get);
            if (events.size() > 0) {
                String makeId = SPUtils.getInstance().getString("make_top_id");
                if (!TextUtils.isEmpty(makeId)) {
                    Pair<Date, UserEvent> topPair = null;
                    for (Pair<Date, UserEvent> pair : events) {
                        if(TextUtils.equals(pair.second.getId(), makeId)){
                            topPair = pair;
                            break;
                        }
                    }
                    if(null!=topPair){
                        // The pinned event is inserted, not moved, so the list grows by one. For
                        // sorted [A, B, C] with B pinned, it becomes [B, A, B, C], typed 1, 2, 2,
                        // 2.
                        events.add(0, topPair);
                    }else {
                        events.add(0, events.get(0));
                    }                } else {
                    events.add(0, events.get(0));
                }
                for (int i = 0; i < events.size(); i++) {
                    if (i == 0) {
                        list.add(new MultiUserEvent(1, events.get(i).second));
                    } else {
                        list.add(new MultiUserEvent(2, events.get(i).second));
                    }
                }
            }
        }
        return list;
    }
}
