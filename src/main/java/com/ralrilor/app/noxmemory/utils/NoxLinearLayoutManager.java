/*
 * Nothing is overridden, so it is a LinearLayoutManager built from the Context, vertical and not
 * reversed.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The vertical list manager of the event lists. */
public class NoxLinearLayoutManager extends LinearLayoutManager {

    public NoxLinearLayoutManager(Context context) {
        super(context);
    }
}
