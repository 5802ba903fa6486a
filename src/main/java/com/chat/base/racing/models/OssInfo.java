package com.chat.base.racing.models;

import java.util.List;

/** The node info of a server id. idExist is false when the node-info service has no entry for the id. */
public class OssInfo {
    public boolean idExist;
    public boolean ban;
    public List<Endpoint> endpoints;

    public boolean isIdExist() {
        return idExist;
    }

    public boolean getBan() {
        return ban;
    }

    public List<Endpoint> getEndpoints() {
        return endpoints;
    }

    /** One server: its API URL and its IM TCP address ("host:port"); either may be missing. */
    public static class Endpoint {
        public String apiUrl;
        public String tcpAddress;
    }
}
