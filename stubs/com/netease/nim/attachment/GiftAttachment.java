// Stand-in for the NIM UI kit's gift attachment (Java: callers read it both as getGiftModel() and as giftModel).
package com.netease.nim.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class GiftAttachment implements MsgAttachment {
    private final AttachModel giftModel;

    public GiftAttachment(AttachModel giftModel) {
        this.giftModel = giftModel;
    }

    public AttachModel getGiftModel() {
        return giftModel;
    }
}
