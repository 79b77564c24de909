/*
 * Abstract binding for R.layout.item_article_small_layout that exposes the root LinearLayout and
 * two TextViews as fields and holds one variable, an ArticleModel. The subclass implements
 * setArticleModel to store the model and schedule a rebind, and that rebind writes the model's
 * title into articleContentItemTitle. getArticleModel returns whatever was last set, which may be
 * null. inflate and bind go through DataBindingUtil, which returns the binding registered for the
 * layout.
 */
package com.jalredex.yunyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalredex.yunyue.R;
import com.jalredex.yunyue.model.ArticleModel;

public abstract class ItemArticleSmallLayoutBinding extends ViewDataBinding {
    /**
     * This is the layout's root view itself: the subclass passes the root in rather than looking
     * it up by id.
     */
    @NonNull
    public final LinearLayout articleContentItem;

    @NonNull
    public final TextView articleContentItemShare;

    @NonNull
    public final TextView articleContentItemTitle;

    /**
     * Protected so that the subclass's setter and executeBindings can use it directly; it is null
     * until setArticleModel is called.
     */
    protected ArticleModel mArticleModel;

    protected ItemArticleSmallLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout articleContentItem, TextView articleContentItemShare,
            TextView articleContentItemTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.articleContentItem = articleContentItem;
        this.articleContentItemShare = articleContentItemShare;
        this.articleContentItemTitle = articleContentItemTitle;
    }

    public abstract void setArticleModel(@Nullable ArticleModel articleModel);

    @Nullable
    public ArticleModel getArticleModel() {
        return mArticleModel;
    }

    @NonNull
    public static ItemArticleSmallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the returned root, for
        // example to a list row container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemArticleSmallLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater,
                R.layout.item_article_small_layout, root, attachToRoot);
    }

    public static ItemArticleSmallLayoutBinding bind(@NonNull View view) {
        // Reuses the binding already attached to view if there is one; view must be the root of
        // this item layout.
        return DataBindingUtil.bind(view);
    }
}
