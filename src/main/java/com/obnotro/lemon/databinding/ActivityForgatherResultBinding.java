/*
 * Declares typed references to the match-result screen's views, including a nested search result
 * binding. The constructor takes the views after the binding component, root and local field
 * count, and forwards those three to ViewDataBinding. It then keeps the exposed references in
 * final fields. ActivityForgatherResultBindingImpl supplies the views from its bindings array by
 * slot index.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.zalreria.traditional.view.BaseRoundImageView;

public abstract class ActivityForgatherResultBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final TextView connectStatusText;

  /**
   * Nested binding for the included connect-success view, built from slot 1.
   */
  @NonNull
  public final SearchResultLayoutBinding connectSuccessView;

  @NonNull
  public final ConstraintLayout connectingView;

  @NonNull
  public final TextView diamondBalanceText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final BaseRoundImageView ivRandomAvatar;

  @NonNull
  public final FrameLayout randomUserHeaderFrame;

  @NonNull
  public final TextView searchIndexText;

  /**
   * Parameter order must match the arguments ActivityForgatherResultBindingImpl passes by slot;
   * for example, slot 6 arrives as connectStatusText and slot 9 as closeIcon.
   */
  public ActivityForgatherResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout balanceLayout, TextView connectStatusText,
      SearchResultLayoutBinding connectSuccessView, ConstraintLayout connectingView,
      TextView diamondBalanceText, ImageView closeIcon, BaseRoundImageView ivRandomAvatar,
      LottieAnimationView searchingAnimation, LinearLayout matchQueueLayout,
      FrameLayout randomUserHeaderFrame, TextView searchIndexText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectStatusText = connectStatusText;
    this.connectSuccessView = connectSuccessView;
    this.connectingView = connectingView;
    this.diamondBalanceText = diamondBalanceText;
    this.closeIcon = closeIcon;
    this.ivRandomAvatar = ivRandomAvatar;
    this.randomUserHeaderFrame = randomUserHeaderFrame;
    this.searchIndexText = searchIndexText;
  }
}
