/*
 * Serializable call record, so it can travel as an Intent extra; its public fields are read
 * directly, and only some have accessors.
 */
package com.obnotro.lemon.net.model.call;

import java.io.Serializable;

/** One video call: who calls whom, its order and the RTC channel to join. */
public class ChannelModel implements Serializable {
    /**
     * The call room passes this to notifyRtcClose when the call ends.
     */
    public String id;
    public String type;
    public String fromUserId;
    /**
     * The call room treats this as the peer's user id for loading, following and closing.
     */
    public String toUserId;
    public String orderId;
    public String orderType;
    public String pageSource;
    public String rtcChannelName;
    public String rtcToken;
    public int rtcUid;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setType(String type) { this.type = type; }
    public void setFromUserId(String fromUserId) { this.fromUserId = fromUserId; }
    public void setToUserId(String toUserId) { this.toUserId = toUserId; }
}
