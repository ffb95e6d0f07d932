/*
 * Holds a view, its context and a RequestModel created with each instance, for subclasses that
 * send requests on the view's behalf.
 */
package com.ralrilor.app.noxmemory.data;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.data.model.RequestModel;

/**
 * Runs RequestModel calls for a view that is not an MVP screen (a pager, a dialog).
 */
public class BaseRequestContral<V extends IView> {
    public V iView;
    public Context context;
    public RequestModel requestModel = new RequestModel();

    public BaseRequestContral(V iView, Context context) {
        this.iView = iView;
        this.context = context;
    }
}
