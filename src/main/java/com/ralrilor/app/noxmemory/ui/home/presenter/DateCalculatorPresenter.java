/*
 * Pairs the date calculator view with its own DateCalculatorModel through the base presenter and
 * defines nothing else.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.ui.home.contract.DateCalculatorContract;
import com.ralrilor.app.noxmemory.ui.home.model.DateCalculatorModel;

public class DateCalculatorPresenter extends BasePresenter<DateCalculatorContract.DateCalculatorView, DateCalculatorContract.DateCalculatorModel> {

    /**
     * The model instance is created per presenter, not injected.
     */
    public DateCalculatorPresenter(DateCalculatorContract.DateCalculatorView mView) {
        super(mView, new DateCalculatorModel());
    }
}
