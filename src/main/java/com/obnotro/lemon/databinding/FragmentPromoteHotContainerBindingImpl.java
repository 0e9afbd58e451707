/*
 * Binding of fragment_promote_hot_container: the pull-to-refresh layout and the host grid.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotro.boob.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds no data: the two views with ids are found once and handed to the superclass, and the
 * dirty-flag cycle only clears itself.
 */
public class FragmentPromoteHotContainerBindingImpl extends FragmentPromoteHotContainerBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array: refresh_layout to 1, recycler_view to
    // 2; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refresh_layout, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
  }

  @NonNull
  public final FrameLayout mboundView0;

  /**
   * -1 sets every bit, so the binding counts as pending until its first executeBindings.
   */
  public long mDirtyFlags = -1L;

  public FragmentPromoteHotContainerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks root into an array of three, one slot per mapped view plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public FragmentPromoteHotContainerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are cast to the types the superclass takes, refresh layout first; a change to
    // sViewsWithIds must keep these indexes in step.
    super(bindingComponent, root, 0, (SmartRefreshLayout) bindings[1], (RecyclerView) bindings[2]);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the root's layout tag, then setRootTag stores this binding on root so it can be
    // looked up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Marks the one binding bit dirty under the lock; requestRebind then schedules
      // executeBindings.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true only for id 14, telling the caller the variable belongs here; the value itself is
   * dropped.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 14 is promoteHotViewModel; no view is bound to it.
    return 14 == variableId;
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // The local field count is 0, so no observed field ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With nothing to bind, the cycle ends by clearing the flags, which makes hasPendingBindings
      // false.
      mDirtyFlags = 0;
    }
  }
}
