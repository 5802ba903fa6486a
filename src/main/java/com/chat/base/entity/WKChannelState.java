/*
 * Channel state holding call info. calling_participants is never initialized here, so its getter
 * can return null.
 */
package com.chat.base.entity;

import java.util.List;

public class WKChannelState {
    public CallInfo call_info;

    public static class CallInfo {
        public List<String> calling_participants;

        public List<String> getCalling_participants() {
            return calling_participants;
        }
    }
}
