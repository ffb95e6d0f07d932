/*
 * Supplies data for the theme detail screens: a fixed two-item preview list built locally, and two
 * network calls made through the Retrofit Api interface with RxSchedulersHelper.ioToMain applied.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.data.entity.request.GetThemeByIdRequest;
import com.ralrilor.app.noxmemory.data.entity.request.ThemeUnlockRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GetThemeByIdResponse;
import com.ralrilor.app.noxmemory.data.entity.response.ThemeUnlockResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.MultiUserEvent;
import com.ralrilor.app.noxmemory.utils.EventUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ThemeDetailModel extends BaseModel implements ThemeDetailContract.ThemeDetailModel {
    @Override
    public List<MultiUserEvent> getEventList(Context context) {


        // The list always has exactly two items wrapping the same birthday event: type 1 for the
        // adapter's top card and type 2 for a common row.
        List<MultiUserEvent> events = new ArrayList<>();

        UserEvent userEvent = EventUtil.getAppBirthdayEvent(context);

        events.add(new MultiUserEvent(1, userEvent));
        events.add(new MultiUserEvent(2, userEvent));
        return events;
    }

    @Override
    public Observable<BaseResponse<GetThemeByIdResponse>> getThemeById(GetThemeByIdRequest getThemeByIdRequest) {
        return getRetrofit().create(Api.class).getThemeById(getThemeByIdRequest).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<ThemeUnlockResponse>> themeUnlock(ThemeUnlockRequest themeUnlockRequest) {
        return getRetrofit().create(Api.class).themeUnlock(themeUnlockRequest).compose(RxSchedulersHelper.ioToMain());
    }
}
