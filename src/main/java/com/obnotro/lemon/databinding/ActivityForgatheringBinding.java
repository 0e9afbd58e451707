/*
 * Declares typed references to the matching screen's views: the back button, the match card and
 * its texts, the random and own avatar frames, and the match image. The constructor forwards the
 * component, root and local field count to ViewDataBinding and keeps the exposed views in final
 * fields. ActivityForgatheringBindingImpl passes the views in by slot index.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.zalreria.traditional.view.BaseRoundImageView;

public abstract class ActivityForgatheringBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout matchCardLayout;

  @NonNull
  public final TextView matchTopTipsTv;

  @NonNull
  public final TextView matchCardText;

  @NonNull
  public final FrameLayout randomHeadFrame;

  @NonNull
  public final ImageView randomMatchImage;

  @NonNull
  public final BaseRoundImageView selfHeadIv;

  /**
   * Argument order must match ActivityForgatheringBindingImpl; for example, slot 12 arrives as
   * backImage and slot 10 as selfHeadIv.
   */
  public ActivityForgatheringBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, ImageView shareMatchIcon, LinearLayout matchCardLayout,
      TextView matchTopTipsTv, TextView matchCardText, FrameLayout randomHeadFrame,
      ImageView randomMatchImage, BaseRoundImageView selfHeadIv, TextView titleText,
      TextView matchNameText, TextView tipText, LottieAnimationView waveCircleAnimation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.matchCardLayout = matchCardLayout;
    this.matchTopTipsTv = matchTopTipsTv;
    this.matchCardText = matchCardText;
    this.randomHeadFrame = randomHeadFrame;
    this.randomMatchImage = randomMatchImage;
    this.selfHeadIv = selfHeadIv;
  }
}
