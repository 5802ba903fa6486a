package com.chat.uikit.group;

public class TransferOwnerActivity extends GroupMemberPageActivity {
}
