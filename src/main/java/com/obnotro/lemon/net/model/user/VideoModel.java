package com.obnotro.lemon.net.model.user;

/** A video of the user's profile and its cover. */
public class VideoModel {
    public String videoFace;
    public String videoFaceCover;

    public String getVideoFaceCover() { return videoFaceCover; }
}
