package com.chat.redenvelop.model;

import java.io.Serializable;

/** A share of an envelope as the server's detail lists it; amount in cents. */
public class Claims implements Serializable {
    public String userId;
    public long claimTime;
    public long amount;
}
