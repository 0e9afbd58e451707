/*
 * Declares the constructor shape for the Serach screen's data binding, whose views include a
 * Lottie animation and a round image; SerachActivityBindingImpl supplies them.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zalreria.traditional.view.BaseRoundImageView;

public abstract class SerachActivityBinding extends ViewDataBinding {
  /**
   * The first three arguments go to ViewDataBinding unchanged.
   */
  public SerachActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LinearLayout matchCardView, TextView matchTopTipsTv, TextView matchTvCard,
      FrameLayout randomHeadView, ImageView randomMatchIv, BaseRoundImageView selfHeadIv,
      TextView tvMatchName, LottieAnimationView waveCircleSvg) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
