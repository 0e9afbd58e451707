/*
 * Concrete binding for the followers fragment layout, which includes a title-bar layout as a
 * nested binding. The constructor lets mapBindings fill a six-slot array, wires up the nested
 * binding and the refresh header and footer, then invalidates everything. The title bar is kept in
 * step with this binding: invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * all forward to it, and its change notifications set bit 0x1 of mDirtyFlags under the same lock.
 * executeBindings writes no views beyond clearing flags and running the title bar's own bindings.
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
import com.obnotro.lemon.embassy.myself.fragment.LMFollowersViewModel;

public class FragmentFollowersBindingImpl extends FragmentFollowersBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // The includes table covers the six slots; the root at slot 0 includes
    // setting_title_bar_layout, and that binding is placed at slot 4.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, new String[] {"setting_title_bar_layout"}, new int[] {4}, new int[] {R.layout.setting_title_bar_layout});
    sViewsWithIds = new SparseIntArray();
    // Only the RecyclerView is found by id, at slot 5; slots 1 to 3 are located through their
    // layout tags rather than this map.
    sViewsWithIds.put(R.id.followers_rlv, 5);
  }

  public long mDirtyFlags = -1L;

  @NonNull
  public final FrameLayout mboundView0;

  public FragmentFollowersBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public FragmentFollowersBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves observable slot 0, which onFieldChange treats as the title
    // bar; slot 1 becomes refreshLayout, slot 5 recyclerView and slot 4 titleBar.
    super(bindingComponent, root, 1, (SmartRefreshLayout) bindings[1], (RecyclerView) bindings[5], (SettingTitleBarLayoutBinding) bindings[4]);
    this.mDirtyFlags = -1L;
    // Clears the layout tag that mapBindings used to find the refresh layout.
    this.refreshLayout.setTag(null);
    // Makes this binding the container of the title bar, so the title bar's rebind requests are
    // routed through this parent.
    setContainedBinding(this.titleBar);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Slots 2 and 3 hold the refresh header and footer views; each is bound by its own static bind
    // when present, the result is not kept, and the step is skipped when a slot is null.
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
      // Sets bit 0x4 alone, replacing the constructor's -1, before the title bar is invalidated
      // too.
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
    // The answer depends on the nested title bar only when this binding's own flags are clear.
    return (titleBar.hasPendingBindings());
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable id 2 goes to setViewModel, and an object of another type fails at the cast with
    // ClassCastException; any other id returns false so the caller knows it was not handled.
    if (2 == variableId) {
      setViewModel((LMFollowersViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable LMFollowersViewModel ViewModel) {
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
    // Only a whole-object change (field id 0) marks the title bar dirty through bit 0x1; other
    // field ids return false and queue nothing.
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
    // Gives the nested binding the same lifecycle owner, so both bindings observe under one
    // lifecycle.
    titleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.mDirtyFlags = 0;
    }
    // The title bar's pending bindings run in the same pass, after this binding's flags have been
    // cleared.
    executeBindingsOn(titleBar);
  }
}
