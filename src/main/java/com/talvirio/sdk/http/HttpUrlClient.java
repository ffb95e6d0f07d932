/*
 * Performs blocking HTTP GET and POST requests with HttpURLConnection and returns the response
 * body as one string. send reads a "GET:" or "POST:" prefix from the URL and routes to get or
 * post, which both go through request. openConnection applies the shared timeout, caching and
 * redirect settings and an optional Cookie header. Each call blocks the current thread until the
 * body has been read or a timeout fires.
 */
package com.talvirio.sdk.http;

import com.talvirio.sdk.logging.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUrlClient {
    static {
        System.setProperty("http.keepAlive", "false");
    }

    public static String get(String url, String data, String cookies) throws IOException {
        return request("GET", url, data, cookies);
    }

    public static HttpURLConnection openConnection(URL url, String cookies) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        // Ten-second connect and read timeouts; an expiry reaches the caller as an IOException
        // from request.
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(10 * 1000);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);

        // A null or empty cookie string sends no Cookie header, and the log line hides the value.
        if (cookies != null && cookies.length() > 0) {
            Logger2.logVerbose("NoxHttpClient", "SET:<hidden>");
            connection.setRequestProperty("Cookie", cookies);
        }
        return connection;
    }

    public static String request(String method, String url, String parameter, String cookies) throws IOException {
        HttpURLConnection connection = null;
        InputStream in = null;
        BufferedReader reader = null;
        try {
            // With a parameter, GET appends it as a query string and POST writes it as a
            // plain-text body; without one, the method is used as given and no body is sent.
            if ((parameter != null) && !"".equals(parameter)) {
                if ("GET".equals(method)) {
                    // The parameter is appended after "?" without encoding, so it must already be
                    // a valid query string.
                    connection = openConnection(new URL(url + "?" + parameter), cookies);
                    connection.setRequestMethod(method);
                    connection.setDoInput(true);
                } else if ("POST".equals(method)) {
                    connection = openConnection(new URL(url), cookies);
                    connection.setRequestMethod(method);
                    connection.setRequestProperty("content-type", "text/plain");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    PrintWriter printWriter = null;
                    try {
                        // Writing the body opens the connection, so the writer is flushed and
                        // closed before the response is read below.
                        printWriter = new PrintWriter(connection.getOutputStream());
                        printWriter.write(parameter);
                        printWriter.flush();
                    } finally {
                        if (printWriter != null) {
                            printWriter.close();
                        }
                    }
                }
            } else {
                connection = openConnection(new URL(url), cookies);
                connection.setRequestMethod(method);
                connection.setDoInput(true);
                connection.connect();
            }

            if (connection != null) {
                in = connection.getInputStream();
                // getURL gives the final address after any followed redirects, and that is the
                // address the ticket check inspects.
                URL urlq = connection.getURL();
                // an auth-ticket redirect is fetched again on a fresh connection
                if (urlq.toString().indexOf("isauth?ticket") > 0) {
                    connection = openConnection(urlq, cookies);
                    connection.setRequestMethod(method);
                    connection.setDoInput(true);
                    connection.connect();
                    in = connection.getInputStream();
                }
                // Lines are joined with no separator, so any newlines in the body are dropped.
                reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                StringBuffer strSB = new StringBuffer();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    strSB.append(line);
                }
                return strSB.toString();
            }

            // Reached only when no connection was opened, which happens when a non-empty parameter
            // comes with a method other than GET or POST.
            return "";
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                in.close();
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String post(String url, String data, String cookies) throws IOException {
        return request("POST", url, data, cookies);
    }

    public static String send(String url, String data, String cookies) throws IOException {
        // The prefix is cut off before dispatch ("GET:" is four characters, "POST:" is five); a
        // URL with neither prefix returns an empty string and makes no request.
        if (url.startsWith("GET:")) {
            url = url.substring(4);
            return get(url, data, cookies);

        } else if (url.startsWith("POST:")) {
            url = url.substring(5);
            return post(url, data, cookies);
        }

        return "";
    }

}
