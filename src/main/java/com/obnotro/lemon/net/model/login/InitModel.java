package com.obnotro.lemon.net.model.login;

import com.obnotro.lemon.net.model.home.MenuModel;

import java.util.List;

/** The app's start-up configuration (answer of the init call), kept by InitConfigStore. */
public class InitModel {
    public InitConfig initConfig;
    public CollectionModel configCollection;
    /** The sign-in buttons (code Facebook, Google, Mobile, Visitor; hideStatus 0 shown). */
    public List<MenuModel> listBtn;
    /** The IM account whose messages are system notices. */
    public String systemNotifyId;
    /** 1: a newer version is out. */
    public int updateStatus;

    public InitConfig getInitConfig() { return initConfig; }

    /** Links, switches ("1"/1 on), timeouts (seconds) and ids configured by the backend. */
    public static class InitConfig {
        public String appProductName;
        public String appProductLogo;
        public String appUmsProtocol;
        public String appUmsPrivateProtocol;
        public String h5Version;
        public String userInfoEdit;
        public String report;
        public String wallet;
        public String insufficientBalance;
        public String insufficientMatchingCards;
        public String imRechargeGuide;
        public String imRiskWarning;
        public String imEnableNotice;
        public int imEnableTranslate;
        public String imEnvDev;
        public String rtcAcceptTimeout;
        public int rtcChannelInviteCountdown;
        public int appPopUpCountdown;
        public String rtcForwardAcceptTimeout;
        public String targetUserTimeOut;
        public String rtcQueueIndexInterval;
        public String skuId;
        public String fbAppIdForAnd;
        public String googleServerClientIdForAnd;
        private int apmVideoCompressCrf;
        private int apmVideoCompressFrame;
        private int apmVideoMaxUploadSize;

        public int getApmVideoCompressCrf() { return apmVideoCompressCrf; }
        public int getApmVideoCompressFrame() { return apmVideoCompressFrame; }
        public int getApmVideoMaxUploadSize() { return apmVideoMaxUploadSize; }
    }
}
