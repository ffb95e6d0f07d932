/*
 * Callback that receives the share content once it has been built.
 */
package com.gartelin.sharebase.share;

public interface IBuildShareListener<T>{
    void onComplete(T content);
}
