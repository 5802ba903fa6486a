package com.chat.redenvelop.model;

import java.util.List;

/** One page of the envelopes the user sent, with the totals over all of them. */
public class EnvelopeSentList {
    public int totalCount;
    /** In hundredths. */
    public long totalAmount;
    public List<Object> list;
}
