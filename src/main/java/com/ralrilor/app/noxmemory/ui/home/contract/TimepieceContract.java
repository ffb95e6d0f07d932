/*
 * Pairs an empty view interface with an empty model interface; neither adds anything beyond IView
 * and IModel.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;

/**
 * @类名: TimepieceContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.TimepieceContract
 */
public interface TimepieceContract {
    interface TimepieceView extends IView{

    }
    interface TimepieceModel extends IModel{

    }
}
