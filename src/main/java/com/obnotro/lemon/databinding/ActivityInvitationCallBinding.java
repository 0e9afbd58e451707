/*
 * Abstract base that exposes the invitation-call screen's fourteen views as final, non-null public
 * fields, so callers reach them without findViewById. A subclass locates each view and passes it
 * in through the constructor. The constructor forwards the binding component, root and
 * observed-field count to ViewDataBinding, then stores each view once.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.obnotro.lemon.xoview.RoundProgressBarView;

public abstract class ActivityInvitationCallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView animaLoadingIv;

  @NonNull
  public final TextView countdownTimeTv;

  @NonNull
  public final ImageView endCallIv;

  @NonNull
  public final ImageView faceBgIv;

  @NonNull
  public final VideoView faceVideoView;

  @NonNull
  public final RecyclerView labelListView;

  @NonNull
  public final TextView loadingTipsTv;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View priceBgView;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final RoundProgressBarView progressBar;

  @NonNull
  public final TextView providerNameTv;

  @NonNull
  public final FrameLayout rotateWarpView;

  @NonNull
  public final SVGAImageView svgInviteLove;

  /**
   * The parameter order is fixed by this signature and differs from the slot order the subclass
   * reads the views from. Several neighbouring parameters share a type, so a swapped argument
   * would still compile and silently put the wrong view behind a field.
   */
  public ActivityInvitationCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView animaLoadingIv, TextView countdownTimeTv, ImageView endCallIv, ImageView faceBgIv,
      VideoView faceVideoView, RecyclerView labelListView, TextView loadingTipsTv,
      ConstraintLayout rootLayout, View priceBgView, TextView priceTv,
      RoundProgressBarView progressBar, TextView providerNameTv, FrameLayout rotateWarpView,
      SVGAImageView svgInviteLove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animaLoadingIv = animaLoadingIv;
    this.countdownTimeTv = countdownTimeTv;
    this.endCallIv = endCallIv;
    this.faceBgIv = faceBgIv;
    this.faceVideoView = faceVideoView;
    this.labelListView = labelListView;
    this.loadingTipsTv = loadingTipsTv;
    this.rootLayout = rootLayout;
    this.priceBgView = priceBgView;
    this.priceTv = priceTv;
    this.progressBar = progressBar;
    this.providerNameTv = providerNameTv;
    this.rotateWarpView = rotateWarpView;
    this.svgInviteLove = svgInviteLove;
  }
}
