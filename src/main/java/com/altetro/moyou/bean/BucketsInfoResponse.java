/*
 * Holds the parsed answer of one request. Its nested data object carries the four strings of the
 * signed form, which are read through getters only.
 */
package com.altetro.moyou.bean;

/**
 * Answer of the OSS "buckets" endpoint: the signed form for one upload (step 2 of the OSS2
 * upload).
 */
public class BucketsInfoResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static, so it can be created without an instance of the outer class.
     */
    public static class DataBean {

        private String accessId;
        private String policy;
        private String signature;
        private String host;

        public String getAccessId() {
            return accessId;
        }

        public String getPolicy() {
            return policy;
        }

        public String getSignature() {
            return signature;
        }

        public String getHost() {
            return host;
        }
    }
}
