/*
 * Data binding of the profile page header frame (layout my_header_layout).
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MyHeaderLayoutBinding extends ViewDataBinding {
  public MyHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
