package com.obnotro.lemon.net.model.message;

/** One gift of the gift shop shopId; select marks the one picked in the gift dialog. */
public class GiftModel {
    public String id;
    public String shopId;
    public String name;
    public String icon;
    public int price;
    private boolean select;

    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
