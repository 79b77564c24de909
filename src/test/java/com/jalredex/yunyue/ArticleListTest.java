/*
 * Runs the ZhuanFa article list against the test server and checks it by asserting on the
 * fragment's listData, page, recyclerView and viewModel and on the requests the server recorded.
 * Each test opens the list through openList, which leaves it in content, so the helpers that read
 * rows and ids must run after it. The last test checks the generated data binding mapper on its
 * own.
 */
package com.jalredex.yunyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalredex.yunyue.model.ArticleModel;
import com.jalredex.yunyue.ui.content.ArticleFragmentContent;
import com.jalredex.yunyue.ui.zhuanfa.ZhuanFaFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ArticleListTest extends AppTest {

    private ArticleFragmentContent content;

    private ArticleFragmentContent openList() {
        return content = openArticleList();
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        // Every item is assumed to be an ArticleModel. Any other item fails the cast.
        for (Object item : content.listData) ids.add(((ArticleModel) item).getArtId());
        return ids;
    }

    private static List<String> range(int from, int to) {
        List<String> ids = new ArrayList<>();
        for (int i = from; i <= to; i++) ids.add(String.valueOf(i));
        return ids;
    }

    private View row(int position, int id) {
        // Waits for the row to be laid out, because a position off screen or not yet bound has no
        // holder.
        waitUntil(() -> content.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return content.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void theFirstPageShowsAndTheListEndLoadsTheNextBelow() {
        openList();
        // Page 3 means two loads have landed: page 1 from the constructor and page 2 from binding
        // the last row.
        waitUntil(() -> content.page == 3);
        assertEquals(range(1001, 1008), ids());
        assertEquals("春日踏青好去处推荐", ((TextView) row(0, R.id.article_content_item_title)).getText().toString());
        List<JsonObject> asked = server.requests("/api/article/list");
        assertEquals(1, asked.get(0).get("page").getAsInt());
        assertEquals(2, asked.get(1).get("page").getAsInt());
        // The list-end load asks "down", unlike the constructor's "up".
        assertEquals("down", asked.get(1).get("direction").getAsString());
        assertEquals(ZhuanFaFragment.ART_TYPE, asked.get(1).get("artType").getAsInt());
    }

    @Test
    public void pullDownAndReTappingTheTabPutTheNextPageAbove() {
        JsonArray list = data.getAsJsonObject("articles").getAsJsonArray("list");
        // Copies of the first article with ids 1011 to 1016 give the server enough rows for two
        // more pages of four.
        for (int i = 11; i <= 16; i++) {
            JsonObject more = list.get(0).getAsJsonObject().deepCopy();
            more.addProperty("artId", String.valueOf(1000 + i));
            list.add(more);
        }
        openList();
        waitUntil(() -> content.page == 3);
        content.a();
        waitUntil(() -> content.page == 4);
        List<String> expected = range(1009, 1012);
        // The expected order puts the page from a() above the first eight: 1009 to 1012, then 1001
        // to 1008.
        expected.addAll(range(1001, 1008));
        assertEquals(expected, ids());
        activity.findViewById(R.id.main_ll_tab2).performClick();
        waitUntil(() -> content.page == 5);
        // Re-tapping the current tab puts the next four, 1013 to 1016, above again.
        expected.addAll(0, range(1013, 1016));
        assertEquals(expected, ids());
        // Request index 3 is the fourth call, the one from the tab tap.
        assertEquals("up", server.requests("/api/article/list").get(3).get("direction").getAsString());
    }

    @Test
    public void aFailedLoadKeepsThePage() {
        openList();
        waitUntil(() -> content.page == 3);
        // With the server gone the next load fails, and the test waits on the false flag rather
        // than on a page change.
        server.stop();
        content.b();
        waitUntil(() -> Boolean.FALSE.equals(content.viewModel.getLoadSuccess().getValue()));
        assertEquals(3, content.page);
        assertEquals(8, content.listData.size());
    }

    @Test
    public void aRecreatedListViewAddsEachLoadOnce() {
        openList();
        waitUntil(() -> content.page == 3);
        FragmentManager manager = content.getParentFragmentManager();
        // Detach and attach rebuild the fragment's view but keep the fragment and its ViewModel.
        // LiveData then hands its latest value to the new observer, which must not add that page a
        // second time.
        manager.beginTransaction().detach(content).commitNow();
        manager.beginTransaction().attach(content).commitNow();
        settle();
        int page = content.page;
        content.a();
        waitUntil(() -> content.page > page);
        settle();
        // One load must move the page by exactly one, and the set-size check proves no id appears
        // twice.
        assertEquals(page + 1, content.page);
        assertEquals(new HashSet<>(ids()).size(), ids().size());
    }

    @Test
    public void aRowTapOpensItsArticle() {
        openList();
        row(0, R.id.article_content_item).performClick();
        assertEquals(server.url() + "/article?artId=1001&artTypeId=1&artClassify=%E6%8E%A8%E8%8D%90&requestId=req0001&ctxData=ctx1",
                nextStarted());
    }

    @Test
    public void aShareTapAsksForTheShareInfoOfItsArticleAndTarget() {
        openList();
        // the rows' share targets are "", "timegroup" and "timeline"
        for (int i = 0; i < 3; i++) {
            row(i, R.id.article_content_item_share).performClick();
            int asked = i + 1;
            waitUntil(() -> server.requests("/api/share/info").size() == asked);
            JsonObject request = server.requests("/api/share/info").get(i);
            assertEquals("article", request.get("shareType").getAsString());
            // An empty row target is expected to be sent as "timegroup", so rows 0 and 1 both ask
            // for it.
            assertEquals(i < 2 ? "timegroup" : "timeline", request.get("shareTarget").getAsString());
            assertEquals(String.valueOf(1001 + i), request.get("shareArtId").getAsString());
            assertEquals("ctx" + (i + 1), request.get("shareExtra").getAsString());
        }
    }

    @Test
    public void eachBindingLayoutGetsItsBindingAndAWrongTagThrows() {
        LayoutInflater inflater = LayoutInflater.from(org.robolectric.RuntimeEnvironment.getApplication());
        // Each key is a layout tag, for example "layout/fragment_zhuanfa_0". The prefix and the
        // "_0" are stripped, and each underscore part is capitalised, giving "FragmentZhuanfa"
        // plus "BindingImpl".
        for (Map.Entry<String, Integer> layout : DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.entrySet()) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getValue(), new FrameLayout(inflater.getContext()), false);
            StringBuilder name = new StringBuilder();
            for (String part : layout.getKey().replaceAll("^layout/|_0$", "").split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            assertEquals(name + "BindingImpl", binding.getClass().getSimpleName());
        }
        View view = new View(inflater.getContext());
        // A view with no tag must throw.
        assertThrows(RuntimeException.class, () -> new DataBinderMapperImpl().getDataBinder(null, view, R.layout.fragment_shoutu));
        view.setTag("layout/fragment_zhuanfa_0");
        // A view tagged for a different layout than the one requested must throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new DataBinderMapperImpl().getDataBinder(null, view, R.layout.fragment_shoutu));
    }
}
