package com.obnotro.lemon.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One row of the settings list: item type 0 menu, 1 logout, 2 divider. */
public class OirINSetFuncInfoModel implements MultiItemEntity {
    public String code;
    public String icon;
    public String title;
    public String link;
    public int itemType;

    public String getCode() { return code; }
    public String getIcon() { return icon; }
    public String getTitle() { return title; }

    @Override
    public int getItemType() { return itemType; }
}
