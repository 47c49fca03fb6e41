/*
 * Wraps the store detail answer as ret, message and a nested data that holds the store name and
 * address. Read data only when ret is 0, since on failure it may be absent.
 */
package com.altetro.moyou.bean;

/**
 * Answer of the 4S store detail endpoint (ret 0 is success).
 */
public class FourStoreDetailBean {

    private int ret;
    private String message;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String storeName;
        private String address;

        public String getStoreName() {
            return storeName;
        }

        public String getAddress() {
            return address;
        }
    }
}
