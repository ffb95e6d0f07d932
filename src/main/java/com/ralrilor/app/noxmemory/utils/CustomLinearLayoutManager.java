/*
 * Nothing is overridden, so it lays out exactly like a LinearLayoutManager built from the Context.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The first list manager of the home event list, replaced once its animations are set. */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
