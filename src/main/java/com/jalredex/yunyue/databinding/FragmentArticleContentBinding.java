/*
 * Abstract binding for R.layout.fragment_article_content that exposes a RecyclerView, a
 * ProgressBar and a SpringView as final fields. The constructor sets each field once from views
 * that the concrete subclass finds. The static inflate and bind methods go through
 * DataBindingUtil, which returns the binding registered for this layout.
 */
package com.jalredex.yunyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalredex.yunyue.R;
import com.liaoinstan.springview.widget.SpringView;

public abstract class FragmentArticleContentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView articleContentListView;

    @NonNull
    public final ProgressBar articleContentProgressBar;

    @NonNull
    public final SpringView springRefreshView;

    protected FragmentArticleContentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView articleContentListView,
            ProgressBar articleContentProgressBar, SpringView springRefreshView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.articleContentListView = articleContentListView;
        this.articleContentProgressBar = articleContentProgressBar;
        this.springRefreshView = springRefreshView;
    }

    @NonNull
    public static FragmentArticleContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the returned root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentArticleContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater,
                R.layout.fragment_article_content, root, attachToRoot);
    }

    public static FragmentArticleContentBinding bind(@NonNull View view) {
        // Reuses the binding already attached to view if there is one, otherwise creates one; view
        // must be the root of a fragment_article_content layout.
        return DataBindingUtil.bind(view);
    }
}
