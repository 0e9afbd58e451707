/*
 * Exposes a FrameLayout root through the ViewBinding interface by returning the public rootView
 * field from getRoot.
 */
package com.obnotro.lemon.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SettingLanguageSaveLayoutBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
