package com.obnotro.lemon.net.model.recharge;

/** Whether the user has made a first recharge ("1") or not ("0"). */
public class ReChargeStatusModel {
    public String userFirstChargeStatus;

    public String getUserFirstChargeStatus() { return userFirstChargeStatus; }
}
