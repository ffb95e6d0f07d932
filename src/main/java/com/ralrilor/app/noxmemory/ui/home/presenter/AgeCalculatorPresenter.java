/*
 * Binds the age calculator view to a newly created AgeCalculatorModel through the base presenter,
 * and adds no methods beyond construction.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.ui.home.contract.AgeCalculatorContract;
import com.ralrilor.app.noxmemory.ui.home.model.AgeCalculatorModel;

public class AgeCalculatorPresenter extends BasePresenter<AgeCalculatorContract.AgeCalculatorView, AgeCalculatorContract.AgeCalculatorModel> {

    /**
     * The caller supplies only the view, and the model is built here.
     */
    public AgeCalculatorPresenter(AgeCalculatorContract.AgeCalculatorView mView) {
        super(mView, new AgeCalculatorModel());
    }
}
