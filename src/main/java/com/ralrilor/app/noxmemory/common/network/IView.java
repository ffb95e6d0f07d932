package com.ralrilor.app.noxmemory.common.network;

/**
 * Marker for the view side of a contract; presenters hold it as mView.
 */
public interface IView {
}
