package com.jalredex.yunyue;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

public class NetworkTest extends AppTest {

    @Test
    public void signedRequestsAreBoundAndOnesTheServerRefusesShowItsMessage() {
        open();
        TextView phone = activity.findViewById(R.id.tv_phone);
        waitUntil(() -> phone.length() > 0);

        // the server now expects another secret: the app's sppid no longer matches its bodies
        data.addProperty("signSecret", "another-secret");
        activity.switchTab(1);
        activity.switchTab(0);
        waitForToast("签名错误");
        assertEquals("手机号：138****6688", phone.getText().toString());
    }
}
