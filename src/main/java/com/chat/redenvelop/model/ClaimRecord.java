package com.chat.redenvelop.model;

import java.io.Serializable;

/** A share of an envelope kept in the message content: who took it, when and how much, in cents. */
public class ClaimRecord implements Serializable {
    public String userId;
    public long claimTime;
    public long amount;
}
