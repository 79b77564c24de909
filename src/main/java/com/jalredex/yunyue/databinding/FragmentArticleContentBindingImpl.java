/*
 * Concrete binding that finds the list, progress bar and refresh view by id in the inflated root
 * and hands them to FragmentArticleContentBinding. The layout has no variables, so the only state
 * is mDirtyFlags. invalidateAll sets it to 0x1 to request a rebind, and executeBindings clears it
 * without touching any view.
 */
package com.jalredex.yunyue.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.jalredex.yunyue.R;
import com.liaoinstan.springview.widget.SpringView;

// Views only, no variables.
public class FragmentArticleContentBindingImpl extends FragmentArticleContentBinding {
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x1 right
     * away.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentArticleContentBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Each id must exist in the layout, because the base class stores these lookups in
        // @NonNull fields.
        super(bindingComponent, root, 0,
                (RecyclerView) root.findViewById(R.id.article_content_list_view),
                (ProgressBar) root.findViewById(R.id.article_content_progress_bar),
                (SpringView) root.findViewById(R.id.spring_refresh_view));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
