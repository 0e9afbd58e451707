/*
 * Abstract binding of fragment_video_recommendation, a layout with no bound views.
 */
package com.obnotro.lemon.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentVideoRecommendationBinding extends ViewDataBinding {
  public FragmentVideoRecommendationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
