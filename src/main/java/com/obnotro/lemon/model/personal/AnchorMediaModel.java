package com.obnotro.lemon.model.personal;

/** One media item of a host's profile: type 1 video (with its cover), 2-4 pictures. */
public class AnchorMediaModel {
    public int type;
    public String url;
    public String videoFaceCover;
    private boolean select;
    private int playState;

    public int getType() { return type; }
    public String getUrl() { return url; }
    public String getVideoFaceCover() { return videoFaceCover; }
    public boolean isSelect() { return select; }
    public void setPlayState(int playState) { this.playState = playState; }
}
