/*
 * Binding of fragment_video_list_call; the views are found by id.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotro.boob.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Has no variables or expressions, so beyond finding the three views once, each rebind only clears
 * the dirty flag.
 */
public class FragmentVideoListCallBindingImpl extends FragmentVideoListCallBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The three ids take slots 1 to 3 in the order listed; with the root in slot 0, the array
    // below needs 4 entries.
    sViewsWithIds.put(R.id.refresh_layout_video_list, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
    sViewsWithIds.put(R.id.tv_discover_more, 3);
  }

  @NonNull
  public final FrameLayout mboundView0;

  /**
   * Starts with every bit set, so pending work shows until invalidateAll narrows it to bit 0.
   */
  public long mDirtyFlags = -1L;

  public FragmentVideoListCallBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public FragmentVideoListCallBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Reorders slots into the base constructor's order: list (2), refresh layout (1), link (3).
    super(bindingComponent, root, 0, (RecyclerView) bindings[2], (SmartRefreshLayout) bindings[1],
        (TextView) bindings[3]);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the binding tag the layout put on the root, which mapBindings has already read.
    this.mboundView0.setTag(null);
    // Stores this binding as the root's tag, so it can be found again from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings for a later frame instead of running it now.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 27 is videoListCallViewModel; no view is bound to it.
    return 27 == variableId;
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No observable fields are tracked, since 0 was passed as the local field count.
    return false;
  }

  @Override
  public void executeBindings() {
    // With nothing to write into views, executing only marks the binding clean.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
