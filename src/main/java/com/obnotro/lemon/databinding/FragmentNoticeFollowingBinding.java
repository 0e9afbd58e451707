/*
 * Holds typed references to the notice-following fragment's views: an included empty-state binding
 * and a list. The constructor hands the binding component, root and observed-field count to
 * ViewDataBinding. The subclass passes 1 because it observes the empty-view binding.
 */
package com.obnotro.lemon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentNoticeFollowingBinding extends ViewDataBinding {
  @NonNull
  public final LayoutNoticeFollowingEmptyViewBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentNoticeFollowingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutNoticeFollowingEmptyViewBinding emptyView,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }
}
