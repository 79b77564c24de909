package com.jalredex.yunyue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import appserver.AppServer;

import com.jalredex.yunyue.ui.content.ArticleFragmentContent;
import com.jalredex.yunyue.ui.zhuanfa.ZhuanFaFragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests and the start: the server stand-in with its default data (tests change it
 * before or while the app asks) on a free port that app_host points at, and MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected JsonObject data;
    protected AppServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        data = AppServer.defaultData();
        server = AppServer.start(data);
        System.setProperty("app_host", server.url());
    }

    @After
    public void stopAll() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    protected MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Runs the main looper (clock included) until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, for checks that something does not happen. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    public static void waitForToast(String text) {
        waitUntil(() -> Objects.equals(text, ShadowToast.getTextOfLatestToast()));
    }

    /** The URL of the next activity the app started, waiting for it. */
    protected String nextStarted() {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return String.valueOf(intent.getData());
    }

    protected Fragment tab(Class<? extends Fragment> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /** Opens the ZhuanFa tab and waits for the first articles. */
    protected ArticleFragmentContent openArticleList() {
        open();
        activity.switchTab(1);
        waitUntil(() -> shown(ZhuanFaFragment.class) && tab(ZhuanFaFragment.class).getChildFragmentManager()
                .findFragmentById(R.id.zhuanfa_content_container) != null);
        ArticleFragmentContent content = (ArticleFragmentContent) tab(ZhuanFaFragment.class).getChildFragmentManager()
                .findFragmentById(R.id.zhuanfa_content_container);
        waitUntil(() -> content.listData != null && !content.listData.isEmpty());
        return content;
    }

    protected boolean shown(Class<? extends Fragment> type) {
        return tab(type) != null && tab(type).isVisible();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
