// Stand-in of the outside library SpringView (pull-to-refresh layout), written for this app's calls.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** Wraps one content view; a drag past its top or bottom starts a refresh or a load. */
public class SpringView extends FrameLayout {

    public enum Type { FOLLOW, OVERLAP }

    public enum Give { BOTH, TOP, BOTTOM, NONE }

    public interface OnFreshListener {
        /** Pull-down refresh. */
        void a();

        /** Pull-up load more. */
        void b();
    }

    private final int threshold;
    private View header;
    private View footer;
    private Type type = Type.FOLLOW;
    private Give give = Give.BOTH;
    private OnFreshListener listener;
    private boolean running;
    private boolean startedInGesture;
    private float downY;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = ViewConfiguration.get(context).getScaledTouchSlop()
                + (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setHeader(View view) {
        header = replace(header, view, Gravity.TOP);
    }

    public void setFooter(View view) {
        footer = replace(footer, view, Gravity.BOTTOM);
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** Starts a refresh. */
    public void b() {
        running = true;
        show(header);
        if (listener != null) {
            listener.a();
        }
    }

    /** Ends any refresh or load. */
    public void t() {
        running = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            startedInGesture = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return tryStart(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        onInterceptTouchEvent(ev);
        return true;
    }

    private boolean tryStart(float dy) {
        if (startedInGesture || running || listener == null) {
            return false;
        }
        View content = content();
        if (dy > threshold && (give == Give.BOTH || give == Give.TOP)
                && (content == null || !content.canScrollVertically(-1))) {
            startedInGesture = true;
            b();
            return true;
        }
        if (dy < -threshold && (give == Give.BOTH || give == Give.BOTTOM)
                && (content == null || !content.canScrollVertically(1))) {
            startedInGesture = true;
            running = true;
            show(footer);
            listener.b();
            return true;
        }
        return false;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private static void show(View view) {
        if (view != null) {
            view.setVisibility(VISIBLE);
            view.bringToFront();
        }
    }
}
