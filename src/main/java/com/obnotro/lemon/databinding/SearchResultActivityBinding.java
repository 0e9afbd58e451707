/*
 * Declares the constructor shape for the search result screen's data binding. It takes the
 * screen's views plus a nested SearchResultLayoutBinding, which SearchResultActivityBindingImpl
 * supplies.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class SearchResultActivityBinding extends ViewDataBinding {
  /**
   * The binding component, root and local field count go to ViewDataBinding unchanged.
   */
  public SearchResultActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout balanceLl, TextView connectStatusTv, SearchResultLayoutBinding connectSuccessView,
      ConstraintLayout connectingView, TextView diamondBalanceTv, ImageView ivClose,
      LinearLayout matchQueueLl, FrameLayout randomUserHeaderView, TextView searchIndexTv,
      SVGAImageView searchIngSvg) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
