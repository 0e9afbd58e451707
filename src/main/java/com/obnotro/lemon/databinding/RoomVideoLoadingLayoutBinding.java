/*
 * Exposes a FrameLayout root through the ViewBinding interface; getRoot returns whatever the
 * public rootView field holds.
 */
package com.obnotro.lemon.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RoomVideoLoadingLayoutBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
