/*
 * Contract for objects that copy their state into another Copyable.
 */
package com.ralrilor.common.videoplayer.controller;

public interface Copyable {
    void copyTo(Copyable target);
}
