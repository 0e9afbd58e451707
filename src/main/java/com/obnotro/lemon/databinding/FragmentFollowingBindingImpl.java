/*
 * Concrete binding for the following-list fragment layout, nesting an included title-bar binding.
 * Its constructor has mapBindings fill six slots, registers the nested binding with this parent,
 * binds the refresh header and footer views, and marks everything dirty. Each step of this binding
 * (invalidation, the pending check, the lifecycle owner and the bind pass) is also applied to the
 * title bar, and title-bar changes are recorded as bit 0x1 of mDirtyFlags under this object's
 * lock. The bind pass writes no views itself; it clears the flags and runs the nested binding.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obnotro.boob.R;
import com.obnotro.lemon.embassy.myself.fragment.LMFollowingViewModel;

public class FragmentFollowingBindingImpl extends FragmentFollowingBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Six slots are described; the root at slot 0 includes setting_title_bar_layout, and that
    // binding object lands in slot 4.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, new String[] {"setting_title_bar_layout"}, new int[] {4}, new int[] {R.layout.setting_title_bar_layout});
    sViewsWithIds = new SparseIntArray();
    // Slot 5 is the only id lookup; the refresh layout and the header and footer in slots 1 to 3
    // are located through their layout tags.
    sViewsWithIds.put(R.id.following_rlv, 5);
  }

  public long mDirtyFlags = -1L;

  @NonNull
  public final FrameLayout mboundView0;

  public FragmentFollowingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public FragmentFollowingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 gives the title bar observable slot 0; slots 1, 5 and 4 become
    // refreshLayout, recyclerView and titleBar.
    super(bindingComponent, root, 1, (SmartRefreshLayout) bindings[1], (RecyclerView) bindings[5], (SettingTitleBarLayoutBinding) bindings[4]);
    this.mDirtyFlags = -1L;
    // Clears the layout tag that mapBindings found this view by, as is done for the root below.
    this.refreshLayout.setTag(null);
    // Makes this binding the container of the title bar, so the title bar's rebind requests are
    // routed here.
    setContainedBinding(this.titleBar);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Header and footer views are optional; when present, each is bound by its own static bind and
    // the returned binding is discarded.
    if (bindings[2] != null)  {
      CommonSmartRefreshLayoutHeaderBinding.bind((View) bindings[2]);
    }
    if (bindings[3] != null)  {
      CommonSmartRefreshLayoutFooterBinding.bind((View) bindings[3]);
    }
    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The constructor's -1 is replaced by bit 0x4 alone, and then the nested binding is
      // invalidated as well.
      this.mDirtyFlags = 4L;
    }
    this.titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    // Falls through to the title bar when nothing is pending here, so a stale nested binding still
    // counts as pending.
    return (titleBar.hasPendingBindings());
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 3 is the only variable handled; the object is cast to LMFollowingViewModel, and any other
    // id yields false.
    if (3 == variableId) {
      setViewModel((LMFollowingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable LMFollowingViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onTitleBarChanged((SettingTitleBarLayoutBinding) object, fieldId);
    }
    return false;
  }

  public final boolean onTitleBarChanged(SettingTitleBarLayoutBinding TitleBar, int fieldId) {
    // Field id 0 means the whole included binding changed; only then is bit 0x1 set and true
    // returned.
    if (fieldId == 0) {
      synchronized(this) {
          this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding receives the same owner, so both bindings observe under one lifecycle.
    titleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.mDirtyFlags = 0;
    }
    // Flags are reset before the nested pass runs, so a change raised during that pass is kept for
    // the next one.
    executeBindingsOn(titleBar);
  }
}
