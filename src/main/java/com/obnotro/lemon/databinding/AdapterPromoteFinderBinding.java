/*
 * Gives view-binding access to a FrameLayout root; getRoot returns null until rootView is
 * assigned, since there is no constructor or bind method.
 */
package com.obnotro.lemon.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterPromoteFinderBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

}
