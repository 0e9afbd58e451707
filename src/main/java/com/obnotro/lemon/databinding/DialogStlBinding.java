/*
 * ViewBinding holder whose getRoot returns the LinearLayout kept in rootLayout, which has to be
 * assigned before use.
 */
package com.obnotro.lemon.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogStlBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
