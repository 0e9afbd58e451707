/*
 * Data binding of the empty following list notice and its button (layout layout_notice_following_empty_view).
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder of the single button text view; a subclass finds it by id and passes it to the
 * constructor.
 */
public abstract class LayoutNoticeFollowingEmptyViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvNoticeFollowingEmptyBtn;

  /**
   * _localFieldCount goes to the base class; the subclass shown passes 0 because nothing is
   * observed.
   */
  public LayoutNoticeFollowingEmptyViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvNoticeFollowingEmptyBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNoticeFollowingEmptyBtn = tvNoticeFollowingEmptyBtn;
  }
}
