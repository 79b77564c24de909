// Stand-in of the outside library SpringView (its footer view, obfuscated name kept), written for this app's calls.
package e.g.a.a;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class c_2 extends TextView {

    public c_2(Context context) {
        super(context);
        setText("加载中...");
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }
}
