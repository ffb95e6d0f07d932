/*
 * Checks how VAST XML, read from the bundled inline.xml resource or built inline, becomes a
 * VastEntity whose current media file and companion are the ones closest to the requested ad size.
 * A wrapper document goes through AgreementManager, which fetches the wrapped document from a
 * local HTTP server and merges the trackers. The last tests fill a player controller from a parsed
 * entity and show that a MediaFile without a size makes the parse throw. Tests share no mutable
 * state.
 */
package com.talvirio.sdk.agreement.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;

import com.sun.net.httpserver.HttpServer;
import com.talvirio.sdk.agreement.AgreementAdSize;
import com.talvirio.sdk.agreement.AgreementManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

/**
 * The Robolectric runner supplies the Android classes and the MediaPlayer shadows these tests
 * need, and the config uses the plain Application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VastParserTest {

    private static String inlineXml() {
        InputStream in = VastParserTest.class.getResourceAsStream("inline.xml");
        // The \A delimiter matches only at input start, so the single token returned is the whole
        // resource. The resource is looked up next to this class's package.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void parsesInlineDocumentAndPicksTheMediaAndCompanionClosestToTheRequestedSize() throws Exception {
        VastEntity entity = new VastParser().parse(new AgreementAdSize(320, 480), null, inlineXml());

        // Only the id's length is asserted, not its value.
        assertEquals(32, entity.getCreateId().length());
        // The resource holds three media files, and for a 320x480 request the v320 file must win.
        assertEquals("http://127.0.0.1/v320.mp4", entity.getCurrentMediaFile().getMediaFile());
        assertEquals(3, entity.getMediaFiles().size());
        assertEquals("http://127.0.0.1/c320.jpg", entity.getCurrentCompanionAd().getImgUrl());
        assertEquals("http://127.0.0.1/landing", entity.getClickThrough());
        assertEquals(Arrays.asList("http://127.0.0.1/imp/inline"), entity.getImptrackers());
        assertEquals(Arrays.asList("http://127.0.0.1/click"), entity.getClickTrackings());
        assertEquals(Arrays.asList("http://127.0.0.1/start"), entity.getTrackingEvents().get("start"));
        assertEquals(Arrays.asList("http://127.0.0.1/complete"), entity.getTrackingEvents().get("complete"));
    }

    @Test
    public void onEqualFitTheLowestBitrateWins() throws Exception {
        // All three files are 640x360, so none fits a 1080x1920 request better than another. The
        // tie must go to bitrate 300, which is b.mp4.
        String xml = "<VAST><Ad><InLine><Creatives><Creative><Linear><MediaFiles>"
                + "<MediaFile width=\"640\" height=\"360\" bitrate=\"900\">http://127.0.0.1/a.mp4</MediaFile>"
                + "<MediaFile width=\"640\" height=\"360\" bitrate=\"300\">http://127.0.0.1/b.mp4</MediaFile>"
                + "<MediaFile width=\"640\" height=\"360\" bitrate=\"500\">http://127.0.0.1/c.mp4</MediaFile>"
                + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";

        VastEntity entity = new VastParser().parse(new AgreementAdSize(1080, 1920), null, xml);

        assertEquals("http://127.0.0.1/b.mp4", entity.getCurrentMediaFile().getMediaFile());
    }

    @Test
    public void wrapperIsFollowedAndItsTrackersAreKeptWithTheWrappedAds() throws Exception {
        // Port 0 lets the system choose a free port, which the wrapper URL reads back from the
        // server address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final byte[] inline = inlineXml().getBytes(StandardCharsets.UTF_8);
        server.createContext("/inline.xml", exchange -> {
            // The declared length equals the byte count, so the client reads exactly the whole
            // inline document.
            exchange.sendResponseHeaders(200, inline.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(inline);
            }
        });
        server.start();
        try {
            String wrapper = "<VAST><Ad><Wrapper><AdSystem>W</AdSystem>"
                    + "<VASTAdTagURI>http://127.0.0.1:" + server.getAddress().getPort() + "/inline.xml</VASTAdTagURI>"
                    + "<Impression>http://127.0.0.1/imp/wrapper</Impression>"
                    + "</Wrapper></Ad></VAST>";

            // AgreementManager is used here rather than VastParser directly, since it is the path
            // that resolves the wrapper's tag URI.
            VastEntity entity = AgreementManager.getInstance().parse(new AgreementAdSize(320, 480), wrapper);

            assertFalse(entity.isWrapperAds());
            assertEquals("http://127.0.0.1/v320.mp4", entity.getCurrentMediaFile().getMediaFile());
            // Order matters: the wrapper's impression comes before the wrapped document's one.
            assertEquals(Arrays.asList("http://127.0.0.1/imp/wrapper", "http://127.0.0.1/imp/inline"), entity.getImptrackers());
        } finally {
            // Stopping in finally frees the port even when an assertion fails, and 0 means no wait
            // for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void htmlCompanionImageIsFoundAfterAnEarlierTag() throws Exception {
        // The img tag sits inside CDATA after an earlier div tag, so the image URL must be found
        // past the first tag.
        String xml = "<VAST><Ad><InLine><Creatives><Creative><CompanionAds><Companion width=\"320\" height=\"480\">"
                + "<HTMLResource><![CDATA[<div class=\"ad\"><img src=\"http://127.0.0.1/c.jpg\"></div>]]></HTMLResource>"
                + "</Companion></CompanionAds></Creative></Creatives></InLine></Ad></VAST>";

        VastEntity entity = new VastParser().parse(new AgreementAdSize(320, 480), null, xml);

        assertEquals("http://127.0.0.1/c.jpg", entity.getCurrentCompanionAd().getImgUrl());
    }

    @Test
    public void aFollowedDocumentAddsOnlyItsOwnMediaFiles() throws Exception {
        String xml = "<VAST><Ad><InLine><MediaFiles><MediaFile width=\"320\" height=\"480\">http://127.0.0.1/a.mp4</MediaFile></MediaFiles></InLine></Ad></VAST>";
        VastEntity entity = new VastParser().parse(new AgreementAdSize(320, 480), null, xml);
        // Passing the existing entity makes this second parse add to it. With the URL changed, two
        // files are expected, one from each document, rather than a re-added copy of the first.
        new VastParser().parse(new AgreementAdSize(320, 480), entity, xml.replace("a.mp4", "b.mp4"));

        assertEquals(2, entity.getMediaFiles().size());
    }

    @Test
    public void releaseFreesTheVideoPlayerOfAnEndedAd() throws Exception {
        VastEntity entity = new VastParser().parse(new AgreementAdSize(320, 480), null, inlineXml());
        // Registering media info for this URL lets the shadow player prepare it, with a 15000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/v320.mp4"), new ShadowMediaPlayer.MediaInfo(15000, 0));
        VastPlayerController controller = new VastPlayerController();
        controller.fillVast(RuntimeEnvironment.getApplication(), entity);
        // The player is created only once the surface is available, so the test triggers that
        // before reading the player field.
        controller.videoPlayView.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
        MediaPlayer player = controller.videoPlayView.mediaPlayer;

        controller.release();
        // END is the shadow state reached after MediaPlayer.release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test(expected = NumberFormatException.class)
    public void mediaFileWithoutSizeStopsTheParse() throws Exception {
        // The MediaFile has no width or height, and the parse is expected to throw
        // NumberFormatException instead of skipping it.
        String xml = "<VAST><Ad><InLine><MediaFiles><MediaFile>http://127.0.0.1/a.mp4</MediaFile></MediaFiles></InLine></Ad></VAST>";
        new VastParser().parse(new AgreementAdSize(320, 480), null, xml);
    }
}
