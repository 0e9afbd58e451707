/*
 * Binds the chat action bar, which has no variables. Five view ids map to slots 1 to 5,
 * mapBindings fills a six-slot array, and the constructor hands those views to the superclass
 * while keeping slot 0 as rootLayout. A single dirty-flag word, guarded by the instance lock,
 * records whether a binding pass is pending.
 */
package com.obnotro.lemon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChatActionbarBindingImpl extends ChatActionbarBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are slot indexes, so chat_iv_face at 3 must stay paired with the bindings[3] cast
        // to BaseRoundImageView below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnotro.boob.R.id.chat_tv_back, 1);
        sViewsWithIds.put(com.obnotro.boob.R.id.chat_tv_more, 2);
        sViewsWithIds.put(com.obnotro.boob.R.id.chat_iv_face, 3);
        sViewsWithIds.put(com.obnotro.boob.R.id.chat_llt_online_status, 4);
        sViewsWithIds.put(com.obnotro.boob.R.id.chat_tv_name, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ChatActionbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The array size of 6 is the root slot plus the five mapped ids; it must grow with the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ChatActionbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; 0 means no observable
        // local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.zalreria.traditional.view.BaseRoundImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, and it replaces the all-ones starting value of
        // mDirtyFlags with one bit so a rebind is queued.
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
        // Returns true for any id, and no value is stored.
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
            // Clearing the word is the whole pass, so hasPendingBindings reads false afterwards.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
