/*
 * Abstract base binding for the splash page layout that keeps the logo ImageView and title
 * TextView as final fields. The constructor calls ViewDataBinding first, then stores both views.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySplashPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSplashLogo;

  @NonNull
  public final TextView titleView;

  public ActivitySplashPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSplashLogo, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSplashLogo = ivSplashLogo;
    this.titleView = titleView;
  }
}
