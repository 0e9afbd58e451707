/*
 * Holds typed references to the promote container fragment's views: a floating match button and
 * avatar, the root frame, a status bar spacer view, a tab indicator and a page pager. A subclass
 * finds all six views, and the constructor hands the binding component, root and observed-field
 * count to ViewDataBinding before storing them.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentPromoteContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout floatMatchButton;

  /**
   * The layout's root view (slot 0). The subclass has no separate root field and uses this one.
   */
  @NonNull
  public final FrameLayout fltPromoteContainerView;

  @NonNull
  public final ImageView ivFloatAvatar;

  /**
   * Plain View with no widget type, filled from the view registered as the root status view.
   */
  @NonNull
  public final View statusView;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentPromoteContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout floatMatchButton, FrameLayout fltPromoteContainerView,
      ImageView ivFloatAvatar, View statusView, MagicIndicator tabIndicator, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatMatchButton = floatMatchButton;
    this.fltPromoteContainerView = fltPromoteContainerView;
    this.ivFloatAvatar = ivFloatAvatar;
    this.statusView = statusView;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }
}
