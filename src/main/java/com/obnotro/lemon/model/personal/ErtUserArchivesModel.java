/*
 * Public fields carry the user's counts, balance, tags and VIP block. Only matchCard has a getter,
 * and in vipInfo the vipStatus is an int while vipExpireTime stays text.
 */
package com.obnotro.lemon.model.personal;

import com.obnotro.lemon.net.model.user.LabelModel;

import java.util.List;

/** The personal page's data of the signed-in user. */
public class ErtUserArchivesModel {
    public String userId;
    public String face;
    public String nickName;
    public String language;
    public int following;
    public int followers;
    public String userBalance;
    public int matchCard;
    public List<LabelModel> tagList;
    public VipInfo vipInfo;

    public int getMatchCard() { return matchCard; }

    public static class VipInfo {
        public int vipStatus;
        public String vipExpireTime;
    }
}
