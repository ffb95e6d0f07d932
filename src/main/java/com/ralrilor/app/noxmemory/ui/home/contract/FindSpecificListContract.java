package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;

/**
 * @类名: FindSpecificListContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.FindSpecificListContract
 */
public interface FindSpecificListContract {
    interface FindSpecificListIView extends IView{

    }
    interface FindSpecificListIModel extends IModel{

    }
}
