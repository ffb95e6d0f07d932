/*
 * Joins the specific-list view to a FindSpecificListModel through the base presenter, and holds no
 * logic beyond its constructor.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.ui.home.contract.FindSpecificListContract;
import com.ralrilor.app.noxmemory.ui.home.model.FindSpecificListModel;

public class FindSpecificListPresenter extends BasePresenter<FindSpecificListContract.FindSpecificListIView, FindSpecificListContract.FindSpecificListIModel> {

    /**
     * The base presenter is handed a new FindSpecificListModel created here, not the mModel
     * argument.
     */
    public FindSpecificListPresenter(FindSpecificListContract.FindSpecificListIView mView, FindSpecificListContract.FindSpecificListIModel mModel) {
        super(mView, new FindSpecificListModel());
    }
}
