/*
 * Declares the settings title bar's data binding, with final fields for its back area, divider
 * line, title and subtitle; SettingTitleBarLayoutBindingImpl supplies the views.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SettingTitleBarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Hands the binding component, root and field count to ViewDataBinding before storing the views,
   * since Java requires the super call to come first.
   */
  public SettingTitleBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backLayout, View lineView, TextView subtitleTv, TextView titleTv,
      ImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.lineView = lineView;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }
}
