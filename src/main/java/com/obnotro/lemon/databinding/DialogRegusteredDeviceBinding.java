/*
 * ViewBinding holder for a ConstraintLayout root: getRoot returns whatever rootLayout currently
 * holds, so callers must set that field first.
 */
package com.obnotro.lemon.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogRegusteredDeviceBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootLayout;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
