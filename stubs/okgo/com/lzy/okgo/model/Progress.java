// Stand-in for com.lzy.okgo (okhttp-OkGo, not served): progress of a download, in bytes.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
}
