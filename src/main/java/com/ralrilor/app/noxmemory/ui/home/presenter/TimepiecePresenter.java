/*
 * Pairs the timepiece view with a new TimepieceModel through BasePresenter. It adds nothing beyond
 * that wiring.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.ui.home.contract.TimepieceContract;
import com.ralrilor.app.noxmemory.ui.home.model.TimepieceModel;

public class TimepiecePresenter extends BasePresenter<TimepieceContract.TimepieceView,TimepieceContract.TimepieceModel> {

    public TimepiecePresenter(TimepieceContract.TimepieceView view) {
        super(view, new TimepieceModel());
    }
}
