package com.ralrilor.app.noxmemory.common.network;

/**
 * Marker for the model side of a contract; presenters hold it as mModel.
 */
public interface IModel {
}
