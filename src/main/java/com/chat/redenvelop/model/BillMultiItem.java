package com.chat.redenvelop.model;

public class BillMultiItem {
    /** One row of the wallet's bill list. */
    public static class Record {
    }
}
