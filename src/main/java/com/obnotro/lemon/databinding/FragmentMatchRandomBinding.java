/*
 * Abstract data-binding base for a random-match fragment layout; its constructor takes the
 * resolved views from the generated subclass and forwards the binding component, root and
 * observed-field count to ViewDataBinding.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;

public abstract class FragmentMatchRandomBinding extends ViewDataBinding {
  public FragmentMatchRandomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout balanceLl, Banner banner, FrameLayout becameVipFl, LinearLayout becameVipLl,
      TextView diamondBalanceTv, TextView matchTv, TextView matchTvCard) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
