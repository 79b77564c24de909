/*
 * Abstract binding for R.layout.fragment_zhuanfa that exposes one FrameLayout container as a final
 * field, set once by the constructor. inflate and bind go through DataBindingUtil, which returns
 * the binding registered for the layout.
 */
package com.jalredex.yunyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalredex.yunyue.R;

public abstract class FragmentZhuanfaBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout zhuanfaContentContainer;

    protected FragmentZhuanfaBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout zhuanfaContentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.zhuanfaContentContainer = zhuanfaContentContainer;
    }

    @NonNull
    public static FragmentZhuanfaBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the caller must add the returned root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentZhuanfaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater,
                R.layout.fragment_zhuanfa, root, attachToRoot);
    }

    public static FragmentZhuanfaBinding bind(@NonNull View view) {
        // Returns the binding already attached to view if one exists; view must be this layout's
        // root.
        return DataBindingUtil.bind(view);
    }
}
