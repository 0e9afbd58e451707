package com.obnotro.lemon.model.viterchat;

/** Chat settings: auto translation (translateStatus 1 on) into translateLanguage. */
public class EmSetModel {
    public int translateStatus;
    public String translateLanguage;

    public void setTranslateStatus(int translateStatus) { this.translateStatus = translateStatus; }
}
