package com.obnotro.lemon.model;

/** The VIP state after a purchase or expiry ("1" VIP, "0" not); also posted on the bus. */
public class AppRechargeVipStatusModel {
    public String vipStatus;

    public String getVipStatus() {
        return vipStatus;
    }
}
