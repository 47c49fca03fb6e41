/*
 * Describes one bound store. Its ids, provider id, owner, proName, city and address are read-only,
 * while defaultStore and selected have setters so a list can change them in place. The two flags
 * are independent, and setting one on a store never clears it on any other store, so a caller that
 * keeps a single choice must reset the rest itself.
 */
package com.altetro.moyou.bean;

/**
 * A 4S store bound by the user; defaultStore is the default one, selected the local choice.
 */
public class StoreBean {

    private String storeId;
    private String storeName;
    private String zcpProviderId;
    private String userId;
    private String proName;
    private String cityName;
    private String address;
    private boolean defaultStore;
    private boolean selected;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getZcpProviderId() {
        return zcpProviderId;
    }

    public String getUserId() {
        return userId;
    }

    public String getProName() {
        return proName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public boolean isDefaultStore() {
        return defaultStore;
    }

    public void setDefaultStore(boolean defaultStore) {
        this.defaultStore = defaultStore;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
