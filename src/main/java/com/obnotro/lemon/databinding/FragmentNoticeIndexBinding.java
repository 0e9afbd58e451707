/*
 * Holds typed references to the notice index fragment's views: an included message-list
 * empty-state binding and a list. The constructor hands the binding component, root and
 * observed-field count to ViewDataBinding, where the subclass passes 1 for the empty view.
 */
package com.obnotro.lemon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentNoticeIndexBinding extends ViewDataBinding {
  @NonNull
  public final LayoutMsgListEmptyViewBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentNoticeIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutMsgListEmptyViewBinding emptyView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }
}
