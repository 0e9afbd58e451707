/*
 * Binds my_self_top_header_view, which has no variables; the views found by id go to
 * MySelfTopHeaderViewBinding.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obnotro.boob.R;

public class MySelfTopHeaderViewBindingImpl extends MySelfTopHeaderViewBinding {
  /**
   * Ids 1 to 11 follow the field order of MySelfTopHeaderViewBinding, and the private constructor
   * reads bindings[1] to bindings[11] in that order.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar_image, 1);
    sViewsWithIds.put(R.id.avatar_view, 2);
    sViewsWithIds.put(R.id.badge_view, 3);
    sViewsWithIds.put(R.id.follow_view, 4);
    sViewsWithIds.put(R.id.followers_text, 5);
    sViewsWithIds.put(R.id.followers_view, 6);
    sViewsWithIds.put(R.id.following_text, 7);
    sViewsWithIds.put(R.id.nickname_text, 8);
    sViewsWithIds.put(R.id.profile_view, 9);
    sViewsWithIds.put(R.id.tags_recycler, 10);
    sViewsWithIds.put(R.id.vip_icon, 11);
  }

  /**
   * Nonzero means pending work; all bits stay set until the constructor's invalidateAll stores
   * 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MySelfTopHeaderViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
    // Twelve slots: the root at 0 plus eleven recorded ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private MySelfTopHeaderViewBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
    // Each cast throws ClassCastException if the view at that id has another type, except
    // badge_view, which is cast to plain View. If mapBindings finds no view for an id, its slot
    // stays null and so does the matching field.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1],
        (android.widget.FrameLayout) bindings[2], (android.view.View) bindings[3],
        (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[5],
        (android.widget.LinearLayout) bindings[6], (android.widget.TextView) bindings[7],
        (android.widget.TextView) bindings[8], (android.widget.LinearLayout) bindings[9],
        (androidx.recyclerview.widget.RecyclerView) bindings[10],
        (android.widget.ImageView) bindings[11]);
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view so it can be found from there.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings, which here only clears mDirtyFlags.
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
    // Any variableId is accepted; nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
