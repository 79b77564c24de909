/*
 * Binding for a layout with no views or variables to bind: the root goes to EmptyLayoutBinding,
 * which tags it and requests one empty rebind.
 */
package com.jalredex.yunyue.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemFeedBackInfoReplyUserLayoutBindingImpl extends EmptyLayoutBinding {
    public ItemFeedBackInfoReplyUserLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
