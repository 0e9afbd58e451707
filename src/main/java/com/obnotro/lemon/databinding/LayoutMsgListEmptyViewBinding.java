/*
 * Data binding of the empty conversation list notice (layout layout_msg_list_empty_view).
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutMsgListEmptyViewBinding extends ViewDataBinding {
  public LayoutMsgListEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
