package com.obnotro.lemon.model.promote;

/** One dictionary entry (a language): dictKey is sent, dictValue shown; index orders the picks. */
public class PromoteFilterDitModel {
    public String dictKey;
    public String dictValue;
    public int index;
    public boolean isSelected;

    public String getDictKey() { return dictKey; }
    public String getDictValue() { return dictValue; }
    public void setIndex(int index) { this.index = index; }
}
