/*
 * Data binding of the recommended host shown by an empty list (layout layout_host_recommendation_empty_view).
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.zalreria.traditional.view.BaseRoundImageView;

/**
 * Abstract holder of the recommendation's avatar, button and content text; a subclass finds these
 * views and passes them in, and there are no layout variables to set.
 */
public abstract class LayoutHostRecommendationEmptyViewBinding extends ViewDataBinding {
  @NonNull
  public final BaseRoundImageView ivRecommendAvatar;

  @NonNull
  public final TextView tvRecommendBtn;

  @NonNull
  public final TextView tvRecommendContent;

  /**
   * The views arrive as constructor arguments and go into final fields, so they stay fixed for the
   * binding's lifetime.
   */
  public LayoutHostRecommendationEmptyViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseRoundImageView ivRecommendAvatar, TextView tvRecommendBtn,
      TextView tvRecommendContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRecommendAvatar = ivRecommendAvatar;
    this.tvRecommendBtn = tvRecommendBtn;
    this.tvRecommendContent = tvRecommendContent;
  }
}
