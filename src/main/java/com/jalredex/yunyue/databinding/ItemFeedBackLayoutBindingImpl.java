/*
 * Binding for a layout with nothing to bind: the constructor passes the root to
 * EmptyLayoutBinding, which tags it and requests an empty rebind.
 */
package com.jalredex.yunyue.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemFeedBackLayoutBindingImpl extends EmptyLayoutBinding {
    public ItemFeedBackLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
