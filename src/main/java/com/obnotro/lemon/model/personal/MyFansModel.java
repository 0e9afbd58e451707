/*
 * One follower entry: the public fromUserId names who follows, and the private display fields are
 * read-only through getters.
 */
package com.obnotro.lemon.model.personal;

public class MyFansModel {
    public String fromUserId;
    private String face;
    private String nickName;
    private String region;
    private String regionFlag;

    public String getFace() { return face; }
    public String getNickName() { return nickName; }
    public String getRegion() { return region; }
    public String getRegionFlag() { return regionFlag; }
}
