/*
 * Finds the promote container fragment's six views and tracks whether a rebind is pending.
 * mapBindings fills six slots: the root frame at 0 and five views found by the ids in the static
 * table. The constructor gives them to the base class in its own parameter order. A single dirty
 * bit is set on creation and cleared by executeBindings, since no model values are bound.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.obnotro.boob.R;
import com.obnotro.lemon.embassy.promote.page.PromoteContainerViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentPromoteContainerBindingImpl extends FragmentPromoteContainerBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  // run time data
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slots 1 to 5 hold the status view, tab indicator, pager, floating match button and avatar.
    // Slot 0 is the root and is not listed by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.root_status_view, 1);
    sViewsWithIds.put(R.id.tab_promote_container, 2);
    sViewsWithIds.put(R.id.vp_promote_container, 3);
    sViewsWithIds.put(R.id.flt_float_match_btn, 4);
    sViewsWithIds.put(R.id.iv_float_avatar, 5);
  }

  public FragmentPromoteContainerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public FragmentPromoteContainerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order differs from the slot order: button from 4, root from 0, avatar from 5,
    // status view from 1, indicator from 2 and pager from 3.
    super(bindingComponent, root, 0, (FrameLayout) bindings[4]
        , (FrameLayout) bindings[0]
        , (ImageView) bindings[5]
        , (View) bindings[1]
        , (MagicIndicator) bindings[2]
        , (ViewPager2) bindings[3]
        );
    // fltPromoteContainerView is both the root and a base class field, so its tag is cleared
    // here. There is no separate mboundView0 field.
    this.fltPromoteContainerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only bit this class sets. Any non-zero value counts as pending.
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
    // Only variable id 16 is accepted, and the model passed in is discarded.
    if (16 == variableId) {
      setModel((PromoteContainerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable PromoteContainerViewModel Model) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the flags, because no view here depends on a variable.
      mDirtyFlags = 0;
    }
  }
}
