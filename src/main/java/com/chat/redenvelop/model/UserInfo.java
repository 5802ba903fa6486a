package com.chat.redenvelop.model;

public class UserInfo {
}
