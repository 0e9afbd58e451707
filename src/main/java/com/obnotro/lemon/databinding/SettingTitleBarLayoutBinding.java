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
  public final RelativeLayout commonHeaderBack;

  @NonNull
  public final View commonHeaderLine;

  @NonNull
  public final TextView commonHeaderSubtitle;

  @NonNull
  public final TextView commonHeaderTitle;

  /**
   * Hands the binding component, root and field count to ViewDataBinding before storing the views,
   * since Java requires the super call to come first.
   */
  public SettingTitleBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout commonHeaderBack, View commonHeaderLine, TextView commonHeaderSubtitle,
      TextView commonHeaderTitle,
      ImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonHeaderBack = commonHeaderBack;
    this.commonHeaderLine = commonHeaderLine;
    this.commonHeaderSubtitle = commonHeaderSubtitle;
    this.commonHeaderTitle = commonHeaderTitle;
  }
}
