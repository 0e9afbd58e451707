/*
 * Abstract base binding for the main container layout, holding the loading image, loading overlay,
 * tab list and page pager as final fields. The constructor forwards the binding component, root
 * and local field count to ViewDataBinding, then stores the four views.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ActivityMainContainerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final RecyclerView tabRecycler;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityMainContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView loadingImage, FrameLayout loadingView, RecyclerView tabRecycler,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingImage = loadingImage;
    this.loadingView = loadingView;
    this.tabRecycler = tabRecycler;
    this.viewPager = viewPager;
  }
}
