/*
 * Holds typed references to the MySelf fragment layout's views: a header view, an included login
 * button binding, a pull-to-refresh container and a list. A subclass finds these views and passes
 * them to the constructor, which hands the binding component, root and observed-field count to
 * ViewDataBinding.
 */
package com.obnotro.lemon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obnotro.lemon.embassy.myself.view.MyselfTopHeaderView;

public abstract class FragmentMySelfBinding extends ViewDataBinding {
  @NonNull
  public final MyselfTopHeaderView topHeaderView;

  /**
   * The subclass passes null here when the login include view is not found in the layout, so this
   * can be null at run time.
   */
  @NonNull
  public final ItemMySelfBtnLoginBinding loginButtonBinding;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentMySelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyselfTopHeaderView topHeaderView, ItemMySelfBtnLoginBinding loginButtonBinding,
      SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topHeaderView = topHeaderView;
    this.loginButtonBinding = loginButtonBinding;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }
}
