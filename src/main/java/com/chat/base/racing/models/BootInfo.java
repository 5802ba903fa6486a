package com.chat.base.racing.models;

public class BootInfo {
}
