/*
 * Holds a red envelope message's packet: status, claim records, remaining amount and count,
 * channel type and greeting metadata. toString prints the claims only as a count, so a log line
 * stays short however many shares were taken.
 */
package com.chat.redenvelop.model;

import com.lorvevan.wukongim.msgmodel.WKMessageContent;

import java.util.List;

/** A red envelope message's content: the envelope as last known, amounts in cents. */
public class RedEnvelopContent extends WKMessageContent {
    public Packet packet;

    public static class Packet {
        /** ONGOING, FINISHED or REFUNDED. */
        public String status;
        public int channel_type;
        public List<ClaimRecord> claims;
        public long remain_amount;
        public int remain_count;
        public MetaData metadata;

        public static class MetaData {
            public String greeting;
        }

        @Override
        public String toString() {
            // Null claims print as 0, so logging a packet that has no claim list does not throw.
            return "Packet{status=" + status + ", channel_type=" + channel_type + ", remain_amount=" + remain_amount
                    + ", remain_count=" + remain_count + ", claims=" + (claims == null ? 0 : claims.size()) + "}";
        }
    }
}
