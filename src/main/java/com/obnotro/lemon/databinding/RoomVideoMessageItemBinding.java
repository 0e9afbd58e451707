/*
 * Exposes a LinearLayout root through the ViewBinding interface; getRoot returns the public
 * rootView field.
 */
package com.obnotro.lemon.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RoomVideoMessageItemBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
