/*
 * Abstract binding for R.layout.fragment_shoutu that exposes two Buttons as final fields, set once
 * by the constructor from views the concrete subclass finds. inflate and bind delegate to
 * DataBindingUtil, which returns the binding registered for that layout.
 */
package com.jalredex.yunyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalredex.yunyue.R;

public abstract class FragmentShoutuBinding extends ViewDataBinding {
    @NonNull
    public final Button shoutuInviteTimeGroup;

    @NonNull
    public final Button shoutuInviteTimeline;

    protected FragmentShoutuBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button shoutuInviteTimeGroup, Button shoutuInviteTimeline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shoutuInviteTimeGroup = shoutuInviteTimeGroup;
        this.shoutuInviteTimeline = shoutuInviteTimeline;
    }

    @NonNull
    public static FragmentShoutuBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToRoot false, so the caller adds the returned root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShoutuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater,
                R.layout.fragment_shoutu, root, attachToRoot);
    }

    public static FragmentShoutuBinding bind(@NonNull View view) {
        // Reuses a binding already attached to view if there is one; view must be a root of this
        // layout.
        return DataBindingUtil.bind(view);
    }
}
