package com.chat.uikit.group;

public class ChooseVideoCallMembersActivity extends GroupMemberPageActivity {
}
