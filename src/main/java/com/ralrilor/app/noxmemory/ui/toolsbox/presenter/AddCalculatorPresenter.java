/*
 * Fills in the missing fields of a new age-calculator record, stores it through the model and
 * reports it back to the view.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.presenter;

import com.ralrilor.app.noxmemory.common.dao.bean.AgeCalculatorDbBean;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.ui.toolsbox.contract.AddCalculatorContract;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class AddCalculatorPresenter extends BasePresenter<AddCalculatorContract.AddCalculatorView, AddCalculatorContract.AddCalculatorModel> {

    public AddCalculatorPresenter(AddCalculatorContract.AddCalculatorView mView, AddCalculatorContract.AddCalculatorModel mModel) {
        super(mView, mModel);
    }

    public void save(AgeCalculatorDbBean ageCalculatorDbBean) {
        // The same Date object is used for both times, so a new record starts with equal create
        // and update times.
        Calendar calendar = Calendar.getInstance();
        Date time = calendar.getTime();
        ageCalculatorDbBean.setCreateTime(time);
        ageCalculatorDbBean.setUpdateTime(time);
        // A random UUID has 36 characters. Taking out its four dashes leaves a 32-character hex
        // string as the record id.
        ageCalculatorDbBean.setFid(UUID.randomUUID().toString().replace("-", ""));
        mModel.saveAgeCalculator2Db(ageCalculatorDbBean);
        // Success is reported right after the model call, and no failure path exists here.
        mView.saveSuccess(ageCalculatorDbBean);
    }
}
