/*
 * Shows a caller-owned list as article rows and reports taps and list-end binds through two
 * optional listeners. The adapter reads the list by reference, so the owner that adds pages must
 * also notify the adapter. Both listeners may be null, and each use checks for that.
 */
package com.jalredex.yunyue.ui.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalredex.yunyue.databinding.ItemArticleSmallLayoutBinding;
import com.jalredex.yunyue.model.ArticleModel;

import app.core.lib.listener.ItemClickListener;
import app.core.lib.listener.LoadListener;

import java.util.List;

/**
 * 文章列表: 点击条目或分享交给 ItemClickListener，绑定到最后一条时加载更多
 */
public final class ArtListAdapter extends RecyclerView.Adapter<ArtListAdapter.ArticleHolder> {

    private final LayoutInflater inflater;
    /**
     * Shared with the owner, not copied, so its size is read fresh on every bind and count.
     */
    private final List<Object> list;
    private LoadListener loadListener;
    private ItemClickListener itemClickListener;

    public ArtListAdapter(Context context, List<Object> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ArticleHolder holder = new ArticleHolder(ItemArticleSmallLayoutBinding.inflate(inflater, parent, false));
        // One listener serves both the row and its share button. The receiver tells them apart by
        // the view it is given.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The position is read at tap time, so it follows later inserts above the row.
                    // During a pending layout change RecyclerView can report NO_POSITION (-1).
                    itemClickListener.onItemClick(holder, view, holder.getAdapterPosition());
                }
            }
        };
        holder.binding.articleContentItem.setOnClickListener(clickListener);
        holder.binding.articleContentItemShare.setOnClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleHolder holder, int position) {
        Object item = list.get(position);
        // An item that is not an ArticleModel binds null, so the row shows empty rather than
        // throwing.
        holder.binding.setArticleModel(item instanceof ArticleModel ? (ArticleModel) item : null);
        holder.binding.executePendingBindings();
        // Fires each time the last row is bound, not once per page. Scrolling that row out and
        // back in calls onLoadMore again, so the listener must tolerate repeats.
        if (position == list.size() - 1 && loadListener != null) {
            loadListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static final class ArticleHolder extends RecyclerView.ViewHolder {
        final ItemArticleSmallLayoutBinding binding;

        ArticleHolder(ItemArticleSmallLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
