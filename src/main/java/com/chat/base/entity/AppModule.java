package com.chat.base.entity;

public class AppModule {
    public String sid;
    public String name;
    public String desc;
    // 0 forces the module off, 2 forces it on, anything else leaves it to the user.
    public int status;
    public boolean checked;
}
