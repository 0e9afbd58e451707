/*
 * Binding of fragment_video_recommendation: only the root.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Has no variables, no includes and no views found by id, so it only wraps the root and keeps a
 * dirty flag.
 */
public class FragmentVideoRecommendationBindingImpl extends FragmentVideoRecommendationBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // With no includes and no ids, mapBindings fills only slot 0 with the root, hence the array of
    // size 1 below.
    sViewsWithIds = null;
  }

  @NonNull
  public final FrameLayout mboundView0;

  /**
   * Every bit is set at first, so the binding counts as pending until invalidateAll narrows it to
   * bit 0.
   */
  public long mDirtyFlags = -1L;

  public FragmentVideoRecommendationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public FragmentVideoRecommendationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base takes no view fields, only a local field count of 0.
    super(bindingComponent, root, 0);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the binding tag the layout put on the root, which mapBindings has already read.
    this.mboundView0.setTag(null);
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
    // The layout declares no variable.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No observable fields are tracked, so no change is ever handled.
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing is written to views; executing only marks the binding clean.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
