// Stand-in of the outside library BRVAH (an item-click listener, obfuscated name kept), written for this app's calls.
package e.b.a.a.a.f;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public interface g_2 extends OnItemClickListener {

    void a(BaseQuickAdapter adapter, View view, int position);

    @Override
    default void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        a(adapter, view, position);
    }
}
