package com.chat.uikit.search;

public class SearchUserEntity {
}
