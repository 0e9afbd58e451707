/*
 * Exposes a ConstraintLayout root through the ViewBinding interface; getRoot returns the public
 * rootView field as it stands.
 */
package com.obnotro.lemon.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SettingItemLayoutBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
