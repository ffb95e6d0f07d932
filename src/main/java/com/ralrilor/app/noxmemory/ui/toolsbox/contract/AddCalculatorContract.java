/*
 * Pairs a view that is told when an age calculator entry has been saved with a model that writes
 * such an entry to the database.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.contract;

import com.ralrilor.app.noxmemory.common.dao.bean.AgeCalculatorDbBean;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;

/**
 * Adding one life countdown (age calculator) entry.
 */
public interface AddCalculatorContract {

    interface AddCalculatorView extends IView {

        void saveSuccess(AgeCalculatorDbBean bean);
    }

    interface AddCalculatorModel extends IModel {

        void saveAgeCalculator2Db(AgeCalculatorDbBean bean);
    }
}
