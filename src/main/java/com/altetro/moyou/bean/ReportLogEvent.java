/*
 * Collects one failed request and its context into a single report. The URL, type, parameters,
 * return code and return data describe the call, while the package, app, client, phone, OS,
 * version, user, time and environment fields describe where it happened. The object is built empty
 * and filled through setters, and nothing here enforces an order or requires any field. Several
 * context fields have setters but no getters, so this class only writes them; they leave the
 * object through toString or through code that reads the fields directly.
 */
package com.altetro.moyou.bean;

/**
 * An error report for the log centre; sent as JSON, so the field names are the report's keys.
 */
public class ReportLogEvent {

    private String requestUrl;
    private String requestType;
    /**
     * requestParams and returnData are single strings, so the caller must flatten structured
     * parameters or bodies into text before setting them.
     */
    private String requestParams;
    private String returnCode;
    private String returnData;
    private String packageName;
    private String appName;
    private String appClient;
    private String phoneModel;
    private String phoneOS;
    private String osVersion;
    private String appVersion;
    private String userName;
    private String userId;
    private String timeStamp;
    private String environment;
    /**
     * accessToken is the one field with both accessors that toString leaves out; the other sixteen
     * fields all appear in it.
     */
    private String accessToken;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnData() {
        return returnData;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppClient(String appClient) {
        this.appClient = appClient;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneOS(String phoneOS) {
        this.phoneOS = phoneOS;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Builds one readable line for logs, with each value in quotes. Unset fields print as 'null',
     * so even an empty report still shows all sixteen keys.
     */
    @Override
    public String toString() {
        return "ReportLogEvent{requestUrl='" + requestUrl + "', requestType='" + requestType
                + "', requestParams='" + requestParams + "', returnCode='" + returnCode
                + "', returnData='" + returnData + "', packageName='" + packageName
                + "', appName='" + appName + "', appClient='" + appClient + "', phoneModel='" + phoneModel
                + "', phoneOS='" + phoneOS + "', osVersion='" + osVersion + "', appVersion='" + appVersion
                + "', userName='" + userName + "', userId='" + userId + "', timeStamp='" + timeStamp
                + "', environment='" + environment + "'}";
    }
}
