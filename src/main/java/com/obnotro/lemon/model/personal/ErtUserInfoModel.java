package com.obnotro.lemon.model.personal;

/** The signed-in user's profile kept by UserSession; vipStatus and userFirstChargeStatus 1 = yes. */
public class ErtUserInfoModel {
    public String userId;
    public String imId;
    public String face;
    public String nickName;
    public String language;
    public int vipStatus;
    public int userFirstChargeStatus;

    public String getUserId() { return userId; }
    public int getVipStatus() { return vipStatus; }
}
