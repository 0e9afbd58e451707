/*
 * Wraps a LinearLayout root for the ViewBinding interface; getRoot hands back rootLayout as last
 * assigned, so set it first.
 */
package com.obnotro.lemon.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogUpgradeBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
