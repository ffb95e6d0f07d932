/*
 * Tracks the controller of every activity a test opens and, after the test, takes those activities
 * down in reverse order of opening. It then closes the database BaseMgr holds, so the next test
 * starts with no live screens and no open connection.
 */
package com.ralrilor.app.noxmemory;

import android.app.Activity;
import android.content.Intent;

import com.ralrilor.app.noxmemory.common.dao.BaseMgr;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens screens for a test and destroys them afterwards, so none stays registered on the static
 * EventBus for the next test; then closes the database that BaseMgr keeps in static fields.
 */
public class Screens extends ExternalResource {
    final List<ActivityController<?>> opened = new ArrayList<>();

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so the caller gets a
        // running screen.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    @Override
    protected void after() {
        // Reversing means the last screen opened is destroyed first.
        Collections.reverse(opened);
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // If a lifecycle step throws, destroy is still tried on its own so the activity
                // does not stay alive.
                controller.destroy();
            }
        }
        new BaseMgr().closeDataBase();
        // Reset after closing, as the DAO tests also do around each test.
        BaseMgr.daoMaster = null;
    }
}
