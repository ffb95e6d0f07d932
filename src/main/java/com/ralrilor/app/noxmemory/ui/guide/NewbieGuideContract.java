/*
 * Declares the guide screen's view contract, which receives the list-switch outcome, and an empty
 * model contract.
 */
package com.ralrilor.app.noxmemory.ui.guide;

import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;

public interface NewbieGuideContract {

    interface NewbieGuideView extends IView {

        //检测列表开关结果回调
        void listSwitchOver(boolean isSuccess);
    }

    interface NewbieGuideModel extends IModel {

    }

}
