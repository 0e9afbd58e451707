/*
 * Data binding of the empty following-messages notice (layout layout_msg_following_empty_view).
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds no view fields: the layout has no ids and no variables, so the binding only ties the root
 * view to the base class.
 */
public abstract class LayoutMsgFollowingEmptyViewBinding extends ViewDataBinding {
  public LayoutMsgFollowingEmptyViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
