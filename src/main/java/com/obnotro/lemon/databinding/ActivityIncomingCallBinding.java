/*
 * Declares typed references to the incoming-call screen's views, such as the background image, the
 * video container and video view, the tag list, and the name and status texts. The constructor
 * forwards the component, root and local field count to ViewDataBinding and keeps these views in
 * final fields.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class ActivityIncomingCallBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ImageView callUserFaceBgIv;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final VideoView vvVideoFace;

  /**
   * rootLayout arrives as an ordinary argument and is stored like the other views, so callers
   * reach it through this class.
   */
  public ActivityIncomingCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout topLayout, ImageView callUserFaceBgIv, FrameLayout videoContainer,
      ConstraintLayout rootLayout, TextView slOnlineText, RecyclerView tagList,
      SVGAImageView svgaView, TextView nameText, TextView statusText, VideoView vvVideoFace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callUserFaceBgIv = callUserFaceBgIv;
    this.videoContainer = videoContainer;
    this.rootLayout = rootLayout;
    this.tagList = tagList;
    this.nameText = nameText;
    this.statusText = statusText;
    this.vvVideoFace = vvVideoFace;
  }
}
