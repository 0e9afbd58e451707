/*
 * Binding of fragment_setting_language: the title bar (setting_title_bar_layout, included under
 * the root) is a contained binding kept in step with this one; the list is found by id.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotro.boob.R;

public class FragmentSettingLanguageBindingImpl extends FragmentSettingLanguageBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Sized 3 like the bindings array; the include sits under slot 0 (the root) and its binding
    // fills slot 1, bound as setting_title_bar_layout.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] {"setting_title_bar_layout"}, new int[] {1},
        new int[] {R.layout.setting_title_bar_layout});
    sViewsWithIds = new SparseIntArray();
    // The list alone is found by id and takes slot 2, since slot 1 belongs to the include.
    sViewsWithIds.put(R.id.recycler_view, 2);
  }

  @NonNull
  public final LinearLayout mboundView0;

  /**
   * Starts with every bit set, so pending work shows before the constructor's invalidateAll
   * narrows it to bit 0.
   */
  public long mDirtyFlags = -1L;

  public FragmentSettingLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public FragmentSettingLanguageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (SettingTitleBarLayoutBinding) bindings[1],
        (RecyclerView) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Routes the title bar's rebind requests to this binding, so both rebind together; it comes
    // before invalidateAll so the first invalidation reaches a contained header.
    setContainedBinding(this.header);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Invalidating the title bar too makes a full rebind here redo its bindings.
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // When this binding is clean, pending work may still sit in the title bar, so its answer
    // decides the result.
    return header.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 19 is settingLanguageViewModel; no view is bound to it.
    return 19 == variableId;
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // Nothing is observed, since the local field count passed up is 0, so no change is handled.
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the title bar, so any lifecycle-aware bindings in it follow this
    // page.
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Executes the title bar's pending bindings once this binding's flag is cleared.
    executeBindingsOn(header);
  }
}
