/*
 * A callback that hands over a list of channels at once.
 */
package com.chat.base.common;

import com.lorvevan.wukongim.entity.WKChannel;

import java.util.ArrayList;

public interface ChannelListListener {
    void onResult(ArrayList<WKChannel> list);
}
