/*
 * Concrete binding for the tip dialog layout. Its one-argument constructor lets mapBindings fill a
 * seven-slot array, with the root ConstraintLayout at slot 0 and six id-matched views at slots 1
 * to 6, then passes those views to the base constructor. With no bound expressions or observed
 * fields, the dirty flag only records that a rebind is pending, and executeBindings simply clears
 * it.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnotro.boob.R;

public class DialogRegisteredTipBindingImpl extends DialogRegisteredTipBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  @NonNull
  public final ConstraintLayout mboundView0;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must agree with the bindings indices read in the constructor; six ids
    // plus the root give the array length of 7.
    sViewsWithIds.put(R.id.tv_tip, 1);
    sViewsWithIds.put(R.id.clt_content_frame, 2);
    sViewsWithIds.put(R.id.tv_tip_title, 3);
    sViewsWithIds.put(R.id.tv_tip_account, 4);
    sViewsWithIds.put(R.id.tv_tip_desc, 5);
    sViewsWithIds.put(R.id.btn_yes_confirm, 6);
  }

  public DialogRegisteredTipBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public DialogRegisteredTipBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots go in the order 6, 2, 1, 4, 5, 3 to match the base parameters btnYesConfirm,
    // cltContentFrame, tvTip, tvTipAccount, tvTipDesc, tvTipTitle, so btn_yes_confirm at slot 6
    // becomes btnYesConfirm.
    super(bindingComponent, root, 0, (TextView) bindings[6], (ConstraintLayout) bindings[2], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[3]);
    this.mDirtyFlags = -1L;
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the initial -1 so that only bit 0x1 stays set until executeBindings clears it.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Resetting to 0 is the whole bind pass, because no view here takes its value from data.
      this.mDirtyFlags = 0;
    }
  }
}
