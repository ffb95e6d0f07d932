/*
 * Receives one result; the type argument tells ResultListenerWrapper which result class to create.
 */
package com.gartelin.sharebase;

import com.gartelin.sharebase.model.ResultInfo;

public interface IResultListener<T extends ResultInfo> {
    void result(T t);
}
