/*
 * Concrete binding that finds the two buttons by id and passes them to FragmentShoutuBinding. With
 * no variables, its only state is mDirtyFlags, which invalidateAll sets to 0x1 and executeBindings
 * zeroes without updating any view.
 */
package com.jalredex.yunyue.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jalredex.yunyue.R;

// Views only, no variables.
public class FragmentShoutuBindingImpl extends FragmentShoutuBinding {
    /**
     * All bits set at first, then replaced with 0x1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentShoutuBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Both ids must be present in the layout, because the fields that receive them are
        // @NonNull.
        super(bindingComponent, root, 0,
                (Button) root.findViewById(R.id.shoutu_invite_time_group),
                (Button) root.findViewById(R.id.shoutu_invite_timeline));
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
        // The layout has no variable ids, so every id is refused.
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
