package com.lorvevan.wukongim;

import com.lorvevan.wukongim.manager.ChannelManager;

public class WKIM {
    private static final WKIM instance = new WKIM();
    private final ChannelManager channelManager = new ChannelManager();

    public static WKIM getInstance() {
        return instance;
    }

    public ChannelManager getChannelManager() {
        return channelManager;
    }
}
