/*
 * Lets the user send an invitation by tapping one of two buttons. Each button picks a share target
 * from ShareHelper and goes through invite, which sends a share request of the ShareHelper
 * invitation type with no extra arguments.
 */
package com.jalredex.yunyue.ui.shoutu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalredex.yunyue.base.BaseFragment;
import com.jalredex.yunyue.databinding.FragmentShoutuBinding;

import app.share.ShareHelper;

/**
 * 收徒: 分享邀请给微信好友或朋友圈
 */
public class ShouTuFragment extends BaseFragment {

    public ShouTuFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentShoutuBinding binding = FragmentShoutuBinding.inflate(inflater, container, false);
        binding.shoutuInviteTimeGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite(ShareHelper.INSTANCE.getTimeGroupTarget());
            }
        });
        binding.shoutuInviteTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite(ShareHelper.INSTANCE.getTimelineTarget());
            }
        });
        return binding.getRoot();
    }

    private void invite(String shareTarget) {
        // Taps that arrive after the fragment is detached, or while its activity is finishing, are
        // dropped. Without this check, requestShare would get a null or dying activity.
        if (getActivity() == null || getActivity().isFinishing()) return;
        // The share type comes from getStTarget and only the target varies by button; the three
        // trailing arguments are null.
        ShareHelper.INSTANCE.requestShare(getActivity(), ShareHelper.INSTANCE.getStTarget(), shareTarget, null, null, null);
    }
}
