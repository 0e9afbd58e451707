/*
 * Abstract binding of the video list page: the paged list in a pull-to-refresh layout and the
 * "discover more" link.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base type for the page's binding; its three view fields are final and set once by the subclass
 * constructor from the views it maps.
 */
public abstract class FragmentVideoListCallBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayoutVideoList;

  @NonNull
  public final TextView tvDiscoverMore;

  /**
   * Parameters follow alphabetical field order rather than the order the views are found, so the
   * subclass passes recyclerView from slot 2 before refreshLayoutVideoList from slot 1.
   */
  public FragmentVideoListCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayoutVideoList,
      TextView tvDiscoverMore) {
    // _localFieldCount is the number of observable fields tracked; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayoutVideoList = refreshLayoutVideoList;
    this.tvDiscoverMore = tvDiscoverMore;
  }
}
