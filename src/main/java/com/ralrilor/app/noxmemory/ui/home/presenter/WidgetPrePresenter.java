/*
 * Serves the widget preview screen with a model supplied by the caller. loadEvents passes the
 * excluded event id and the keyword to the model and hands its result straight to the view.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.ui.home.contract.WidgetPreContract;

public class WidgetPrePresenter extends BasePresenter<WidgetPreContract.WidgetPreView,WidgetPreContract.WidgetPreModel> {

    public WidgetPrePresenter(WidgetPreContract.WidgetPreView view, WidgetPreContract.WidgetPreModel model) {
        super(view, model);
    }


    public void loadEvents(final String excludeEventId, String keyword){
        mView.showEvents(mModel.loadEvents(excludeEventId,keyword));
    }
}
