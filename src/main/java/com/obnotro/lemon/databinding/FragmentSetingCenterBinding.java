/*
 * Abstract binding of the settings page: the included title bar and the list.
 */
package com.obnotro.lemon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base type for the page's binding; both fields are final and set once by the subclass constructor
 * from the views it maps.
 */
public abstract class FragmentSetingCenterBinding extends ViewDataBinding {
  /**
   * Binding of the included title bar rather than a plain view; the subclass keeps it in step with
   * this binding.
   */
  @NonNull
  public final SettingTitleBarLayoutBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is the number of observable fields tracked; the subclass passes 0.
   */
  public FragmentSetingCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingTitleBarLayoutBinding header, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recyclerView = recyclerView;
  }
}
