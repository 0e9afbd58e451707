/*
 * Finds the promote finder fragment's views, including a refresh header and footer that are
 * included inside the refresh layout, and tracks whether a rebind is pending. mapBindings fills
 * five slots: the root LinearLayout at 0, the refresh layout at 1, the header and footer includes
 * at 2 and 3, and the list, found by id, at 4. The dirty flag is set on creation and cleared by
 * executeBindings, since nothing is bound to the model.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obnotro.boob.R;
import com.obnotro.lemon.embassy.promote.ui.PromoteFinderViewModel;

public class FragmentPromoteFinderBindingImpl extends FragmentPromoteFinderBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  public final LinearLayout mboundView0;
  // run time data
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Only the list is found by id. Slots 0 to 3 are filled by mapBindings from the layout's bound
    // views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_pre_finder, 4);
  }

  public FragmentPromoteFinderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots, matching indexes 0 through 4 used in the constructor below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public FragmentPromoteFinderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 becomes the refresh layout and slot 4 the list.
    super(bindingComponent, root, 0, (SmartRefreshLayout) bindings[1]
        , (RecyclerView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The header include in slot 2 gets a binding so its views are mapped, but the binding is not
    // stored. The null check leaves the step out when the view is absent.
    if (bindings[2] != null) {
      CommonSmartRefreshLayoutHeaderBinding.bind((View) bindings[2]);
    }
    // The footer include in slot 3 is handled the same way as the header: bound only if present
    // and not kept.
    if (bindings[3] != null) {
      CommonSmartRefreshLayoutFooterBinding.bind((View) bindings[3]);
    }
    // Clears the refresh layout's tag, as done for the root above.
    this.refreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 is the only flag this class sets.
      mDirtyFlags = 0x2L;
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 13 is accepted. Any other id returns false, and the model is not stored.
    if (13 == variableId) {
      setModel((PromoteFinderViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable PromoteFinderViewModel Model) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Only clears the flags. No view property depends on a variable.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
