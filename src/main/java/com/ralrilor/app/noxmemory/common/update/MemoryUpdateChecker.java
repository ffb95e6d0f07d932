/*
 * Fetches update information over HTTP and hands the result to the check agent. The body of a 200
 * response goes to setInfo, and any other outcome becomes an UpdateError. Without post data the
 * request is a plain GET; with post data it is a JSON POST carrying those bytes as its body.
 */
package com.ralrilor.app.noxmemory.common.update;

import ezy.boost.update.ICheckAgent;
import ezy.boost.update.IUpdateChecker;
import ezy.boost.update.UpdateError;
import ezy.boost.update.UpdateUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MemoryUpdateChecker implements IUpdateChecker {

  /**
   * Null selects GET; otherwise these bytes are sent as the POST body.
   */
  final byte[] postData;

  public MemoryUpdateChecker() {
    this.postData = null;
  }

  public MemoryUpdateChecker(byte[] postData) {
    this.postData = postData;
  }

    @Override
    public void check(ICheckAgent agent, String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("Accept", "application/json");
            if (postData == null) {
                conn.setRequestMethod("GET");
                conn.connect();
            } else {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setInstanceFollowRedirects(false);
                conn.setUseCaches(false);
                conn.setRequestProperty("Content-Type", "application/json");
                // The length comes from the array, so it matches the bytes written next.
                conn.setRequestProperty("Content-Length", Integer.toString(postData.length));
                conn.getOutputStream().write(postData);
            }
            // Only status 200 counts as success; a 204, for example, yields error 2005 with the
            // message "204".
            if (conn.getResponseCode() == 200) {
                String response = UpdateUtil.readString(conn.getInputStream());
                agent.setInfo(response);
            } else {
                agent.setError(new UpdateError(2005, conn.getResponseCode() + ""));
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Failures to connect, to write the body or to read the response end here with error
            // 2004, and no info is set.
            agent.setError(new UpdateError(2004));
        } finally {
            if (conn != null) {
                // This runs on every path, so the connection is released after success, an HTTP
                // error or an exception.
                conn.disconnect();
            }
        }
    }

}
