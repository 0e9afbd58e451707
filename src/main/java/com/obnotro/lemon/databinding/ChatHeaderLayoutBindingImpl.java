/*
 * Binds the chat header layout, which has no variables. Six view ids map to slots 1 to 6, and
 * mapBindings collects them into a seven-slot array. The constructor passes them to the abstract
 * base in parameter order and keeps slot 0 as the FrameLayout rootFrame. Dirty-flag handling is
 * the same as in the other Impl bindings: set on invalidate, cleared on execute.
 */
package com.obnotro.lemon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChatHeaderLayoutBindingImpl extends ChatHeaderLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot indexes here must match the casts below; for example, rv_gallery at 6 becomes the
        // RecyclerView argument bindings[6].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnotro.boob.R.id.clt_header_frame, 1);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_from, 2);
        sViewsWithIds.put(com.obnotro.boob.R.id.iv_region, 3);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_name, 4);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_more, 5);
        sViewsWithIds.put(com.obnotro.boob.R.id.rv_gallery, 6);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootFrame;

    public ChatHeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The count 7 is the root at index 0 plus six mapped views; a new id needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ChatHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments are ordered as the base constructor lists them (frame, region, gallery, from,
        // more, name), so indexes jump 1, 3, 6, 2, 5, 4.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to the root view.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Called only after every field is set; it swaps the all-ones starting flags for a single
        // bit and requests a rebind.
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
        // Returns true for every id, with nothing stored.
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flags under the lock, so hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
