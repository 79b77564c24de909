package com.jalredex.yunyue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;

/**
 * The start: mvn -q test -Dtest=AppLauncher. Opens MainActivity against the server stand-in and
 * prints what the screen shows once the account info and the first popup are there.
 */
public class AppLauncher extends AppTest {

    @Test
    public void start() {
        open();
        TextView phone = activity.findViewById(R.id.tv_phone);
        waitUntil(() -> phone.length() > 0 && popup() != null);
        System.out.println("== Screen ==\n" + String.join("\n", texts(activity.getWindow().getDecorView())));
        System.out.println("== Popup ==\n" + String.join("\n", texts(popup().requireDialog().getWindow().getDecorView())));
    }

    private DialogFragment popup() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("mTaskUserPopDialog");
    }
}
