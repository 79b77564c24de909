/*
 * Keeps articleContentItemTitle showing the title of the current ArticleModel. setArticleModel,
 * called directly or through setVariable with BR.articleModel, stores the model, sets dirty bit
 * 0x1 and requests a rebind. executeBindings later takes and clears the flags under the lock and
 * writes the title if bit 0x1 or 0x2 is set. Only the title view is written; the share view is
 * looked up but never bound.
 */
package com.jalredex.yunyue.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jalredex.yunyue.BR;
import com.jalredex.yunyue.R;
import com.jalredex.yunyue.model.ArticleModel;

// Binds articleModel.title to the title view.
public class ItemArticleSmallLayoutBindingImpl extends ItemArticleSmallLayoutBinding {
    // flag 0 (0x1L): articleModel; flag 1 (0x2L): null
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemArticleSmallLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0,
                (LinearLayout) root,
                (TextView) root.findViewById(R.id.article_content_item_share),
                (TextView) root.findViewById(R.id.article_content_item_title));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full refresh. Because executeBindings tests 0x3, this bit alone rewrites
            // the title: right after construction no model is set, so the title becomes null.
            mDirtyFlags = 0x2L;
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
        // Any other id returns false, so the caller knows that this layout has no such variable.
        if (BR.articleModel == variableId) {
            setArticleModel((ArticleModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setArticleModel(@Nullable ArticleModel articleModel) {
        this.mArticleModel = articleModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of BR.articleModel about the change, and
        // requestRebind schedules executeBindings rather than running it immediately.
        notifyPropertyChanged(BR.articleModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing under the lock means a setArticleModel that arrives during
            // a bind sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArticleModel articleModel = mArticleModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves the title null, which setText shows as empty text.
            String articleModelTitle = null;
            if (articleModel != null) {
                articleModelTitle = articleModel.getTitle();
            }
            this.articleContentItemTitle.setText(articleModelTitle);
        }
    }
}
