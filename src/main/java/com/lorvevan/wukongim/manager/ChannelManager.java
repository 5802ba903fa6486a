package com.lorvevan.wukongim.manager;

import com.lorvevan.wukongim.entity.WKChannel;

import java.util.concurrent.ConcurrentHashMap;

/** Channels known on this device, keyed by id and type. */
public class ChannelManager {
    private final ConcurrentHashMap<String, WKChannel> channels = new ConcurrentHashMap<>();

    public WKChannel getChannel(String channelID, byte channelType) {
        return channels.get(channelType + "/" + channelID);
    }

    public void saveOrUpdateChannel(WKChannel channel) {
        channels.put(channel.channelType + "/" + channel.channelID, channel);
    }

    /** A new key makes cached avatars of the channel stale; an unknown channel is kept with it. */
    public void updateAvatarCacheKey(String channelID, byte channelType, String key) {
        WKChannel channel = getChannel(channelID, channelType);
        if (channel == null) {
            channel = new WKChannel(channelID, channelType);
            saveOrUpdateChannel(channel);
        }
        channel.avatarCacheKey = key;
    }

    /** Renames a known channel; an unknown one is kept with just its new name. */
    public void updateName(String channelID, byte channelType, String name) {
        WKChannel channel = getChannel(channelID, channelType);
        if (channel == null) {
            channel = new WKChannel(channelID, channelType);
            saveOrUpdateChannel(channel);
        }
        channel.channelName = name;
    }
}
