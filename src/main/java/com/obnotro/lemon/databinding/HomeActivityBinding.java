/*
 * Data binding of the home screen frame (layout home_activity).
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HomeActivityBinding extends ViewDataBinding {
  public HomeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
