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

public abstract class ActivityLoginAppBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lltLoginAppAccount;

  @NonNull
  public final LinearLayout lltLoginAppFb;

  @NonNull
  public final LinearLayout lltLoginAppGg;

  @NonNull
  public final LinearLayout lltLoginAppVisitor;

  @NonNull
  public final FrameLayout loginFlAgreementSwitch;

  @NonNull
  public final TextView loginTvAgreement;

  @NonNull
  public final TextView loginTvLastVisitor;

  @NonNull
  public final TextView tvLoginAppName;

  @NonNull
  public final TextView tvTheLastAccount;

  @NonNull
  public final TextView tvTheLastFb;

  @NonNull
  public final TextView tvTheLastGg;

  public ActivityLoginAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAccount, ImageView ivIconGoogle, ImageView ivLoginAppLogo,
      LinearLayout lltLoginAppAccount, LinearLayout lltLoginAppFb, LinearLayout lltLoginAppGg,
      LinearLayout lltLoginAppVisitor, FrameLayout loginFlAgreementSwitch,
      ImageView loginIvBackground, ImageView loginIvIcFacebook, TextView loginTvAgreement,
      TextView loginTvAgreementSwitch, TextView loginTvLastVisitor, TextView tvLoginAppName,
      TextView tvTheLastAccount, TextView tvTheLastFb, TextView tvTheLastGg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lltLoginAppAccount = lltLoginAppAccount;
    this.lltLoginAppFb = lltLoginAppFb;
    this.lltLoginAppGg = lltLoginAppGg;
    this.lltLoginAppVisitor = lltLoginAppVisitor;
    this.loginFlAgreementSwitch = loginFlAgreementSwitch;
    this.loginTvAgreement = loginTvAgreement;
    this.loginTvLastVisitor = loginTvLastVisitor;
    this.tvLoginAppName = tvLoginAppName;
    this.tvTheLastAccount = tvTheLastAccount;
    this.tvTheLastFb = tvTheLastFb;
    this.tvTheLastGg = tvTheLastGg;
  }
}
