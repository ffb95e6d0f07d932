/*
 * Declares a public class that has no fields or methods.
 */
package com.ralrilor.app.noxmemory.common.crash;

public class MyCrashHandler {
}
