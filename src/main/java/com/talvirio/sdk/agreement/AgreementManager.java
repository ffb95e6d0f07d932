/*
 * Turns VAST input into a VastEntity and launches playback. parseAgreementData runs parse on the
 * background pool and posts the outcome to the main thread. parse loads the text, parses it, then
 * follows wrapper ad tag URIs up to MAX_WRAPPER_DEPTH times, passing the previous entity into each
 * parse. show stores the entity and listener before it starts the player, because the activity
 * looks both up by createId in the shared maps.
 */
package com.talvirio.sdk.agreement;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.sdk.agreement.vast.VastEntity;
import com.talvirio.sdk.agreement.vast.VastParser;
import com.talvirio.sdk.agreement.vast.VastPlayerController;
import com.talvirio.sdk.util.BackgroundExecutor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses VAST data (a document or a URL to one, following wrappers) and shows a parsed entity in
 * VastPlayerActivity. Entities and show listeners are kept by the entity's createId, which is all
 * the activity is given.
 */
public class AgreementManager {
    /**
     * At most five extra documents are fetched after the first; if the entity is still marked as a
     * wrapper after that, it is returned as is.
     */
    public static final int MAX_WRAPPER_DEPTH = 5;
    /**
     * Declared volatile so that the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile AgreementManager instance;

    /**
     * Filled by show and read through getVastEntity and getShowListener; a second show with the
     * same createId replaces the earlier entries in both maps.
     */
    public final Map<String, VastEntity> vastEntities = new HashMap<>();
    public final Map<String, AgreementShowListener> showListeners = new HashMap<>();
    /**
     * Delivers parse results to the listener on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AgreementManager getInstance() {
        if (instance == null) {
            synchronized (AgreementManager.class) {
                if (instance == null) {
                    instance = new AgreementManager();
                }
            }
        }
        return instance;
    }

    /**
     * Listener calls come on the main thread. Success needs a media file that fits the size.
     */
    public void parseAgreementData(final AgreementAdSize size, final String data, final AgreementParseListener listener) {
        // Called on the caller's thread before any work is queued.
        listener.onStartParse();
        BackgroundExecutor.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                VastEntity entity = null;
                try {
                    entity = parse(size, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final VastEntity result = entity;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A parsed entity with no chosen media file also counts as a failure, for
                        // example a wrapper chain that is still unresolved after the depth limit.
                        if (result != null && result.getCurrentMediaFile() != null) {
                            listener.onParseSuccess(result);
                        } else {
                            listener.onParseFailed();
                        }
                    }
                });
            }
        });
    }

    /**
     * data may be inline XML or an http URL, since it goes through load first; network and parser
     * errors are thrown to the caller. Example: URL A yields a wrapper pointing at B; the loop
     * fetches B and parses it with A passed in; B is not a wrapper, so the loop ends after one
     * hop.
     */
    public VastEntity parse(AgreementAdSize size, String data) throws Exception {
        VastParser parser = new VastParser();
        // The top document has no earlier entity to pass in, hence null.
        VastEntity entity = parser.parse(size, null, load(data));
        for (int depth = 0; entity.isWrapperAds() && !TextUtils.isEmpty(entity.getVastAdTagURI())
                && depth < MAX_WRAPPER_DEPTH; depth++) {
            String next = entity.getVastAdTagURI();
            // The flag is cleared before the next parse so the next document decides it; if that
            // document is not a wrapper, the loop stops.
            entity.setWrapperAds(false);
            entity = parser.parse(size, entity, load(next));
        }
        return entity;
    }

    /**
     * Input that does not start with "http" after trimming, including null, is taken to be the
     * document itself and is returned untrimmed; "https" URLs pass the check too.
     */
    public static String load(String data) throws Exception {
        if (data == null || !data.trim().startsWith("http")) {
            return data;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(data.trim()).openConnection();
        // Both the connect and read timeouts are 10 seconds; a timeout or an HTTP error status
        // makes the read throw, and parse passes that up.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading fails, so the connection is always closed.
            connection.disconnect();
        }
    }

    /**
     * The maps are filled before the player starts, since the activity reads them by createId as
     * soon as it is created.
     */
    public void show(Context context, VastEntity vastEntity, AgreementShowListener listener) {
        String createId = vastEntity.getCreateId();
        vastEntities.put(createId, vastEntity);
        showListeners.put(createId, listener);
        new VastPlayerController().startPlayer(context, createId);
    }

    public VastEntity getVastEntity(String createId) {
        return vastEntities.get(createId);
    }

    public AgreementShowListener getShowListener(String createId) {
        return showListeners.get(createId);
    }
}
