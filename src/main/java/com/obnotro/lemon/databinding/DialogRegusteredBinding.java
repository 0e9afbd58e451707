/*
 * Minimal ViewBinding that returns the ConstraintLayout stored in rootLayout; the field must be
 * assigned before getRoot is called.
 */
package com.obnotro.lemon.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogRegusteredBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootLayout;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
