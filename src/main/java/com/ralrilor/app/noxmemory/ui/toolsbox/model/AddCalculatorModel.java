/*
 * Saves a new age calculator entry by handing the bean straight to AgeCalculatorDaoMgr.insert,
 * with no checks or extra fields set here.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.model;

import com.ralrilor.app.noxmemory.common.dao.AgeCalculatorDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.AgeCalculatorDbBean;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.ui.toolsbox.contract.AddCalculatorContract;

public class AddCalculatorModel extends BaseModel implements AddCalculatorContract.AddCalculatorModel {

    @Override
    public void saveAgeCalculator2Db(AgeCalculatorDbBean bean) {
        AgeCalculatorDaoMgr.insert(bean);
    }
}
