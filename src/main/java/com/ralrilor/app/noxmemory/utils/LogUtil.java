/*
 * Offers log methods by level with tag and message, but every body is empty, so each call discards
 * its arguments.
 */
package com.ralrilor.app.noxmemory.utils;

public class LogUtil {

    public static void v(String TAG, String message) {
    }

    public static void w(String TAG, String message) {
    }

    public static void d(String TAG, String message) {
    }

    public static void i(String TAG, String message) {
    }

    public static void e(String TAG, String message){
    }

    public static void e(String TAG, String message, Throwable e){
    }

}
