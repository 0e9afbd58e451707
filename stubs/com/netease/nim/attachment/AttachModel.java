// Stand-in for the data of the NIM UI kit's custom attachments (Java: callers read it both as
// getSvgaUrl() and as svgaUrl).
package com.netease.nim.attachment;

import org.json.JSONObject;

public class AttachModel {
    private final String desc;
    private final String svgaUrl;

    public AttachModel(JSONObject data) {
        desc = data.optString("desc", null);
        svgaUrl = data.optString("svgaUrl", null);
    }

    public String getDesc() {
        return desc;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }
}
