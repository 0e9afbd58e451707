/*
 * Abstract binding of the login screen: the four login buttons, their "last used" badges, the
 * agreement switch and text, and the product name. The constructor takes every view the Impl
 * passes, in the Impl's order.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Seven of the eleven fields carry names other than the parameters they come from, so searching by
 * the layout's id names will not find them here.
 */
public abstract class ActivityLoginAppBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loginMobile;

  @NonNull
  public final LinearLayout loginFacebook;

  @NonNull
  public final LinearLayout loginGoogle;

  @NonNull
  public final LinearLayout loginVisitor;

  @NonNull
  public final FrameLayout cbAgreement;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView loginTvLastVisitor;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvTheLastAccount;

  @NonNull
  public final TextView tvTheLastFb;

  @NonNull
  public final TextView tvTheLastGg;

  /**
   * ivAccount, ivIconGoogle, ivLoginAppLogo, loginIvBackground, loginIvIcFacebook and
   * loginTvAgreementSwitch are taken and not kept. The order is positional and many neighbours
   * share a type, so a swap of two LinearLayouts or TextViews compiles and binds the wrong view.
   */
  public ActivityLoginAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAccount, ImageView ivIconGoogle, ImageView ivLoginAppLogo,
      LinearLayout lltLoginAppAccount, LinearLayout lltLoginAppFb, LinearLayout lltLoginAppGg,
      LinearLayout lltLoginAppVisitor, FrameLayout loginFlAgreementSwitch,
      ImageView loginIvBackground, ImageView loginIvIcFacebook, TextView loginTvAgreement,
      TextView loginTvAgreementSwitch, TextView loginTvLastVisitor, TextView tvLoginAppName,
      TextView tvTheLastAccount, TextView tvTheLastFb, TextView tvTheLastGg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginMobile = lltLoginAppAccount;
    this.loginFacebook = lltLoginAppFb;
    this.loginGoogle = lltLoginAppGg;
    this.loginVisitor = lltLoginAppVisitor;
    // cbAgreement holds loginFlAgreementSwitch, a FrameLayout, which has no checked state of its
    // own.
    this.cbAgreement = loginFlAgreementSwitch;
    // tvAgreement takes loginTvAgreement, not loginTvAgreementSwitch, the TextView just after it
    // in the list.
    this.tvAgreement = loginTvAgreement;
    this.loginTvLastVisitor = loginTvLastVisitor;
    // tvProductName is the view passed as tvLoginAppName.
    this.tvProductName = tvLoginAppName;
    this.tvTheLastAccount = tvTheLastAccount;
    this.tvTheLastFb = tvTheLastFb;
    this.tvTheLastGg = tvTheLastGg;
  }
}
