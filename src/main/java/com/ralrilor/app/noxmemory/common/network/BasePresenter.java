/*
 * Base presenter that pairs a view with a model; BaseFragment calls detach from its onDestroy.
 */
package com.ralrilor.app.noxmemory.common.network;

/**
 * Holds the screen (mView) and its data source (mModel); both are dropped by detach when the
 * screen is destroyed, so late callbacks must check them for null.
 */
public class BasePresenter<V extends IView, M extends IModel> {
    public V mView;
    public M mModel;

    /**
     * Neither argument is checked, so either may be null from the start.
     */
    public BasePresenter(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    public void detach() {
        mView = null;
        mModel = null;
    }
}
