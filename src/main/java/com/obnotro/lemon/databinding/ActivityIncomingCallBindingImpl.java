/*
 * Ties the incoming-call screen's view tree to typed fields. The static table gives nine view ids
 * slots 1–9 of an array, and mapBindings fills that array from the inflated root, with slot 0
 * holding the root layout. The second constructor then casts each slot and hands it to the base
 * class. With no variables or observed fields, the only state is mDirtyFlags: invalidateAll marks
 * it nonzero and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether that cycle is still open.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityIncomingCallBindingImpl extends ActivityIncomingCallBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id's value is its slot in the bindings array. Slot 0 is kept for the root, so the
        // highest slot here, 9, gives the array length of 10 passed to mapBindings below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obnotro.boob.R.id.vv_video_face, 1);
        sViewsWithIds.put(com.obnotro.boob.R.id.call_user_face_bg_iv, 2);
        sViewsWithIds.put(com.obnotro.boob.R.id.user_name_tv, 3);
        sViewsWithIds.put(com.obnotro.boob.R.id.label_recycler_view, 4);
        sViewsWithIds.put(com.obnotro.boob.R.id.call_action_warp_view, 5);
        sViewsWithIds.put(com.obnotro.boob.R.id.flt_accept, 6);
        sViewsWithIds.put(com.obnotro.boob.R.id.svg_accept, 7);
        sViewsWithIds.put(com.obnotro.boob.R.id.iv_accept, 8);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_btn_decline, 9);
    }

    public ActivityIncomingCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10
                , sIncludes, sViewsWithIds));
    }
    public ActivityIncomingCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the base constructor's parameter order, not slot order, which is
        // why bindings[5] comes first. A cast throws ClassCastException if the layout's view at
        // that id changes type. The leading 0 is the count of observed local fields.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.FrameLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.VideoView) bindings[1]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Once super returned, the field initializer set mDirtyFlags to all ones; this call
        // replaces that with 0x1 and schedules the first pass.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
