/*
 * Abstract base binding for the splash layout; its constructor passes the binding component, root
 * and local field count to ViewDataBinding and takes the logo and app-name views.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  public ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView splashIvLogo, TextView splashTvAppName) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
