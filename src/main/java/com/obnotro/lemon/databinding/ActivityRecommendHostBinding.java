/*
 * Abstract binding of the recommended-host screen: the host card (face, name, region, sign, tags,
 * call button, next) and the searching overlay.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Each of the fourteen parameters is kept in a final field of the same name, assigned once in the
 * constructor.
 */
public abstract class ActivityRecommendHostBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout backgroundFl;

  @NonNull
  public final FrameLayout fltRecommendSearch;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final CardView lltInvitedCall;

  @NonNull
  public final LinearLayout lltUserWarp;

  @NonNull
  public final LottieAnimationView lotSearch;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextView tvNextSearch;

  @NonNull
  public final TextView tvSearchDesc;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvUserName;

  /**
   * Arguments are positional; the four ImageViews and the four TextViews sit in runs, so swapping
   * two of a kind still compiles and binds the wrong view, while two of different types fail the
   * build.
   */
  public ActivityRecommendHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout backgroundFl, FrameLayout fltRecommendSearch, ImageView ivFace,
      ImageView ivFinish, ImageView ivRegion, ImageView ivTopBack, CardView lltInvitedCall,
      LinearLayout lltUserWarp, LottieAnimationView lotSearch, RecyclerView rvTags,
      TextView tvNextSearch, TextView tvSearchDesc, TextView tvSign, TextView tvUserName) {
    // The superclass gets the root and observed-field count first; the fields follow in parameter
    // order.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundFl = backgroundFl;
    this.fltRecommendSearch = fltRecommendSearch;
    this.ivFace = ivFace;
    this.ivFinish = ivFinish;
    this.ivRegion = ivRegion;
    this.ivTopBack = ivTopBack;
    // lltInvitedCall is typed CardView; lltUserWarp, assigned next, is the LinearLayout.
    this.lltInvitedCall = lltInvitedCall;
    this.lltUserWarp = lltUserWarp;
    this.lotSearch = lotSearch;
    this.rvTags = rvTags;
    this.tvNextSearch = tvNextSearch;
    this.tvSearchDesc = tvSearchDesc;
    this.tvSign = tvSign;
    this.tvUserName = tvUserName;
  }
}
