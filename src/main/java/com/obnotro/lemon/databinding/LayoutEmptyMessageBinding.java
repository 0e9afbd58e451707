/*
 * Data binding of the empty message list notice (layout layout_empty_message).
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutEmptyMessageBinding extends ViewDataBinding {
  public LayoutEmptyMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
