/*
 * Abstract binding of the new-hosts page: a pull-to-refresh layout around a grid of cards.
 */
package com.obnotro.lemon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the card grid and its refresh layout as final fields, each set once by the constructor.
 */
public abstract class FragmentPromoteNewCardBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvStorePromote;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * The two views arrive positionally, grid first; their types differ, so a swapped call fails to
   * compile rather than binding the wrong view.
   */
  public FragmentPromoteNewCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvStorePromote, SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvStorePromote = rvStorePromote;
    this.smartRefreshLayout = smartRefreshLayout;
  }
}
