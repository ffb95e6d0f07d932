/*
 * Drives ShareUserEventContral against StubServer, with a bare FragmentActivity as the host. The
 * anonymous view stores each callback's result in a field. The test uploads a one-event share set,
 * runs the main looper until the upload callback fires, then fetches the set by the returned share
 * id and waits again. The fetch has to come after the upload because it needs the id the upload
 * hands back.
 */
package com.ralrilor.app.noxmemory.data.contral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.data.IView;
import com.ralrilor.app.noxmemory.data.entity.request.UploadShareEventSetRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadShareEventSetResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShareUserEventContralTest {
    /**
     * Written by the view callbacks and polled by waitFor; null means the answer has not arrived
     * yet.
     */
    UploadShareEventSetResponse uploaded;
    String uploadedCount;
    GetShareResponse fetched;

    @Test
    public void uploadedShareSetComesBackByItsId() throws Exception {
        StubServer.start();
        // The controller takes an activity, so one is built and taken through setup first.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareUserEventContral contral = new ShareUserEventContral(new IView.ShareUserEventIView() {
            @Override
            public void getShareData(BaseResponse<GetShareResponse> baseResponse, boolean fromActivity) {
                fetched = baseResponse.getD();
            }

            @Override
            public void uploadShareEventSet(UploadShareEventSetResponse response, String eventCount) {
                uploaded = response;
                uploadedCount = eventCount;
            }
        }, activity);

        UploadShareEventSetRequest request = new UploadShareEventSetRequest();
        UploadShareEventSetRequest.EventsBean event = new UploadShareEventSetRequest.EventsBean();
        event.setEvent_name("Mum's birthday");
        request.setEvents(Collections.singletonList(event));
        contral.uploadShareEventSet(request, true);
        waitFor(() -> uploaded != null);
        // The callback passes the event count as a string, "1" for the single event.
        assertEquals("1", uploadedCount);
        assertNotNull(uploaded.getShareId());

        // The share id from the upload is the key for the fetch, and the same event name must come
        // back.
        contral.getShareData(uploaded.getShareId(), true);
        waitFor(() -> fetched != null);
        assertEquals(1, fetched.getEvents().size());
        assertEquals("Mum's birthday", fetched.getEvents().get(0).getEvent_name());
    }

    /** Runs the main looper until the answer, delivered there, has arrived. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds, without failing itself; the
        // assertions that follow then fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Idling runs callbacks already posted to the main looper, and the sleep gives the
            // network thread time to post its answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
