package com.chat.login.entity;

public class VerfiCodeResult {
    /** 1 when the account already exists. */
    public int exist;
}
