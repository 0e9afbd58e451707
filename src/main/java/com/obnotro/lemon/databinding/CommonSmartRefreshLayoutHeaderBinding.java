/*
 * Wraps the smart-refresh header view as a ViewBinding with no child views. bind only checks for
 * null and stores the root, and getRoot returns it.
 */
package com.obnotro.lemon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonSmartRefreshLayoutHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public CommonSmartRefreshLayoutHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSmartRefreshLayoutHeaderBinding bind(@NonNull View rootView) {
    // A null root fails here with an exception whose message is "rootView", before any binding is
    // created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommonSmartRefreshLayoutHeaderBinding(rootView);
  }
}
