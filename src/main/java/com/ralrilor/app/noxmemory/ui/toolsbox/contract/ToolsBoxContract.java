/*
 * Pairs a view that shows a list of tool entries, tagged with an int type, with a model that
 * builds that list, using a Context for its labels.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.contract;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.data.entity.bean.ToolsBoxBean;

import java.util.List;

/**
 * Tools list shared by the tools tab, the discover tab's tools row and the discover search.
 */
public interface ToolsBoxContract {

    interface ToolsBoxView extends IView {

        void showTools(List<ToolsBoxBean> list, int type);
    }

    interface ToolsBoxModel extends IModel {

        List<ToolsBoxBean> getTools(Context context);
    }
}
