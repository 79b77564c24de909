/*
 * Drives MainActivity's bottom tabs, intents, back press and popup queue against the test server.
 * Most checks go through assertCurrentTab, which waits for the fragment to become visible before
 * comparing currentTab and the tab styling. Popups are looked up by the fragment tag they share,
 * so each new popup replaces the last under the same tag.
 */
package com.jalredex.yunyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.jalredex.yunyue.model.event.EventRefreshBottomBar;
import com.jalredex.yunyue.ui.mine.MineJavaFragment;
import com.jalredex.yunyue.ui.shoutu.ShouTuFragment;
import com.jalredex.yunyue.ui.zhuanfa.ZhuanFaFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTest {

    /**
     * Collects the type of each EventRefreshBottomBar delivered while this test is registered on
     * the default bus.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventRefreshBottomBar event) {
        events.add(event.getType());
    }

    private int textColor(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private int image(int id) {
        // Compares drawables by the resource they were created from, since Robolectric keeps that
        // id on its shadow.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertCurrentTab(int tab, Class<? extends Fragment> shown) {
        waitUntil(() -> tab(shown) != null && tab(shown).isVisible());
        assertEquals(tab, activity.currentTab);
        int[] texts = {R.id.main_text_tab1, R.id.main_text_tab2, R.id.main_text_tab3};
        for (int i = 0; i < 3; i++) {
            // The selected tab's text is #333333 and every other tab's is #999999.
            assertEquals(Color.parseColor(i == tab ? "#333333" : "#999999"), textColor(texts[i]));
        }
        // Only tabs 1 and 3 have their icons checked, each showing the light icon when selected
        // and the box icon otherwise.
        assertEquals(tab == 0 ? R.drawable.f_tab1_light : R.drawable.f_tab1_box, image(R.id.main_image_tab1));
        assertEquals(tab == 2 ? R.drawable.f_tab3_light : R.drawable.f_tab3_box, image(R.id.main_image_tab3));
    }

    @Test
    public void tabsSwitchAndRestyleAndTheCurrentTabPostsARefresh() {
        open();
        assertCurrentTab(0, MineJavaFragment.class);
        activity.findViewById(R.id.main_ll_tab2).performClick();
        assertCurrentTab(1, ZhuanFaFragment.class);
        assertFalse(shown(MineJavaFragment.class));
        activity.findViewById(R.id.main_ll_tab3).performClick();
        assertCurrentTab(2, ShouTuFragment.class);
        assertFalse(shown(ZhuanFaFragment.class));

        // The default EventBus lives for the whole process, so the finally block unregisters even
        // when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.main_ll_tab3).performClick();
            // A click on the current tab and switchTab to it each post one refresh, named by the
            // shown fragment's class.
            activity.switchTab(2);
            assertEquals(List.of(ShouTuFragment.class.getName(), ShouTuFragment.class.getName()), events);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertCurrentTab(2, ShouTuFragment.class);
        activity.switchTab(0);
        assertCurrentTab(0, MineJavaFragment.class);
    }

    @Test
    public void anIntentWithATabNameSwitchesToIt() {
        open();
        controller.newIntent(new Intent().putExtra("tabName", "main/tabs/shoutu"));
        assertCurrentTab(2, ShouTuFragment.class);
        // An unknown tab name leaves the current tab as it is.
        controller.newIntent(new Intent().putExtra("tabName", "main/tabs/unknown"));
        assertCurrentTab(2, ShouTuFragment.class);
    }

    @Test
    public void aRecreatedActivityShowsOnlyTheStartingTab() {
        open();
        activity.switchTab(1);
        assertCurrentTab(1, ZhuanFaFragment.class);
        // After recreation only the starting tab may be visible. The ZhuanFa fragment restored
        // from saved state must stay hidden.
        activity = controller.recreate().get();
        assertCurrentTab(0, MineJavaFragment.class);
        assertFalse(shown(ZhuanFaFragment.class));
    }

    @Test
    public void theFirstBackPressShowsTheToastAndStays() {
        open();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first press only warns; the activity must not finish.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void popupsShowOneAfterAnotherAndTheInWebButtonOpensItsUrl() {
        open();
        List<String> titles = new ArrayList<>();
        List<DialogFragment> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Waits for a popup instance it has not seen before that is showing, because all three
            // use the same tag.
            waitUntil(() -> popup() != null && !shown.contains(popup()) && popup().getDialog() != null
                    && popup().getDialog().isShowing());
            shown.add(popup());
            titles.add(((TextView) popup().requireDialog().findViewById(R.id.tv_pop_title)).getText().toString());
            // the first (inWeb) and the last (invite) close by their button, the second by its close control
            popup().requireDialog().findViewById(i == 1 ? R.id.tv_pop_close : R.id.tv_pop_btn).performClick();
            // Only the first popup's button starts an activity, at the server's /task/1.
            if (i == 0) assertEquals(server.url() + "/task/1", nextStarted());
        }
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(popup());
        assertEquals(List.of("新手任务", "每日签到", "邀请好友"), titles);
        // The index has moved past all three popups.
        assertEquals(3, activity.mMainViewModel.getPopupIndex());
    }

    @Test
    public void aRefusedPopupReplyShowsItsMessageAndNoPopup() {
        JsonObject refused = new JsonObject();
        refused.addProperty("ret_code", "0");
        refused.addProperty("msg", "登录已失效");
        // A ret_code of "0" in the popup reply must surface its msg as a toast and show no popup.
        data.add("pops", refused);
        open();
        waitForToast("登录已失效");
        settle();
        assertNull(popup());
    }

    private DialogFragment popup() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("mTaskUserPopDialog");
    }
}
