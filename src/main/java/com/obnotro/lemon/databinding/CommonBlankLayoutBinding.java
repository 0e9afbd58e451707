package com.obnotro.lemon.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonBlankLayoutBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  public CommonBlankLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

}
