/*
 * Abstract binding base for the login container screen that declares no fields of its own. Its
 * constructor hands the binding component, root and observed-field count to ViewDataBinding.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginContainerBinding extends ViewDataBinding {
  /**
   * A subclass calls this with the component, the root, the observed-field count and eighteen
   * views in this fixed order.
   */
  public ActivityLoginContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout clSubscribeBuyContent, ImageView closeTv,
      FrameLayout flfontContentView, ImageView iv1, ImageView iv2, ImageView ivCheck,
      LinearLayout lllSubsDecs, LinearLayout lllSubsItems, LinearLayout titleCl, TextView tvChooseBg,
      TextView tvChooseMainContent, TextView tvChooseSub, TextView tvDecs, TextView tvFont,
      TextView tvHeaderCoins, TextView tvPrice, ImageView vipTitleIv, TextView vipTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
