/*
 * Abstract data-binding base for a matching screen layout that combines a front-camera
 * TextureView, a balance row, a banner carousel, a call-reminder frame, a match button area and a
 * rounded avatar. The generated subclass resolves the views and passes them in. This constructor
 * forwards the component, root and observed-field count to ViewDataBinding and stores the balance,
 * banner, match, call-reminder, avatar, card-text, camera and diamond views as public final
 * fields.
 */
package com.obnotro.lemon.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalreria.traditional.view.BaseRoundImageView;
import com.youth.banner.Banner;

public abstract class FragmentForgatherBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout balanceLl;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout cltBtnMatch;

  @NonNull
  public final FrameLayout fltCallRemind;

  @NonNull
  public final BaseRoundImageView ivRandomAvatar;

  @NonNull
  public final TextView matchTvCard;

  @NonNull
  public final TextureView textureViewFrontCamera;

  @NonNull
  public final TextView tvBalanceDiamond;

  /**
   * Parameters are in alphabetical order of field name, not layout slot order; the subclass does
   * the slot-to-parameter mapping.
   */
  public FragmentForgatherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout balanceLl, Banner banner, ConstraintLayout cltBtnMatch,
      FrameLayout fltCallRemind, BaseRoundImageView ivRandomAvatar, ImageView ivShareMatch,
      TextView matchTvCard, TextureView textureViewFrontCamera, TextView tvBalanceDiamond,
      TextView tvBtnLetGo, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceLl = balanceLl;
    this.banner = banner;
    this.cltBtnMatch = cltBtnMatch;
    this.fltCallRemind = fltCallRemind;
    this.ivRandomAvatar = ivRandomAvatar;
    this.matchTvCard = matchTvCard;
    this.textureViewFrontCamera = textureViewFrontCamera;
    this.tvBalanceDiamond = tvBalanceDiamond;
  }
}
