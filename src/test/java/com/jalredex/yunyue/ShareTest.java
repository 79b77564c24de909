package com.jalredex.yunyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.jalredex.yunyue.base.MyApplication;
import com.jalredex.yunyue.ui.content.ArticleFragmentContent;
import com.jalredex.yunyue.ui.shoutu.ShouTuFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.config.ShareConfig;
import app.core.base.share.wechat.SystemShareHelper;
import app.share.ShareHelper;

public class ShareTest extends AppTest {

    private final List<SendMessageToWX.Req> sent = new ArrayList<>();
    private ArticleFragmentContent content;

    @Before
    public void recordWeChatRequests() {
        MyApplication.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent.add((SendMessageToWX.Req) args[0]);
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
    }

    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
    }

    private JsonObject articleShare(String target) {
        return data.getAsJsonObject("share").getAsJsonObject("article").getAsJsonObject(target);
    }

    private void openList() {
        content = openArticleList();
        waitUntil(() -> content.recyclerView.findViewHolderForAdapterPosition(2) != null);
    }

    /** Taps the share button of row 0 (time-group target) or row 2 (timeline target). */
    private void share(String target) {
        int row = target.equals("timeline") ? 2 : 0;
        content.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.article_content_item_share).performClick();
    }

    @Test
    public void eachShareTypeAndTargetSendsItsWeChatRequest() {
        openList();
        installWeChat();
        Class<?>[] kinds = {WXWebpageObject.class, WXImageObject.class, WXTextObject.class, WXVideoObject.class, WXMiniProgramObject.class};
        for (int type = 0; type <= 4; type++) {
            for (String target : new String[] {"timegroup", "timeline"}) {
                articleShare(target).addProperty("shareType", type);
                int before = sent.size();
                share(target);
                waitUntil(() -> sent.size() > before);
                settle();
                assertEquals(before + 1, sent.size());
                SendMessageToWX.Req req = sent.get(before);
                String which = "type " + type + " " + target;
                assertEquals(which, kinds[type], req.message.mediaObject.getClass());
                int scene = type < 4 && target.equals("timeline") ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                assertEquals(which, scene, req.scene);
            }
        }
        assertEquals(server.url() + "/article?artId=1003", ((WXWebpageObject) sent.get(1).message.mediaObject).webpageUrl);
        assertEquals("每天十分钟的健身习惯", sent.get(1).message.title);
    }

    @Test
    public void withoutUsableWeChatIdsTheSystemShareSheetOpens() {
        data.remove("wx");
        articleShare("timegroup").addProperty("shareType", 3);
        openList();
        share("timegroup");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("这篇文章值得一读>>>\n" + server.url() + "/article?artId=1001", text.getStringExtra(Intent.EXTRA_TEXT));

        // ids that do not decrypt with the app's key count as none
        articleShare("timegroup").addProperty("shareWxAppId", "bm90IGFuIGlk");
        articleShare("timegroup").addProperty("shareWxPackageName", "bm90IGFuIGlk");
        articleShare("timegroup").addProperty("shareType", 2);
        share("timegroup");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        text = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("这篇文章值得一读", text.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(sent.isEmpty());
    }

    @Test
    public void withoutIdsAnImageIsSavedAndSharedUnlessItCannotBeSaved() throws Exception {
        data.remove("wx");
        articleShare("timeline").addProperty("shareType", 1);
        openList();
        share("timeline");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", intent.getComponent().getClassName());
        assertEquals("content://com.jalredex.yunyue.ykkd_file_provider/share/shareImg.jpg",
                String.valueOf(intent.getParcelableExtra(Intent.EXTRA_STREAM)));
        File image = new File(ShareConfig.INSTANCE.getShareImageDir(), "shareImg.jpg");
        assertTrue(image.length() > 0);

        // the share folder cannot be made: no file is handed on
        image.delete();
        ShareConfig.INSTANCE.getShareImageDir().delete();
        assertTrue(ShareConfig.INSTANCE.getShareImageDir().createNewFile());
        assertNull(SystemShareHelper.INSTANCE.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void withIdsButNoWeChatAToastShows() {
        openList();
        share("timegroup");
        waitForToast("没有安装微信!");
        assertTrue(sent.isEmpty());
    }

    @Test
    public void theTimelineGuideDialogSharesNothing() {
        articleShare("timeline").addProperty("popShareDialog", 1);
        openList();
        installWeChat();
        share("timeline");
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("sharePyqGuideDialog") != null);
        DialogFragment guide = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sharePyqGuideDialog");
        waitUntil(() -> ((ImageView) guide.requireDialog().findViewById(R.id.iv_share_pyq_guide)).getDrawable() != null);
        settle();
        assertTrue(sent.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnknownShareTypeShowsTheToast() {
        articleShare("timegroup").addProperty("shareType", 7);
        openList();
        installWeChat();
        share("timegroup");
        waitForToast("暂不支持的分享类型...");
        assertTrue(sent.isEmpty());
    }

    @Test
    public void aFailedShareRequestShowsTheFailureToast() {
        openList();
        server.stop();
        share("timegroup");
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取分享数据失败..."));
    }

    @Test
    public void theShouTuButtonsAskForTheInviteShareOfEachTarget() {
        open();
        activity.switchTab(2);
        waitUntil(() -> shown(ShouTuFragment.class));
        activity.findViewById(R.id.shoutu_invite_time_group).performClick();
        waitUntil(() -> server.requests("/api/share/info").size() == 1);
        activity.findViewById(R.id.shoutu_invite_timeline).performClick();
        waitUntil(() -> server.requests("/api/share/info").size() == 2);
        for (int i = 0; i < 2; i++) {
            JsonObject request = server.requests("/api/share/info").get(i);
            assertEquals(ShareHelper.INSTANCE.getStTarget(), request.get("shareType").getAsString());
            assertEquals(i == 0 ? "timegroup" : "timeline", request.get("shareTarget").getAsString());
            assertNotNull(request.get("sharePackage"));
        }
    }
}
