/*
 * Declares empty view and model interfaces that add nothing to IView and IModel.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;

/**
 * @类名: PunctualTimeContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.PunctualTimeContract
 */
public interface PunctualTimeContract {

    interface PunctualTimeView extends IView {

    }

    interface PunctualTimeModel extends IModel {

    }
}
