/*
 * Lazily builds one value per holder through create(), with double-checked locking on a volatile
 * field.
 */
package com.gartelin.sharebase.util;

/**
 * 懒汉模式（双重检查加锁）
 */
public abstract class Singleton<T> {

    public volatile T value;

    public final T get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create();
                }
            }
        }
        return value;
    }

    public abstract T create();
}
