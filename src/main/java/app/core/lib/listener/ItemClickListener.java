/*
 * Callback for taps and long presses on a RecyclerView item, with its holder, the clicked view and
 * its position.
 */
package app.core.lib.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemClickListener {
    void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position);

    void onItemLongClick(RecyclerView.ViewHolder viewHolder, View view, int position);
}
