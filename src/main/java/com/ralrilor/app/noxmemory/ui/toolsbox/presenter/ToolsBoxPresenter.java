/*
 * Asks the model for the tools list and hands it to the view.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.presenter;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.ui.toolsbox.contract.ToolsBoxContract;

public class ToolsBoxPresenter extends BasePresenter<ToolsBoxContract.ToolsBoxView, ToolsBoxContract.ToolsBoxModel> {

    public ToolsBoxPresenter(ToolsBoxContract.ToolsBoxView mView, ToolsBoxContract.ToolsBoxModel mModel) {
        super(mView, mModel);
    }

    public void getToolsList(Context context) {
        // The second argument is always 0 here.
        mView.showTools(mModel.getTools(context), 0);
    }

    /**
     * Switching the list only reloads the same tools through getToolsList.
     */
    public void listSwitch(Context context) {
        getToolsList(context);
    }
}
