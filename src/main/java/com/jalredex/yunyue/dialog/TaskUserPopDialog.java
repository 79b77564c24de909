/*
 * Pop-up whose title and description come from the title and desc arguments, with a close button
 * and an action button. The action button opens the url argument as a web page through
 * ArticleRouter, but only when opt equals inWeb, and then closes the dialog either way. Every way
 * of closing reaches onDismiss, which calls the listener given to setOnDismissListener, if there
 * is one.
 */
package com.jalredex.yunyue.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jalredex.yunyue.R;

import app.core.lib.router.ArticleRouter;

/**
 * 首页任务弹框: 参数 title, desc, opt, url
 */
public class TaskUserPopDialog extends DialogFragment {

    public interface OnDismissListener {
        void dismiss();
    }

    /**
     * Held only in this instance and not in the arguments, so it is gone if the system recreates
     * the fragment.
     */
    private OnDismissListener onDismissListener;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_task_user_pop, container, false);
        // Read once here and captured by the click listener below; a missing title or desc simply
        // shows empty text.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tv_pop_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.tv_pop_desc)).setText(args.getString("desc"));
        view.findViewById(R.id.tv_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_pop_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // equals is called on the constant, so a missing opt argument, which is null,
                // skips the web page instead of throwing.
                if ("inWeb".equals(args.getString("opt"))) {
                    ArticleRouter.getInstance().openWeb(getActivity(), args.getString("url"));
                }
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener runs after the base dismissal handling, whichever way the dialog closed:
        // close button, action button, back press or outside tap.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.dismiss();
        }
    }
}
