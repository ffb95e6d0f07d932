/*
 * Runs MemoryUpdateChecker against UpdateRoutes, served by a JDK HttpServer on a free local port.
 * check starts the server on first use, posts a JSON body with the given versionCode, and returns
 * the Agent that recorded either the answer text or an error. UpdateRoutes.release decides what
 * the server answers, and stop clears it after each test.
 */
package com.ralrilor.app.noxmemory.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import ezy.boost.update.ICheckAgent;
import ezy.boost.update.UpdateError;
import ezy.boost.update.UpdateInfo;
import stubserver.UpdateRoutes;

/** The update check against the replacement server, as UpdateChecker posts it. */
@RunWith(RobolectricTestRunner.class)
public class MemoryUpdateCheckerTest {
    private HttpServer server;

    /**
     * Records whatever the checker reports through the ICheckAgent callbacks. A field stays null
     * until its callback is called.
     */
    private static class Agent implements ICheckAgent {
        String info;
        UpdateError error;

        @Override
        public void setInfo(String info) {
            this.info = info;
        }

        @Override
        public void setError(UpdateError error) {
            this.error = error;
        }
    }

    @After
    public void stop() {
        // JUnit makes a new instance for each test, so each test's first check creates a new
        // server, and this stops it at once.
        server.stop(0);
        UpdateRoutes.release = null;
    }

    private Agent check(String path, int versionCode) throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, which is read back from getAddress when the
            // URL is built.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            UpdateRoutes.register(server);
            server.start();
        }
        Agent agent = new Agent();
        byte[] body = ("{\"versionCode\":" + versionCode + "}").getBytes(StandardCharsets.UTF_8);
        // The agent is read as soon as check returns, so the request completes inside this call.
        new MemoryUpdateChecker(body).check(agent, "http://127.0.0.1:" + server.getAddress().getPort() + path);
        return agent;
    }

    @Test
    public void reportsANewerReleaseOnlyToOlderVersions() throws Exception {
        // The release is version 78, so a client on 77 is told to update and is forced to, while a
        // client already on 78 is not.
        UpdateRoutes.release = JsonParser.parseString("{\"versionCode\":78,\"isForce\":true,\"url\":\"\",\"size\":0}").getAsJsonObject();
        UpdateInfo older = UpdateInfo.parse(check("/app/check", 77).info);
        assertTrue(older.hasUpdate);
        assertTrue(older.isForce);
        assertEquals(78, older.versionCode);
        assertFalse(UpdateInfo.parse(check("/app/check", 78).info).hasUpdate);
    }

    @Test
    public void aFailedAnswerIsAnError() throws Exception {
        // No route is registered for this path, so the agent gets only an error, with code 2005.
        Agent agent = check("/app/missing", 77);
        assertNull(agent.info);
        assertEquals(2005, agent.error.code);
    }
}
