package com.chat.uikit.group;

public class DeleteGroupMemberActivity extends GroupMemberPageActivity {
}
