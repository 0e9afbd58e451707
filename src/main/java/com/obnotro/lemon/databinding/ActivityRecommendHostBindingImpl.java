/*
 * Binds the recommended-host layout, whose root is a FrameLayout, to typed view fields without
 * evaluating binding expressions. mapBindings fills a 15-entry array, with slot 0 for the root and
 * slots 1 to 14 from the id table. The constructor passes those views to the superclass, then
 * invalidateAll marks the binding dirty and requests a rebind. The RecommendHostViewModel offered
 * through setVariable under id 17 is not kept, so executeBindings only clears mDirtyFlags.
 */
package com.obnotro.lemon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityRecommendHostBindingImpl extends ActivityRecommendHostBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        // The slot numbers here are what the constructor indexes, so changing one means changing
        // the matching bindings index below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnotro.boob.R.id.background_fl, 1);
        sViewsWithIds.put(com.obnotro.boob.R.id.llt_user_warp, 2);
        sViewsWithIds.put(com.obnotro.boob.R.id.iv_face, 3);
        sViewsWithIds.put(com.obnotro.boob.R.id.iv_region, 4);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_user_name, 5);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_sign, 6);
        sViewsWithIds.put(com.obnotro.boob.R.id.rv_tags, 7);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_next_search, 8);
        sViewsWithIds.put(com.obnotro.boob.R.id.llt_invited_call, 9);
        sViewsWithIds.put(com.obnotro.boob.R.id.flt_recommend_search, 10);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_search_desc, 11);
        sViewsWithIds.put(com.obnotro.boob.R.id.lot_search, 12);
        sViewsWithIds.put(com.obnotro.boob.R.id.iv_top_back, 13);
        sViewsWithIds.put(com.obnotro.boob.R.id.iv_finish, 14);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public ActivityRecommendHostBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, sViewsWithIds));
    }
    public ActivityRecommendHostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in its own order: for example slot 9, llt_invited_call, is a
        // CardView passed seventh, and slot 12, lot_search, is a LottieAnimationView passed ninth.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag used by mapBindings, then setRootTag stores this binding on
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit set here, and hasPendingBindings reports true while any bit
                // remains.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock shared with invalidateAll and executeBindings, so a flag set
            // on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the binding variable id of the view model
        if (17 == variableId) {
            // A non-null object of another type throws ClassCastException here.
            setViewModel((com.obnotro.lemon.embassy.yell.RecommendHostViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Nothing is stored, so setting the view model changes no dirty bit and triggers no rebind.
     */
    public void setViewModel(@Nullable com.obnotro.lemon.embassy.yell.RecommendHostViewModel ViewModel) {
        // not used, ignore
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
