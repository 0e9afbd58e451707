/*
 * Abstract binding of the vlog page: a vertical pager of videos in a pull-to-refresh layout.
 */
package com.obnotro.lemon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base type for the page's binding; both view fields are final and set once by the subclass
 * constructor from the views it maps.
 */
public abstract class FragmentVlogBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final SmartRefreshLayout vlogRefreshLayout;

  /**
   * Parameters follow alphabetical field order, so the subclass passes viewPager from slot 2
   * before vlogRefreshLayout from slot 1.
   */
  public FragmentVlogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 viewPager, SmartRefreshLayout vlogRefreshLayout) {
    // _localFieldCount counts the observable fields tracked; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.vlogRefreshLayout = vlogRefreshLayout;
  }
}
