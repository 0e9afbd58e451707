/*
 * Finds the MySelf fragment's views in its inflated root and tracks whether a rebind is pending.
 * The one-argument constructor has mapBindings walk the tree into a seven-slot array, using the id
 * table from the static block. The array constructor then casts the slots into the base class
 * fields and clears view tags. Dirty state lives in mDirtyFlags under the instance lock:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it. No view
 * property depends on a variable, so the model is accepted but never stored.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obnotro.boob.R;
import com.obnotro.lemon.embassy.myself.uifrg.MyselfViewModel;
import com.obnotro.lemon.embassy.myself.view.MyselfTopHeaderView;

public class FragmentMySelfBindingImpl extends FragmentMySelfBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  public final FrameLayout mboundView0;

  @NonNull
  public final LinearLayout mboundView3;
  // run time data
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array. Slots 0 to 3 are not listed here, so
    // mapBindings fills them from the layout's bound views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.my_self_login_view, 4);
    sViewsWithIds.put(R.id.my_self_header_view, 5);
    sViewsWithIds.put(R.id.rv_my_self, 6);
  }

  public FragmentMySelfBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven is the slot count: indexes 0 through 6 appear across the id table and the constructor
    // below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public FragmentMySelfBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 5 is the header, slot 4 the login include (wrapped only if found, otherwise null), slot
    // 1 the refresh layout and slot 6 the list.
    super(bindingComponent, root, 0, (MyselfTopHeaderView) bindings[5]
        , bindings[4] != null ? ItemMySelfBtnLoginBinding.bind((View) bindings[4]) : null
        , (SmartRefreshLayout) bindings[1]
        , (RecyclerView) bindings[6]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Slot 3 holds an included refresh header. Its binding is created so its views get mapped, but
    // the result is not kept in a field.
    if (bindings[3] != null) {
      CommonSmartRefreshLayoutHeaderBinding.bind((View) bindings[3]);
    }
    // mboundView3 is read from slot 2, not slot 3. Slot 3 is the header include handled just
    // above.
    this.mboundView3 = (LinearLayout) bindings[2];
    this.mboundView3.setTag(null);
    this.refreshLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty state and schedules the first bind, so a fresh binding always reports pending
    // work until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only bit this class sets. Any non-zero value makes hasPendingBindings return
      // true.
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
    // Only variable id 9 is accepted. Any other id returns false, so the caller can tell that the
    // variable was not taken.
    if (9 == variableId) {
      setModel((MyselfViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable MyselfViewModel Model) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the flags, because no view property here depends on a variable.
      mDirtyFlags = 0;
    }
  }
}
