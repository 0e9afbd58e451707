package com.obnotro.lemon.model.promote;

/** One dictionary entry: dictKey is sent, dictValue shown (for a region its flag, dictLabel its name); index orders the picks. */
public class PromoteFilterDitModel {
    public String dictKey;
    public String dictValue;
    public String dictLabel;
    public int index;
    public boolean isSelected;

    public String getDictKey() { return dictKey; }
    public String getDictValue() { return dictValue; }
    public void setIndex(int index) { this.index = index; }
}
