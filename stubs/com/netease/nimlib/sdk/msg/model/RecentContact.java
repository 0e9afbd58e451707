// Stand-in for the NIM SDK's recent contact: a conversation with its last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import java.util.Map;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    int getUnreadCount();

    long getTime();

    String getRecentMessageId();

    MsgTypeEnum getMsgType();

    String getContent();

    MsgAttachment getAttachment();

    Map<String, Object> getExtension();

    void setExtension(Map<String, Object> extension);
}
