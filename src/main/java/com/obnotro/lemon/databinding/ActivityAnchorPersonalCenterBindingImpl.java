/*
 * Binds the anchor personal-center layout to typed view references and has no data variables. The
 * short constructor has mapBindings scan the inflated tree into an 18-slot array, using
 * sViewsWithIds for views that carry ids. The long constructor hands those slots to the parent
 * class and keeps the root and tag layouts itself. dirtyFlags, guarded by the instance lock, is
 * the only state: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears
 * it, because there are no expressions to evaluate.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnotro.boob.R;

public class ActivityAnchorPersonalCenterBindingImpl extends ActivityAnchorPersonalCenterBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 and 1 are not listed
        // because mapBindings finds those views through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.anchor_header_view, 2);
        sViewsWithIds.put(R.id.tv_anchor_desc_label, 3);
        sViewsWithIds.put(R.id.user_anchor_tv_desc, 4);
        sViewsWithIds.put(R.id.tv_personal_label, 5);
        sViewsWithIds.put(R.id.rv_anchor_tag_personal, 6);
        sViewsWithIds.put(R.id.tv_album_label, 7);
        sViewsWithIds.put(R.id.rv_anchor_album, 8);
        sViewsWithIds.put(R.id.clt_anchor_video_call, 9);
        sViewsWithIds.put(R.id.svg_accept, 10);
        sViewsWithIds.put(R.id.iv_anchor_video_call, 11);
        sViewsWithIds.put(R.id.tv_anchor_video_call, 12);
        sViewsWithIds.put(R.id.llt_anchor_price_frame, 13);
        sViewsWithIds.put(R.id.iv_diamond, 14);
        sViewsWithIds.put(R.id.tv_anchor_price, 15);
        sViewsWithIds.put(R.id.tv_toolbar_back, 16);
        sViewsWithIds.put(R.id.tv_toolbar_more, 17);
    }
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout tagLayout;

    // Dirty flags; -1 marks every binding dirty until the first execution.
    public long dirtyFlags = -1L;
    public ActivityAnchorPersonalCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 is one more than the highest slot, 17, so every index in sViewsWithIds fits in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public ActivityAnchorPersonalCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing observable is watched. Argument order must follow the
        // parent constructor; for example, bindings[9] is clt_anchor_video_call, passed as a
        // FrameLayout. Slot 2 is wrapped with LayoutAnchorHeaderViewBinding.bind, or becomes null
        // if that view is missing.
        super(bindingComponent, root, 0
            , bindings[2] != null ? com.obnotro.lemon.databinding.LayoutAnchorHeaderViewBinding.bind((View) bindings[2]) : null
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag drops the marker mapBindings used to find this view; the same is done
        // for tagLayout below.
        this.rootLayout.setTag(null);
        this.tagLayout = (android.widget.LinearLayout) bindings[1];
        this.tagLayout.setTag(null);
        // Ties the root view to this binding instance.
        setRootTag(root);
        // Requests a rebind and replaces the initial -1 flags with 0x1, so hasPendingBindings
        // reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no binding expressions, execution only clears the flags, after which
            // hasPendingBindings returns false.
            dirtyFlags = 0;
        }
    }
}
