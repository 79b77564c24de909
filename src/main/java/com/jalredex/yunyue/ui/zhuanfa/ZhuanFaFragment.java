/*
 * Hosts one article list as a child fragment, passing this tab's art and classify types to it.
 */
package com.jalredex.yunyue.ui.zhuanfa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalredex.yunyue.R;
import com.jalredex.yunyue.base.BaseFragment;
import com.jalredex.yunyue.databinding.FragmentZhuanfaBinding;
import com.jalredex.yunyue.ui.content.ArticleFragmentContent;

/**
 * 转发: 一个文章列表
 */
public class ZhuanFaFragment extends BaseFragment {

    /**
     * ArticleListTest expects this value as artType in every article list request.
     */
    public static final int ART_TYPE = 1;
    public static final int CLASSIFY_TYPE = 0;

    public ZhuanFaFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentZhuanfaBinding binding = FragmentZhuanfaBinding.inflate(inflater, container, false);
        // The child fragment manager keeps its fragments when the view is rebuilt or the state is
        // restored. This check stops a second list from being added on top of the first.
        if (getChildFragmentManager().findFragmentById(R.id.zhuanfa_content_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.zhuanfa_content_container, ArticleFragmentContent.factory.newInstance(ART_TYPE, CLASSIFY_TYPE))
                    .commitAllowingStateLoss();
        }
        return binding.getRoot();
    }
}
