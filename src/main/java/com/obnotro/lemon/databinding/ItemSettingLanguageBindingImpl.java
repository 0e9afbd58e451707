/*
 * Binds item_setting_language, which has no variables; the views found by id go to
 * ItemSettingLanguageBinding.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obnotro.boob.R;

public class ItemSettingLanguageBindingImpl extends ItemSettingLanguageBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for the
   * root.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.language_tv, 1);
    sViewsWithIds.put(R.id.select_language_tv, 2);
  }

  /**
   * Starts with every bit set, so the binding reads as pending until the constructor's
   * invalidateAll narrows it to the single bit 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemSettingLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
    // mapBindings walks root and returns 3 slots: the root at 0, language_tv at 1 and
    // select_language_tv at 2, matching sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ItemSettingLanguageBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1],
        (android.widget.TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables, so any variableId is accepted and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the dirty bits, since no expression writes to a view; hasPendingBindings then
    // returns false.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
