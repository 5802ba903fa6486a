package com.chat.base.racing.models;

/** What the server race found for a server id: its node info and the winning API URL and TCP address. */
public class BootInfo {
    private String id;
    private OssInfo ossInfo;
    private String apiUrl;
    private String tcpAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public OssInfo getOssInfo() {
        return ossInfo;
    }

    public void setOssInfo(OssInfo ossInfo) {
        this.ossInfo = ossInfo;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getTcpAddress() {
        return tcpAddress;
    }

    public void setTcpAddress(String tcpAddress) {
        this.tcpAddress = tcpAddress;
    }
}
