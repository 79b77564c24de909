/*
 * Checks the Mine tab, which is bound from the server's "mine" data: the header and list texts,
 * the gift image and its animation, the teacher code, and where each button leads. Tests change
 * that data before opening, or between tab switches, to steer a case. Most of them first wait for
 * the phone text, because every binding below depends on the first account reply.
 */
package com.jalredex.yunyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalredex.yunyue.ui.zhuanfa.ZhuanFaFragment;
import com.jalredex.yunyue.ui.shoutu.ShouTuFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

public class MineTest extends AppTest {

    private JsonObject mine() {
        return data.getAsJsonObject("mine");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void openAndWaitForTheAccount() {
        open();
        waitUntil(() -> text(R.id.tv_phone).length() > 0);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void theAccountInfoIsBoundIntoTheHeaderAndTheList() {
        openAndWaitForTheAccount();
        List<String> shown = texts(activity.findViewById(R.id.recyclerview));
        // The texts appear in layout order across the header and the list, as read by texts;
        // hidden views are left out.
        assertEquals(List.of("手机号：138****6688", "我的ID：100861", "填写邀请码>>", "签到",
                "今日收益(元)", "1.25", "账户余额(元)", "12.80", "累计提现(元)", "30.00", "去提现",
                "徒弟贡献(元)", "4.60", "徒弟人数", "3", "徒孙人数", "5", "学员管理", "查看赏金规则",
                "1", "2.00", "元", "每邀请一位好友", "去邀请", "2", "0.10", "元", "每分享一篇文章", "去分享"), shown);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_gift).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        list.scrollToPosition(2);
        // Row 2 must be scrolled into view before its texts exist.
        waitUntil(() -> texts(list).contains("邀请好友"));
        assertTrue(texts(list).containsAll(List.of("新手任务", "完成新手任务，领取额外奖励", "邀请好友一起赚取赏金")));
    }

    @Test
    public void theGiftShowsOnlyForTheNewUserWelfare() {
        // Setting newUserWelfare to 0 must hide the gift.
        mine().addProperty("newUserWelfare", 0);
        openAndWaitForTheAccount();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_gift).getVisibility());
    }

    @Test
    public void anUnboundTeacherOpensTheBindPage() {
        openAndWaitForTheAccount();
        click(R.id.tv_teacher_code);
        assertEquals(server.url() + "/bind/teacher", nextStarted());
    }

    @Test
    public void aBoundTeacherIsShownAndItsTapDoesNothing() {
        // A non-empty teacherCode shows it in place of the invite link and turns off its tap.
        mine().addProperty("teacherCode", "100001");
        openAndWaitForTheAccount();
        assertEquals("师傅ID：100001", text(R.id.tv_teacher_code));
        click(R.id.tv_teacher_code);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theActivityButtonsSwitchTabs() {
        openAndWaitForTheAccount();
        click(R.id.layout_left_act);
        waitUntil(() -> activity.currentTab == 2 && shown(ShouTuFragment.class));
        activity.switchTab(0);
        // Returning to tab 0 rebinds the page, so the test waits for the account and the right
        // button again before tapping.
        waitUntil(() -> text(R.id.tv_phone).length() > 0 && activity.findViewById(R.id.layout_right_act).isShown());
        click(R.id.layout_right_act);
        waitUntil(() -> activity.currentTab == 1 && shown(ZhuanFaFragment.class));
    }

    @Test
    public void entriesWithoutATypeDoNothing() {
        // Removing optType and openType leaves those entries with no action: no activity starts
        // and the tab stays 0.
        mine().getAsJsonObject("leftAct").remove("optType");
        mine().getAsJsonArray("active").get(0).getAsJsonObject().remove("openType");
        openAndWaitForTheAccount();
        click(R.id.layout_left_act);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.scrollToPosition(1);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, activity.currentTab);
    }

    @Test
    public void reShowingTheTabKeepsOneGiftAnimationUntilItsViewGoes() {
        openAndWaitForTheAccount();
        // frames follow the clock from here, so the gift animations of the binds below still run
        ShadowChoreographer.setPaused(true);
        // Each pass changes the phone and re-shows tab 0, forcing a fresh bind that would start
        // the gift animation again.
        for (String phone : new String[] {"138****0001", "138****0002"}) {
            mine().addProperty("userPhone", phone);
            activity.switchTab(1);
            activity.switchTab(0);
            waitUntil(() -> text(R.id.tv_phone).equals("手机号：" + phone));
        }
        // Two rebinds still leave exactly one running animator.
        assertEquals(1, ValueAnimator.getCurrentAnimationsCount());
        // Destroying the activity must end that animator. Clearing controller stops the shared
        // teardown from destroying it twice.
        controller.pause().stop().destroy();
        controller = null;
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
    }

    @Test
    public void thePageButtonsDoNothingBeforeTheFirstReply() {
        // With no server, no account reply ever arrives, so these buttons have nothing to open.
        server.stop();
        open();
        settle();
        for (int id : new int[] {R.id.layout_sign, R.id.layout_students, R.id.layout_reward, R.id.tv_withdraw, R.id.layout_left_act}) {
            click(id);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, activity.currentTab);
    }

    @Test
    public void thePageButtonsOpenTheirUrls() {
        openAndWaitForTheAccount();
        int[] ids = {R.id.layout_sign, R.id.layout_students, R.id.layout_reward, R.id.tv_withdraw, R.id.iv_setting, R.id.iv_service};
        String[] paths = {"/sign", "/students", "/reward", "/withdraw", "/setting", "/service"};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(server.url() + paths[i], nextStarted());
        }
        click(R.id.iv_scan);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The scan button starts an intent by action rather than by URL.
        assertEquals("com.google.zxing.client.android.SCAN", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void onlyAnInWebRowOpensItsUrl() {
        openAndWaitForTheAccount();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.scrollToPosition(2);
        waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        // Row 2 is not an inWeb entry, so its tap starts nothing; row 1 opens /task/1.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(server.url() + "/task/1", nextStarted());
    }
}
