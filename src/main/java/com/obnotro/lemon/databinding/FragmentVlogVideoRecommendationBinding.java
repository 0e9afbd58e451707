/*
 * Abstract binding of fragment_vlog_video_recommendation, a layout with no bound views.
 */
package com.obnotro.lemon.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentVlogVideoRecommendationBinding extends ViewDataBinding {
  public FragmentVlogVideoRecommendationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
