/*
 * Sends blocking HttpURLConnection requests and returns the response body as one string. Both
 * convenience methods use 10-second connect and read timeouts.
 */
package com.gartelin.app.cas_login.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetWorkUtil {

    /**
     * 创建连接
     *
     * @param url            url地址
     * @param connectTimeout 连接超时
     * @param readTimeout    读取超时
     * @throws Exception Exception
     */
    public static HttpURLConnection createConnection(URL url, int connectTimeout,
                                                     int readTimeout) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setUseCaches(false);
        // Redirects are not followed, so a 3xx response reaches the caller as it is, read from the
        // error stream.
        conn.setInstanceFollowRedirects(false);
        return conn;
    }

    public static String httpRequestGet(String url, String data,
                                        String contentType) throws Exception {
        // data is appended to the URL after "?" and sent with no body. For example, url "…/a" with
        // data "x=1" requests "…/a?x=1". A null data still appends "?null".
        return httpRequestPost("GET", url + "?" + data, null, contentType, 1000 * 10, 1000 * 10);
    }

    public static String httpRequestPost(String url, String data,
                                         String contentType) throws Exception {
        return httpRequestPost("POST", url, data, contentType, 1000 * 10, 1000 * 10);
    }


    /**
     * 发起请求
     *
     * @param method         GET或POST
     * @param url            url地址
     * @param data           请求数据
     * @param contentType    请求类型
     * @param connectTimeout 连接超时
     * @param readTimeout    读取超时
     * @return jsonStr
     * @throws Exception
     */
    public static String httpRequestPost(String method, String url, String data,
                                         String contentType, int connectTimeout, int readTimeout) throws Exception {
        InputStream is = null;
        BufferedReader br = null;
        String result;
        try {
            HttpURLConnection conn = createConnection(new URL(url), connectTimeout, readTimeout);
            conn.setRequestMethod(method);
            // A null or empty content type leaves the header unset.
            if (contentType != null && !"".equals(contentType)) {
                conn.setRequestProperty("content-type", contentType);
            }
            // With no data, the connection opens without writing any body, even when the method is
            // POST.
            if (data == null || "".equals(data)) {
                conn.setDoInput(true);
                conn.connect();
            } else {
                conn.setDoOutput(true);
                conn.setDoInput(true);

                OutputStream os = conn.getOutputStream();
                PrintWriter pw = new PrintWriter(os);
                // PrintWriter writes with the platform default charset, while the response is read
                // as UTF-8.
                pw.write(data);
                pw.flush();
            }
            // A non-200 status still returns a body, read from the error stream, instead of
            // throwing.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
            } else {
                is = conn.getErrorStream();
            }

            br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));

            String temp;
            StringBuilder sb = new StringBuilder();
            while ((temp = br.readLine()) != null) {
                // readLine drops line separators, so a multi-line body comes back joined into one
                // line.
                sb.append(temp);
            }

            result = sb.toString();
        } finally {
            try {
                if (is != null) is.close();
                if (br != null) br.close();
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
