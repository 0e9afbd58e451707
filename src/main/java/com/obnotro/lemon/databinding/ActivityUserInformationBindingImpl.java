/*
 * Binds the user information screen, which uses no variables. A static table gives fourteen view
 * ids their slot indexes, and mapBindings collects the inflated views into an array. The
 * constructor casts each slot into the superclass's view fields, and slot 0 becomes rootFrame. One
 * dirty-flag word tracks pending work: invalidateAll sets it and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.obnotro.lemon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityUserInformationBindingImpl extends ActivityUserInformationBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot index in the bindings array; each index must agree with
        // the casts in the array constructor, e.g. rv_tag maps to 6 and bindings[6] is cast to
        // RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnotro.boob.R.id.user_info_iv_person_cover, 1);
        sViewsWithIds.put(com.obnotro.boob.R.id.user_info_cv, 2);
        sViewsWithIds.put(com.obnotro.boob.R.id.user_info_iv_person_avatar, 3);
        sViewsWithIds.put(com.obnotro.boob.R.id.user_info_tv_nickname, 4);
        sViewsWithIds.put(com.obnotro.boob.R.id.user_info_tv_desc, 5);
        sViewsWithIds.put(com.obnotro.boob.R.id.rv_tag, 6);
        sViewsWithIds.put(com.obnotro.boob.R.id.user_info_tv_video_label, 7);
        sViewsWithIds.put(com.obnotro.boob.R.id.user_info_rlv_video_list, 8);
        sViewsWithIds.put(com.obnotro.boob.R.id.user_info_tv_album_label, 9);
        sViewsWithIds.put(com.obnotro.boob.R.id.user_info_rlv_album, 10);
        sViewsWithIds.put(com.obnotro.boob.R.id.user_info_vnd, 11);
        sViewsWithIds.put(com.obnotro.boob.R.id.user_iv_back, 12);
        sViewsWithIds.put(com.obnotro.boob.R.id.toolbar_title_tv, 13);
        sViewsWithIds.put(com.obnotro.boob.R.id.user_iv_edit, 14);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootFrame;

    public ActivityUserInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 15 slots: the root at 0 plus the fourteen mapped views at 1 through 14, so
        // adding a view id means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActivityUserInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order, so a wrong index throws
        // ClassCastException or binds the wrong view.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (com.obnotro.lemon.xoview.AppBlankView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Called last so every field is assigned before a rebind is requested; it also replaces
        // the all-ones starting value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true only for id 23, after passing the value to setModel; any other id returns
        // false. A value of another type throws ClassCastException.
        boolean variableSet = true;
        // 23 is the binding variable id of the view model
        if (23 == variableId) {
            setModel((com.obnotro.lemon.embassy.myself.UserInformationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.obnotro.lemon.embassy.myself.UserInformationViewModel Model) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // After this clears the flags, hasPendingBindings returns false until invalidateAll
            // runs again.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
