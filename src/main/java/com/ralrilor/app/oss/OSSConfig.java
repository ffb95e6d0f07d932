/*
 * Shared in-memory copy of the four service settings, written by CheckBaseInfo and STSGetter and
 * read when the OSS client is built. SpKey names the preference keys that persist these values.
 */
package com.ralrilor.app.oss;

public class OSSConfig {

    public static final class SpKey {
        public static final String ENDPOINT = "endpoint";
        public static final String PATH_PREFIX = "path_prefix";
        public static final String BUCKET = "bucket";
        public static final String HOST_NAME = "host_name";
    }

    public static String endpoint;
    public static String pathPrefix;
    public static String bucket;
    public static String hostName;

}
