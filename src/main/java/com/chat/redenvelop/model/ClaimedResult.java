package com.chat.redenvelop.model;

/** The server's answer to opening a red envelope: the amount won, in cents, and the envelope's number. */
public class ClaimedResult {
    public String packet;
    public long amount;
}
