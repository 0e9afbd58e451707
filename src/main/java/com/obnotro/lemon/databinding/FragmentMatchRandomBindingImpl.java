/*
 * Concrete binding for a match layout whose FrameLayout root holds a balance row, a VIP area,
 * match texts and a banner. The one-argument constructor has mapBindings fill an eight-slot array,
 * with the root at slot 0 and seven id-matched views at slots 1 to 7, and passes them on to the
 * base constructor. It takes a ForgatherViewModel under variable id 8, and because no fields are
 * observed its dirty flags only track a pending rebind.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnotro.boob.R;
import com.obnotro.lemon.embassy.lsearching.function.ForgatherViewModel;
import com.youth.banner.Banner;

public class FragmentMatchRandomBindingImpl extends FragmentMatchRandomBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.balance_ll, 1);
    sViewsWithIds.put(R.id.diamond_balance_tv, 2);
    sViewsWithIds.put(R.id.became_vip_ll, 3);
    sViewsWithIds.put(R.id.became_vip_fl, 4);
    sViewsWithIds.put(R.id.match_tv_card, 5);
    sViewsWithIds.put(R.id.match_tv, 6);
    // Seven ids plus the root slot give the array length of 8 requested from mapBindings.
    sViewsWithIds.put(R.id.banner, 7);
  }

  public long mDirtyFlags = -1L;

  @NonNull
  public final FrameLayout mboundView0;

  public FragmentMatchRandomBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public FragmentMatchRandomBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parameter-name order, so became_vip_fl at slot 4 is passed before
    // became_vip_ll at slot 3, and banner at slot 7 comes second.
    super(bindingComponent, root, 0, (LinearLayout) bindings[1], (Banner) bindings[7], (FrameLayout) bindings[4], (LinearLayout) bindings[3], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[5]);
    this.mDirtyFlags = -1L;
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the binding tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 alone marks the binding stale until executeBindings resets it to 0.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 8 is accepted, as a ForgatherViewModel; any other id returns false.
    if (8 == variableId) {
      setViewModel((ForgatherViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ForgatherViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Resets the flags to 0, so hasPendingBindings reports false until the next invalidateAll.
      this.mDirtyFlags = 0;
    }
  }
}
