/*
 * Connects the invitation-call layout to ActivityInvitationCallBinding. Thirteen ids are assigned
 * slots 1–13, mapBindings collects the matching views plus the root in slot 0, and the constructor
 * casts them into the base fields. Binding state is a single dirty word: the constructor's
 * invalidateAll sets it and requests a rebind. executeBindings is the only step that clears it and
 * has no expressions to evaluate.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityInvitationCallBindingImpl extends ActivityInvitationCallBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obnotro.boob.R.id.face_video_view, 1);
        sViewsWithIds.put(com.obnotro.boob.R.id.face_bg_iv, 2);
        sViewsWithIds.put(com.obnotro.boob.R.id.price_bg_view, 3);
        sViewsWithIds.put(com.obnotro.boob.R.id.price_tv, 4);
        sViewsWithIds.put(com.obnotro.boob.R.id.svg_invite_love, 5);
        sViewsWithIds.put(com.obnotro.boob.R.id.rotate_warp_view, 6);
        sViewsWithIds.put(com.obnotro.boob.R.id.anima_loading_iv, 7);
        sViewsWithIds.put(com.obnotro.boob.R.id.progress_bar, 8);
        sViewsWithIds.put(com.obnotro.boob.R.id.countdown_time_tv, 9);
        sViewsWithIds.put(com.obnotro.boob.R.id.loading_tips_tv, 10);
        sViewsWithIds.put(com.obnotro.boob.R.id.provider_name_tv, 11);
        sViewsWithIds.put(com.obnotro.boob.R.id.label_list_view, 12);
        sViewsWithIds.put(com.obnotro.boob.R.id.end_call_iv, 13);
    }

    public ActivityInvitationCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is thirteen mapped ids plus the root slot. The size must stay one more than the
        // highest slot in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14
                , sIncludes, sViewsWithIds));
    }
    public ActivityInvitationCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root layout comes from slot 0 and is passed eighth because that is where rootLayout
        // sits in the base signature. The cast to RoundProgressBarView fails at runtime if the
        // layout uses another class for that id.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.VideoView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (android.widget.TextView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.view.View) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (com.obnotro.lemon.xoview.RoundProgressBarView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.FrameLayout) bindings[6]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[5]
        );
        // Clears the view tag that marked the root for mapping; setRootTag then records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the super call registered zero observed fields, so no change
        // notification has anything to act on.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass. After it, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
