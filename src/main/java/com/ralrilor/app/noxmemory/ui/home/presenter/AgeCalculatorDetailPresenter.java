/*
 * Wires the age calculator detail screen's view to its model through the shared base presenter,
 * and adds no behaviour of its own.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.ui.home.contract.AgeCalculatorDetailContract;
import com.ralrilor.app.noxmemory.ui.home.model.AgeCalculatorDetailModel;

public class AgeCalculatorDetailPresenter extends BasePresenter<AgeCalculatorDetailContract.AgeCalculatorDetailView, AgeCalculatorDetailContract.AgeCalculatorDetailModel> {

    /**
     * Each presenter builds its own AgeCalculatorDetailModel instead of taking one from the
     * caller.
     */
    public AgeCalculatorDetailPresenter(AgeCalculatorDetailContract.AgeCalculatorDetailView mView) {
        super(mView, new AgeCalculatorDetailModel());
    }
}
