/*
 * Finds the notice-following fragment's views and keeps an included empty-view binding in step
 * with this one. The static tables tell mapBindings to inflate the included layout into slot 1 and
 * to put the list, found by id, into slot 2. Invalidation, pending checks, the lifecycle owner and
 * binding execution are all passed on to the child binding. A change reported by the child sets a
 * dirty bit here, so the parent counts as pending whenever the child does.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotro.boob.R;
import com.obnotro.lemon.embassy.notice.NoticeFollowingViewModel;

public class FragmentNoticeFollowingBindingImpl extends FragmentNoticeFollowingBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  public final ConstraintLayout mboundView0;
  // run time data
  public long mDirtyFlags = -1L;

  static {
    // Three slots in all. The include hangs off the root at index 0, and its binding lands in slot
    // 1 with the layout named here.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0
            , new String[] {"layout_notice_following_empty_view"}
            , new int[] {1}
            , new int[] {com.obnotro.boob.R.layout.layout_notice_following_empty_view});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_notice_following, 2);
  }

  public FragmentNoticeFollowingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public FragmentNoticeFollowingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves field id 0 for the empty-view binding, which is the only
    // case handled in onFieldChange.
    super(bindingComponent, root, 1, (LayoutNoticeFollowingEmptyViewBinding) bindings[1]
        , (RecyclerView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Makes this binding the container of emptyView, so the child is tied to this parent's
    // rebinds.
    setContainedBinding(this.emptyView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets bit 0x4 only. Bit 0x1 is reserved for changes reported through onChangeEmptyView.
      mDirtyFlags = 0x4L;
    }
    // The child is invalidated before this binding requests a rebind, so both have pending work
    // when the rebind runs.
    emptyView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts as pending here even when this binding's own flags are
    // zero.
    if (emptyView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 10 is accepted, and the model is not stored.
    if (10 == variableId) {
      setModel((NoticeFollowingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable NoticeFollowingViewModel Model) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeEmptyView((LayoutNoticeFollowingEmptyViewBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeEmptyView(LayoutNoticeFollowingEmptyViewBinding EmptyView, int fieldId) {
    // Only field id 0 from the child sets bit 0x1 and returns true. Any other field id is ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the child the same owner, so both bindings observe within one lifecycle.
    emptyView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Clears the local flags, then runs the child's pending bindings, so executing the parent also
    // refreshes the empty view.
    executeBindingsOn(emptyView);
  }
}
