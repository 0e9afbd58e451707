/*
 * Abstract binding of the call-records page: close button, tabs, the records list in a
 * pull-to-refresh layout, and the recommendation shown when the list is empty.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotro.lemon.embassy.notice.ui.IMSliderTabView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base type with five final fields set once by the subclass constructor; recordLayout holds the
 * binding of an included layout, and the other four are views.
 */
public abstract class FragmentVideoCallRemindBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView listRecords;

  /**
   * A nested binding rather than a view; the subclass forwards invalidation, pending checks, the
   * lifecycle owner and execution to it.
   */
  @NonNull
  public final MsgCallRecordsRecommendViewBinding recordLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final IMSliderTabView tabLayout;

  /**
   * Parameters follow alphabetical field order, so the subclass reorders the mapped slots to fit,
   * for example passing close from slot 2 before listRecords from slot 5.
   */
  public FragmentVideoCallRemindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, RecyclerView listRecords, MsgCallRecordsRecommendViewBinding recordLayout,
      SmartRefreshLayout refreshLayout, IMSliderTabView tabLayout) {
    // _localFieldCount counts the observable fields tracked; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.listRecords = listRecords;
    this.recordLayout = recordLayout;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
  }
}
