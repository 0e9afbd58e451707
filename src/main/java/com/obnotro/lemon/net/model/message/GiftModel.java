package com.obnotro.lemon.net.model.message;

/** One gift of the gift shop shopId; select marks the one picked in the gift dialog. */
public class GiftModel {
    public String id;
    public String shopId;
    private boolean select;

    public void setSelect(boolean select) { this.select = select; }
}
