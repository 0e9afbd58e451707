/*
 * Binds msg_call_records_recommend_view, which has no variables; the views found by id go to
 * MsgCallRecordsRecommendViewBinding.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obnotro.boob.R;

public class MsgCallRecordsRecommendViewBindingImpl extends MsgCallRecordsRecommendViewBinding {
  /**
   * Slot 1 is btn_recommend and slot 2 is iv_recommend_header, matching the order the private
   * constructor passes them to the base constructor.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_recommend, 1);
    sViewsWithIds.put(R.id.iv_recommend_header, 2);
  }

  /**
   * All bits set at first; the constructor's invalidateAll narrows it to 0x1, and executeBindings
   * clears it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MsgCallRecordsRecommendViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
    // Three slots: root, button, header image.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private MsgCallRecordsRecommendViewBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
    // A view of the wrong type at either id throws ClassCastException in these casts.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1],
        (com.zalreria.traditional.view.BaseRoundImageView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock orders this write with the read in hasPendingBindings and the reset in
    // executeBindings across threads.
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so changes never trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
