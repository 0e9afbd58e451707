/*
 * Binds layout_notice_following_empty_view, which has no variables; the views found by id go to
 * LayoutNoticeFollowingEmptyViewBinding.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obnotro.boob.R;

public class LayoutNoticeFollowingEmptyViewBindingImpl extends LayoutNoticeFollowingEmptyViewBinding {
  /**
   * Records tv_notice_following_empty_btn at slot 1; the private constructor reads bindings[1] as
   * that button, so the two must agree.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_notice_following_empty_btn, 1);
  }

  /**
   * Nonzero marks a pending rebind; every bit stays set until the constructor's invalidateAll
   * stores 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutNoticeFollowingEmptyViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
    // Two slots: the root at 0 and the button at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private LayoutNoticeFollowingEmptyViewBindingImpl(DataBindingComponent bindingComponent,
        View root, Object[] bindings) {
    // bindings[1] is cast to TextView; a view of another type at that id throws
    // ClassCastException.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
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
    // Accepts any variableId without storing a value; the layout declares none.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the flag; the button's text and listeners are not touched.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
