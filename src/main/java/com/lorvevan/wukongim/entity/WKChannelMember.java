/*
 * One member of a channel, joined to it by channelID and channelType. It is a plain holder with
 * public fields and no behavior.
 */
package com.lorvevan.wukongim.entity;

public class WKChannelMember {
    public String channelID;
    public byte channelType;
    public String memberUID;
    public String memberName;
    public String memberRemark;
    public String memberAvatar;
    public String memberAvatarCacheKey;
    public String memberInviteUID;
    public int role;
    public int status;
    public int isDeleted;
    public int robot;
    public long version;
    public long forbiddenExpirationTime;
    public String createdAt;
    public String updatedAt;
}
