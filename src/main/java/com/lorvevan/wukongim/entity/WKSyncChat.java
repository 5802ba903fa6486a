package com.lorvevan.wukongim.entity;

import java.util.List;

/** The conversations that a sync brought from the server, for the account uid. */
public class WKSyncChat {
    public String uid;
    public List<Object> conversations;
    public List<Object> channel_status;
}
