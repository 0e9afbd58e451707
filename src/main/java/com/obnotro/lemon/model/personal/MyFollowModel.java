/*
 * One followed-user entry: the public toUserId names who is followed, and the private display
 * fields are read-only through getters.
 */
package com.obnotro.lemon.model.personal;

public class MyFollowModel {
    public String toUserId;
    private String face;
    private String nickName;
    private String region;
    private String regionFlag;

    public String getFace() { return face; }
    public String getNickName() { return nickName; }
    public String getRegion() { return region; }
    public String getRegionFlag() { return regionFlag; }
}
