package com.chat.login.entity;

public class VerfiCodeResult {
}
