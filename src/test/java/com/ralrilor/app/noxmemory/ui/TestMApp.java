/*
 * Clears the static singletons the previous test left behind, starts the replacement server, then
 * runs the app's own start-up.
 */
package com.ralrilor.app.noxmemory.ui;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserNoteDaoMgr;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import stubserver.StubServer;

/**
 * The application of every test (Robolectric picks "Test" + the manifest's application class): each test gets a
 * new MApp, but singletons that the app keeps in static fields would still hold the previous test's database,
 * preferences, broadcast receivers and event subscribers; they are dropped before the real start-up runs. The
 * replacement server runs first, since the app's Retrofit clients keep the first address they are given.
 */
public class TestMApp extends MApp {
    @Override
    public void onCreate() {
        BaseMgr.daoSession = null;
        BaseMgr.daoMaster = null;
        BaseMgr.sqliteHelper = null;
        UserNoteDaoMgr.daoSession2 = null;
        // The map object stays in SPUtils' static field; clearing it drops the SPUtils instances
        // cached by the previous test.
        ReflectionHelpers.<Map<?, ?>>getStaticField(SPUtils.class, "SP_UTILS_MAP").clear();
        // With these static instances null, LocalBroadcastManager.getInstance and
        // EventBus.getDefault build new ones without the receivers or subscribers of earlier
        // tests.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        try {
            StubServer.start();
        } catch (IOException e) {
            // onCreate cannot throw a checked IOException, so a failed server start surfaces
            // unchecked.
            throw new UncheckedIOException(e);
        }
        super.onCreate();
    }
}
