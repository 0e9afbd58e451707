/*
 * Data binding of the host recommended when there are no call records (layout msg_call_records_recommend_view).
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.zalreria.traditional.view.BaseRoundImageView;

/**
 * Abstract holder of the button and the round header image; a subclass finds both by id and passes
 * them to the constructor, button first and image second.
 */
public abstract class MsgCallRecordsRecommendViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRecommend;

  @NonNull
  public final BaseRoundImageView ivRecommendHeader;

  /**
   * The fields are final and set once from these arguments.
   */
  public MsgCallRecordsRecommendViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnRecommend, BaseRoundImageView ivRecommendHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecommend = btnRecommend;
    this.ivRecommendHeader = ivRecommendHeader;
  }
}
