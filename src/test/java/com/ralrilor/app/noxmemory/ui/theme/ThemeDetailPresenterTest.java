/*
 * Checks ThemeDetailPresenter against the stub server by giving it a view built as a dynamic proxy
 * that records every callback. Each test fetches a theme by id for a live FragmentActivity, then
 * idles the main looper while the answer arrives. A known id reaches the success callback with the
 * theme's name, an unknown one reaches the failure callback, and a screen destroyed before the
 * answer gets no callback at all.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ralrilor.app.noxmemory.data.entity.response.GetThemeByIdResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailPresenterTest {
    /**
     * Each entry is a view method's name and its first argument, or null when the method took
     * none.
     */
    final List<Object[]> calls = new ArrayList<>();

    ThemeDetailPresenter presenter() throws Exception {
        StubServer.start();
        ThemeDetailContract.ThemeDetailView view = (ThemeDetailContract.ThemeDetailView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ThemeDetailContract.ThemeDetailView.class},
                (proxy, method, args) -> calls.add(new Object[]{method.getName(), args == null ? null : args[0]}));
        return new ThemeDetailPresenter(view, new ThemeDetailModel());
    }

    void waitForCall() throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, and stops at the first recorded
        // call; it never fails by itself, so the asserts report a timeout.
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void themeIsFetchedById() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        presenter().getThemeById(activity, "101", "Morning");
        waitForCall();
        assertEquals("getThemeByIdSuccess", calls.get(0)[0]);
        assertEquals("Morning", ((GetThemeByIdResponse) calls.get(0)[1]).getThemeName());
    }

    @Test
    public void answerForADestroyedScreenIsDropped() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        presenter().getThemeById(controller.get(), "101", "Morning");
        controller.pause().stop().destroy();
        // About 300 ms of idling gives a late answer time to arrive, and none may be delivered.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, calls.size());
    }

    @Test
    public void errorAnswerReachesTheFailurePath() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Id 999 draws an error answer, and only the failure callback may run.
        presenter().getThemeById(activity, "999", "Missing");
        waitForCall();
        assertEquals(1, calls.size());
        assertEquals("getThemeByIdFailed", calls.get(0)[0]);
    }
}
