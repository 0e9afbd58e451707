/*
 * Abstract base binding for the search-results layout, whose constructor hands only the binding
 * component, root and local field count to ViewDataBinding. The remaining arguments list the
 * layout's views in the order the implementation class supplies them, with connectSuccessView
 * given as a SearchResultLayoutBinding that may be null.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zalreria.traditional.view.BaseRoundImageView;

public abstract class ActivityResultsSearchBinding extends ViewDataBinding {
  public ActivityResultsSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout balanceLl, TextView connectStatusTv, SearchResultLayoutBinding connectSuccessView,
      ConstraintLayout connectingView, TextView diamondBalanceTv, ImageView ivClose,
      BaseRoundImageView ivRandomAvatar, LottieAnimationView lottieSearching,
      LinearLayout matchQueueLl, FrameLayout randomUserHeaderView, TextView searchIndexTv) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
