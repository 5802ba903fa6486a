/*
 * The server's detail of one red envelope: what remains, its status and its claims.
 */
package com.chat.redenvelop.model;

import java.io.Serializable;
import java.util.List;

public class EnvelopeDetail implements Serializable {
    public long remainAmount;
    public int remainCount;
    public String status;
    public List<Claims> claims;
}
