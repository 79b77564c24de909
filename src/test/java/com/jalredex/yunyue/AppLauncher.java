package com.jalredex.yunyue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import appserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: mvn -q test -Dtest=AppLauncher. Starts the server stand-in, opens MainActivity and
 * prints what the screen shows once the account info and the first popup are there.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppServer server = TestApp.startServer(AppServer.defaultData());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView phone = activity.findViewById(R.id.tv_phone);
        TestApp.waitUntil(() -> phone.length() > 0
                && activity.getSupportFragmentManager().findFragmentByTag("mTaskUserPopDialog") != null);
        List<String> texts = new ArrayList<>();
        TestApp.texts(activity.getWindow().getDecorView(), texts);
        System.out.println("== Screen ==\n" + String.join("\n", texts));
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("mTaskUserPopDialog");
        texts.clear();
        TestApp.texts(popup.requireDialog().getWindow().getDecorView(), texts);
        System.out.println("== Popup ==\n" + String.join("\n", texts));
        server.stop();
    }
}
