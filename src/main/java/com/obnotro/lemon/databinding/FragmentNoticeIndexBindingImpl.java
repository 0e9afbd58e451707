/*
 * Finds the notice index fragment's views and treats an included empty-view binding as a child
 * whose state is merged into this one. mapBindings inflates the include into slot 1 and puts the
 * list, found by id, into slot 2. Every lifecycle step is mirrored on the child: invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings. A field-0 change reported by the
 * child sets bit 0x1 here.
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
import com.obnotro.lemon.embassy.notice.NoticeIndexViewModel;

public class FragmentNoticeIndexBindingImpl extends FragmentNoticeIndexBinding {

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
    // The include belongs to the root view (index 0). Its binding is placed in slot 1 using the
    // layout named in the same row.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0
            , new String[] {"layout_msg_list_empty_view"}
            , new int[] {1}
            , new int[] {com.obnotro.boob.R.layout.layout_msg_list_empty_view});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_notice_index, 2);
  }

  public FragmentNoticeIndexBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public FragmentNoticeIndexBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passing 1 as the local field count gives the empty view field id 0, which onFieldChange
    // dispatches on.
    super(bindingComponent, root, 1, (LayoutMsgListEmptyViewBinding) bindings[1]
        , (RecyclerView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers this binding as the container of emptyView.
    setContainedBinding(this.emptyView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x4 marks a full invalidate. It never overlaps bit 0x1, which child changes set.
      mDirtyFlags = 0x4L;
    }
    // The child is marked dirty too, so the next executeBindings pass also rebinds the empty view.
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
    // Pending work is reported if either this binding or the child has any, so callers see the
    // combined state.
    if (emptyView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 12 is accepted, and the model is not stored.
    if (12 == variableId) {
      setModel((NoticeIndexViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable NoticeIndexViewModel Model) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeEmptyView((LayoutMsgListEmptyViewBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeEmptyView(LayoutMsgListEmptyViewBinding EmptyView, int fieldId) {
    // A child change with field id 0 sets bit 0x1 and returns true. Other ids return false and
    // leave the flags as they are.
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
    // The owner is given to the child as well, so both bindings share one lifecycle.
    emptyView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // The child's bindings run after the local flags are cleared. A nested change during that run
    // can therefore set new bits without being lost.
    executeBindingsOn(emptyView);
  }
}
