package com.lorvevan.wukongim.manager;

import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.interfaces.IRefreshChannel;

import java.util.concurrent.ConcurrentHashMap;

/** Channels known on this device, keyed by id and type; screens keep refresh listeners here by key. */
public class ChannelManager {
    private final ConcurrentHashMap<String, WKChannel> channels = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, IRefreshChannel> refreshListeners = new ConcurrentHashMap<>();

    public WKChannel getChannel(String channelID, byte channelType) {
        return channels.get(channelType + "/" + channelID);
    }

    public void saveOrUpdateChannel(WKChannel channel) {
        channels.put(channel.channelType + "/" + channel.channelID, channel);
        refresh(channel);
    }

    /** A new key makes cached avatars of the channel stale; an unknown channel is kept with it. */
    public void updateAvatarCacheKey(String channelID, byte channelType, String key) {
        WKChannel channel = getOrKeep(channelID, channelType);
        channel.avatarCacheKey = key;
        refresh(channel);
    }

    /** Renames a known channel; an unknown one is kept with just its new name. */
    public void updateName(String channelID, byte channelType, String name) {
        WKChannel channel = getOrKeep(channelID, channelType);
        channel.channelName = name;
        refresh(channel);
    }

    private WKChannel getOrKeep(String channelID, byte channelType) {
        WKChannel channel = getChannel(channelID, channelType);
        if (channel == null) {
            channel = new WKChannel(channelID, channelType);
            channels.put(channelType + "/" + channelID, channel);
        }
        return channel;
    }

    public void addOnRefreshChannelInfo(String key, IRefreshChannel listener) {
        refreshListeners.put(key, listener);
    }

    public void removeRefreshChannelInfo(String key) {
        refreshListeners.remove(key);
    }

    private void refresh(WKChannel channel) {
        for (IRefreshChannel listener : refreshListeners.values()) {
            listener.onRefreshChannel(channel, true);
        }
    }
}
