/*
 * Binding of fragment_video_call_remind: the recommendation (msg_call_records_recommend_view,
 * included under the root) is a contained binding kept in step with this one; the other views
 * are found by id.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotro.boob.R;
import com.obnotro.lemon.embassy.notice.ui.IMSliderTabView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentVideoCallRemindBindingImpl extends FragmentVideoCallRemindBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Sized 6 like the bindings array: the root in slot 0, the include in slot 1, and four views
    // found by id in slots 2 to 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // The include sits under slot 0 (the root), and its binding, bound as
    // msg_call_records_recommend_view, fills slot 1.
    sIncludes.setIncludes(0, new String[] {"msg_call_records_recommend_view"}, new int[] {1},
        new int[] {R.layout.msg_call_records_recommend_view});
    sViewsWithIds = new SparseIntArray();
    // Ids take slots in the order listed: close 2, tab_layout 3, refresh_layout 4, list_records 5.
    sViewsWithIds.put(R.id.close, 2);
    sViewsWithIds.put(R.id.tab_layout, 3);
    sViewsWithIds.put(R.id.refresh_layout, 4);
    sViewsWithIds.put(R.id.list_records, 5);
  }

  @NonNull
  public final FrameLayout mboundView0;

  /**
   * All bits are set at first, so pending work shows until the constructor's invalidateAll narrows
   * it to bit 0.
   */
  public long mDirtyFlags = -1L;

  public FragmentVideoCallRemindBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public FragmentVideoCallRemindBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered into the base constructor's order: close (2), listRecords (5),
    // recordLayout (1), refreshLayout (4), tabLayout (3); any mismatch here fails the cast or
    // binds the wrong view.
    super(bindingComponent, root, 0, (ImageView) bindings[2], (RecyclerView) bindings[5],
        (MsgCallRecordsRecommendViewBinding) bindings[1], (SmartRefreshLayout) bindings[4],
        (IMSliderTabView) bindings[3]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Routes the recommendation's rebind requests to this binding, so both rebind in one pass; it
    // comes before invalidateAll so the first invalidation reaches a contained binding.
    setContainedBinding(this.recordLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // The recommendation is invalidated too, so a full rebind here also redoes its bindings.
    recordLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // This binding may be clean while the recommendation still has work, so the recommendation's
    // answer is returned.
    return recordLayout.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 26 is videoCallRemindViewModel; no view is bound to it.
    return 26 == variableId;
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // Nothing is observed, since 0 was passed as the local field count.
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The recommendation gets the same owner, so any lifecycle-aware bindings in it follow this
    // page.
    recordLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Executes the recommendation's pending bindings after this binding's flag is cleared.
    executeBindingsOn(recordLayout);
  }
}
