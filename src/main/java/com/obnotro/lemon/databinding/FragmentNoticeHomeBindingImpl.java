/*
 * Finds the notice home fragment's views and tracks whether a rebind is pending. mapBindings fills
 * three slots: the root ConstraintLayout at 0, plus the indicator and pager found by the ids in
 * the static table. After construction the binding is marked dirty. executeBindings only clears
 * that mark, because nothing here is bound to the model.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.obnotro.boob.R;
import com.obnotro.lemon.embassy.notice.NoticeHomeViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentNoticeHomeBindingImpl extends FragmentNoticeHomeBinding {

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
    sIncludes = null;
    // The indicator goes to slot 1 and the pager to slot 2. Slot 0 is the root, which is not
    // listed by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tab_notice, 1);
    sViewsWithIds.put(R.id.vp_notice_home, 2);
  }

  public FragmentNoticeHomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The slot count of 3 must cover the highest index used in the id table (2) plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public FragmentNoticeHomeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0: this binding observes nothing, so onFieldChange always returns false.
    super(bindingComponent, root, 0, (MagicIndicator) bindings[1]
        , (ViewPager2) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 is the only flag used. Its presence alone keeps hasPendingBindings true until
      // executeBindings runs.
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
    // Only variable id 11 is accepted. Any other id returns false, and the model passed in is
    // discarded.
    if (11 == variableId) {
      setModel((NoticeHomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable NoticeHomeViewModel Model) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Reset to zero under the lock, with no view updates, since no view property depends on a
      // variable.
      mDirtyFlags = 0;
    }
  }
}
