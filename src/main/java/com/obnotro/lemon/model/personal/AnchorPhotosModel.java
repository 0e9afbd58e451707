package com.obnotro.lemon.model.personal;

/** One album item of a host: type 1 photo, 2 video (shown by its cover picture). */
public class AnchorPhotosModel {
    public int type;
    public String url;
    public String videoCoverPicture;

    public int getType() { return type; }
    public String getUrl() { return url; }
}
