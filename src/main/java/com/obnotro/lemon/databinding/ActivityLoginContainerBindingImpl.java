/*
 * Connects the views of the login container layout to typed fields without evaluating any binding
 * expressions. A static id table tells mapBindings which view goes into which slot of a 19-entry
 * array. The constructor passes those slots to the superclass, keeps the root layout, and ends
 * with invalidateAll. The view model given through setVariable is not kept, so executeBindings
 * only clears mDirtyFlags under the object's lock.
 */
package com.obnotro.lemon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityLoginContainerBindingImpl extends ActivityLoginContainerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Slot 0 is kept for the root layout, so the ids take slots 1 to 18 and the array needs 19
     * entries.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnotro.boob.R.id.login_iv_background, 1);
        sViewsWithIds.put(com.obnotro.boob.R.id.splash_iv_logo, 2);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_tv_app_name, 3);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_llt_visitor, 4);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_tv_last_visitor, 5);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_llt_google, 6);
        sViewsWithIds.put(com.obnotro.boob.R.id.iv_icon_google, 7);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_the_last_gg, 8);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_llt_facebook, 9);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_iv_ic_facebook, 10);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_tv_last_facebook, 11);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_llt_account, 12);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_iv_ic_account, 13);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_tv_last_account, 14);
        sViewsWithIds.put(com.obnotro.boob.R.id.frameLayout, 15);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_fl_agreement_switch, 16);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_tv_agreement_switch, 17);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_tv_agreement, 18);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityLoginContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A view id that is absent from the inflated layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includedLayouts, sViewsWithIds));
    }
    public ActivityLoginContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the superclass constructor, not in slot order: slot 1,
        // id login_iv_background, goes as the fourth view argument. A view whose type differs from
        // its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout gave the root for mapBindings, then setRootTag stores this
        // binding on root so it can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, and any nonzero value counts as pending until
                // executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings write under; right
            // after construction the value is 0x2, so this returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the binding variable id of the view model
        if (7 == variableId) {
            // Another type under id 7 throws ClassCastException, while null passes the cast.
            setViewModel((com.obnotro.lemon.embassy.signin.LoginAppViewModel) variable);
        }
        else {
            // False tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.obnotro.lemon.embassy.signin.LoginAppViewModel ViewModel) {
        // not used, ignore
    }



    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered, so nothing is observed and no rebind is ever requested
        // from here.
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
