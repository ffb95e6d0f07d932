/*
 * Connects the punctual-time view to a new PunctualTimeModel through BasePresenter. It adds
 * nothing beyond that wiring at construction.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.ui.home.contract.PunctualTimeContract;
import com.ralrilor.app.noxmemory.ui.home.model.PunctualTimeModel;

public class PunctualTimePresenter extends BasePresenter<PunctualTimeContract.PunctualTimeView, PunctualTimeContract.PunctualTimeModel> {

    public PunctualTimePresenter(PunctualTimeContract.PunctualTimeView view) {
        super(view,new PunctualTimeModel());
    }
    
}
