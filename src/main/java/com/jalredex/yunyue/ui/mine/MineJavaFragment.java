/*
 * Shows the signed-in user's profile page: a list whose header holds contact info, earnings,
 * student counts and two activity cards, plus toolbar icons for scan, settings and service. Each
 * resume, and each return from hidden, posts a signed profile request. The parsed reply is kept in
 * the response field. A reply with ret_code "1" is cached into user-wide settings and bound onto
 * the header views, and other replies go to NetActionHelper. Click handlers read that same stored
 * reply for their targets, so initViews must run before any bind and reply-dependent taps do
 * nothing while the field is null.
 */
package com.jalredex.yunyue.ui.mine;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jalredex.yunyue.MainActivity;
import com.jalredex.yunyue.R;
import com.jalredex.yunyue.adapter.MineRecyclerAdapter;
import com.jalredex.yunyue.base.BaseFragment;
import com.jalredex.yunyue.net.AppUrl;
import com.jalredex.yunyue.net.NetActionHelper;
import com.jalredex.yunyue.net.request.BaseRequestData;
import com.jalredex.yunyue.net.response.MineInfoResponse;
import com.xiangzi.libcommon.image.JkImageLoader;
import com.xiangzi.libnavannotation.FragmentDestination;
import com.xiangzi.libnetwork.callback.IJkHttpCallback;
import com.xiangzi.libnetwork.processor.impl.JkHttpProcessor;

import app.core.base.util.RequestSigner;
import app.core.lib.router.ArticleRouter;
import app.core.base.util.AppConfig;
import app.lib.common.utils.UserInfoCache;

import java.util.WeakHashMap;

/**
 * 我的
 */
@FragmentDestination(pageUrl = "main/tabs/mine", asStarter = true, needLogin = true)
public class MineJavaFragment extends BaseFragment
  implements View.OnClickListener {
    private RecyclerView recyclerView;
    private MineRecyclerAdapter adapter;
    private View headerView;
    private ImageView ivScan, ivSetting, ivService;

    //用户信息数据
    private ImageView ivAvatar;//头像
    private TextView tvPhone;//手机号
    private TextView tvUserId;//用户ID
    private LinearLayout layoutSign;//签到
    private ImageView ivGift;
    private TextView tvTeacherCode; //师傅
    private TextView tvTodayRewardDes;
    private TextView tvTodayReward;//今日赏金
    private TextView tvWithdraw;//去提现
    private TextView tvBalanceDes;
    private TextView tvBalance;//余额
    private TextView tvWithdrawTotalDes;//已提现
    private TextView tvWithdrawTotal;
    private TextView tvStudentsAllDes;//累计学员
    private TextView tvStudentsAll;
    private TextView tvStudentsCountDes;//直属学员
    private TextView tvStudentsCount;
    private TextView tvSecondStudentsCountDes;//二级学员
    private TextView tvSecondStudentsCount;
    private LinearLayout layoutStudents;//学员管理
    private LinearLayout layoutReward;//查看赏金规则

    private LinearLayout layoutLeftAct, layoutRightAct;
    private TextView tvLeftType;
    private TextView tvLeftReward;
    private TextView tvLeftUnit;
    private TextView tvLeftDes;
    private TextView tvLeftBtnDes;

    private TextView tvRightType;
    private TextView tvRightReward;
    private TextView tvRightUnit;
    private TextView tvRightDes;
    private TextView tvRightBtnDes;

    /**
     * Last parsed profile reply, assigned even when its ret_code is not "1"; it stays null until
     * the first reply arrives, and every click handler and bindData read it.
     */
    private MineInfoResponse response;
    /**
     * Endless bobbing animation of the gift icon, kept so it can be cancelled on a rebind or when
     * the view is destroyed.
     */
    private AnimatorSet giftAnimation;

    @Override
    public void onClick(View v) {
        // One listener serves every view registered in initViews, and the view id picks the
        // action; scan, settings and service need no reply, while the other cases read the stored
        // response.
        switch (v.getId()) {
            case R.id.iv_scan:
                //扫描二维码
                ArticleRouter.getInstance().openScan(getActivity());
                break;
            case R.id.iv_setting: //设置
                // The activity check keeps routing away from a host that is gone or closing.
                if (getActivity() == null || getActivity().isFinishing()) return;
                ArticleRouter.getInstance().openSetting(getActivity());
                break;
            case R.id.iv_service://客服
                if (getActivity() == null || getActivity().isFinishing()) return;
                ArticleRouter.getInstance().openService(getActivity());
                break;
            case R.id.layout_sign://签到
                // Web targets come from the last reply, so an absent reply or an empty URL leaves
                // the tap without effect.
                if (response != null && !TextUtils.isEmpty(response.getSignPageUrl())) {
                    ArticleRouter.getInstance().openWeb(getActivity(), response.getSignPageUrl());
                }
                break;
            case R.id.layout_students://学员管理
                if (response != null && !TextUtils.isEmpty(response.getStudentsUrl()) && (getActivity() != null && !getActivity().isFinishing())) {
                    ArticleRouter.getInstance().openWeb(getActivity(), response.getStudentsUrl());
                }
                break;
            case R.id.layout_reward://查看赏金规则
                if (response != null && !TextUtils.isEmpty(response.getRewardPageUrl())) {
                    ArticleRouter.getInstance().openWeb(getActivity(), response.getRewardPageUrl());
                }
                break;
            // Each card forwards its optType to handleOptType; for example, a left card with
            // optType "share" switches to tab 1, and one with "invite" switches to tab 2.
            case R.id.layout_left_act: //左边的活动按钮
                if (response != null && response.getLeftAct() != null)
                    handleOptType(response.getLeftAct().getOptType());
                break;
            case R.id.layout_right_act://右边的活动按钮
                if (response != null && response.getRightAct() != null)
                    handleOptType(response.getRightAct().getOptType());
                break;
            case R.id.tv_withdraw://去提现
                if (response != null && !TextUtils.isEmpty(response.getWithDrawPageUrl())) {
                    ArticleRouter.getInstance().openWeb(getActivity(), response.getWithDrawPageUrl());
                }
                break;
            case R.id.tv_teacher_code://师傅
                // A teacher code that is empty or "0" means none is bound, which matches the
                // prompt text bindData shows; once a teacher is bound the tap does nothing.
                if (response != null && (TextUtils.isEmpty(response.getTeacherCode()) || "0".equals(response.getTeacherCode()))) {
                    //绑定师徒关系
                    ArticleRouter.getInstance().openBindTeacher(getActivity());
                }
                break;
        }
    }

    /**
     * 响应左边按钮和右边按钮的点击事件
     *
     * @param optType
     */
    private void handleOptType(String optType) {
        // Only "invite" (tab 2) and "share" (tab 1) act; other values and a missing type are
        // ignored. The cast requires the fragment to be hosted by MainActivity.
        if (optType == null) return;
        switch (optType) {
            case "invite": //邀请好友
                ((MainActivity) getActivity()).switchTab(2);
                break;
            case "share": //分享赏金
                ((MainActivity) getActivity()).switchTab(1);
                break;
        }
    }

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment.
     */
    public MineJavaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, and initViews wires every
        // view and listener before the view is returned.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible reloads, so switching back to this tab refreshes the data
        // while hiding it does nothing.
        if (!hidden) {
            requestMineInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onHiddenChanged this refreshes the page both on lifecycle return and on
        // tab switch.
        requestMineInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the infinite gift animation so it does not keep running after the views are gone.
        if (giftAnimation != null) giftAnimation.cancel();
    }

    private void requestMineInfo() {
        // The empty base request is serialized to JSON as the body and also signed, and the
        // signature travels in the sppid header.
        BaseRequestData data = new BaseRequestData();
        String body = new Gson().toJson(data);

        String signLocal = RequestSigner.sign(data);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", signLocal);

        WeakHashMap<String, String> params = new WeakHashMap<>();
        // The whole JSON body is sent as a single parameter value.
        params.put("", body);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_MINE_INFO, headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String response) {
                // The parsed reply replaces the stored one before ret_code is checked, so even a
                // rejected reply becomes the source that later clicks read.
                MineJavaFragment.this.response = new Gson().fromJson(response, MineInfoResponse.class);
                if ("1".equals(MineJavaFragment.this.response.getRet_code())) {
                    bindData();
                } else {
                    // For any ret_code other than "1" the reply is handed to NetActionHelper with
                    // the host activity, and the views keep their earlier values.
                    NetActionHelper.getInstance().action(MineJavaFragment.this.getActivity(), MineJavaFragment.this.response);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Failures are only logged, so the stored response and the views stay as they
                // were.
                Log.e("Constraints", "个人中心onError: ==========================" +
                  errorMsg);
            }
        });
    }

    /**
     * Runs only after a ret_code of "1". It first stores the phone, teacher code and withdraw
     * history URL for use elsewhere, then fills the header from the stored response.
     */
    private void bindData() {
        //存储业务信息
        UserInfoCache.getInstance().setUserPhone(response.getUserPhone());
        UserInfoCache.getInstance().setTeacherCode(response.getTeacherCode());
        AppConfig.setWithdrawHistoryUrl(response.getWithDrawHistoryPageUrl());

        //头像设置
        if (1 == response.getNewUserWelfare()) {
            ivGift.setVisibility(View.VISIBLE);
            startGiftAnimation();
        } else {
            ivGift.setVisibility(View.GONE);
        }
        JkImageLoader.getInstance().loadCircleImageNet(ivAvatar, response.getUserIcon());
        tvPhone.setText("手机号：" +
          response.getUserPhone());
        tvUserId.setText("我的ID：" + response.getUserCode());
        // An empty or "0" teacher code shows the invite-code prompt; for example, "0" gives
        // 填写邀请码>>, while "123" gives 师傅ID：123.
        if (TextUtils.isEmpty(response.getTeacherCode()) || "0".equals(response.getTeacherCode())) {
            tvTeacherCode.setText("填写邀请码>>");
        } else {
            tvTeacherCode.setText("师傅ID：" +
              response.getTeacherCode());
        }

        //数据设置
        tvTodayRewardDes.setText(response.getTodayRewardDes() + "");
        tvTodayReward.setText(response.getTodayReward() + "");
        tvBalanceDes.setText(response.getBalanceDes() + "");
        tvBalance.setText(response.getBalance() + "");
        tvWithdrawTotalDes.setText(response.getWithdrawTotalDes() + "");
        tvWithdrawTotal.setText(response.getWithdrawTotal() + "");
        tvStudentsAllDes.setText(response.getStudentsAllDes() + "");
        tvStudentsAll.setText(response.getStudentsAll() + "");
        tvStudentsCountDes.setText(response.getStudentsCountDes() + "");
        tvStudentsCount.setText(response.getStudentsCount() + "");
        tvSecondStudentsCountDes.setText(response.getSecondStudentsCountDes() + "");
        tvSecondStudentsCount.setText(response.getSecondStudentsCount() + "");

        //活动入口
        if (response.getLeftAct() != null) {
            tvLeftType.setText(response.getLeftAct().getType());
            tvLeftReward.setText(response.getLeftAct().getReward());
            tvLeftUnit.setText(response.getLeftAct().getUnit());
            tvLeftDes.setText(response.getLeftAct().getDes());
            tvLeftBtnDes.setText(response.getLeftAct().getBtnDes());
        }
        if (response.getRightAct() != null) {
            tvRightType.setText(response.getRightAct().getType());
            tvRightReward.setText(response.getRightAct().getReward());
            tvRightUnit.setText(response.getRightAct().getUnit());
            tvRightDes.setText(response.getRightAct().getDes());
            tvRightBtnDes.setText(response.getRightAct().getBtnDes());
        }

        //更新活动
        adapter.a(response.getActive());
    }

    private void startGiftAnimation() {
        // Every bind calls this, so the endless animation of the previous bind is cancelled first.
        if (giftAnimation != null) giftAnimation.cancel();
        // The icon moves up 20 pixels and back once in each 1500 ms cycle, at constant speed and
        // repeating without end.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(ivGift, "translationY", 0, -20, 0);
        translationY.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationY);
        set.setDuration(1500);
        set.setInterpolator(new LinearInterpolator());
        giftAnimation = set;
        set.start();
    }

    /**
     * Sets up the list and adapter first, then the toolbar icons, then the separately inflated
     * header, which is passed to adapter.a at the end. Every view that bindData writes is looked
     * up here.
     */
    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MineRecyclerAdapter(R.layout.item_mine_active);
        adapter.a(new e.b.a.a.a.f.g_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against the active list before use; taps whose open type
                // is missing or not "inWeb" do nothing.
                if (response != null && response.getActive() != null && response.getActive().size() > position
                  && response.getActive().get(position).getOpenType() != null) {
                    switch (response.getActive().get(position).getOpenType()) {
                        case "inWeb":
                            ArticleRouter.getInstance().openWeb(getActivity(), response.getActive().get(position).getUrl());
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        ivScan = view.findViewById(R.id.iv_scan);
        ivScan.setOnClickListener(this);
        ivSetting = view.findViewById(R.id.iv_setting);
        ivSetting.setOnClickListener(this);
        ivService = view.findViewById(R.id.iv_service);
        ivService.setOnClickListener(this);


        // The header is inflated with no parent, so it is not attached at this point and only
        // reaches the adapter in the last step.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_mine, null, false);
        ivAvatar = headerView.findViewById(R.id.iv_avatar);
        tvPhone = headerView.findViewById(R.id.tv_phone);
        layoutSign = headerView.findViewById(R.id.layout_sign);
        layoutSign.setOnClickListener(this);
        ivGift = headerView.findViewById(R.id.iv_gift);
        tvUserId = headerView.findViewById(R.id.tv_user_id);
        tvTeacherCode = headerView.findViewById(R.id.tv_teacher_code);
        tvTeacherCode.setOnClickListener(this);
        tvTodayRewardDes = headerView.findViewById(R.id.tv_today_reward_des);
        tvTodayReward = headerView.findViewById(R.id.tv_today_reward);
        tvWithdraw = headerView.findViewById(R.id.tv_withdraw);
        tvWithdraw.setOnClickListener(this);
        tvBalanceDes = headerView.findViewById(R.id.tv_balance_des);
        tvBalance = headerView.findViewById(R.id.tv_balance);
        tvWithdrawTotalDes = headerView.findViewById(R.id.tv_withdraw_total_des);
        tvWithdrawTotal = headerView.findViewById(R.id.tv_withdraw_total);
        tvStudentsAllDes = headerView.findViewById(R.id.tv_students_all_des);
        tvStudentsAll = headerView.findViewById(R.id.tv_students_all);
        tvStudentsCountDes = headerView.findViewById(R.id.tv_students_count_des);
        tvStudentsCount = headerView.findViewById(R.id.tv_students_count);
        tvSecondStudentsCountDes = headerView.findViewById(R.id.tv_second_students_count_des);
        tvSecondStudentsCount = headerView.findViewById(R.id.tv_second_students_count);
        layoutStudents = headerView.findViewById(R.id.layout_students);
        layoutStudents.setOnClickListener(this);
        layoutReward = headerView.findViewById(R.id.layout_reward);
        layoutReward.setOnClickListener(this);
        tvLeftType = headerView.findViewById(R.id.tv_left_type);
        tvLeftReward = headerView.findViewById(R.id.tv_left_reward);
        tvLeftUnit = headerView.findViewById(R.id.tv_left_unit);
        tvLeftDes = headerView.findViewById(R.id.tv_left_des);
        tvLeftBtnDes = headerView.findViewById(R.id.tv_left_btn_des);
        tvRightType = headerView.findViewById(R.id.tv_right_type);
        tvRightReward = headerView.findViewById(R.id.tv_right_reward);
        tvRightUnit = headerView.findViewById(R.id.tv_right_unit);
        tvRightDes = headerView.findViewById(R.id.tv_right_des);
        tvRightBtnDes = headerView.findViewById(R.id.tv_right_btn_des);

        layoutLeftAct = headerView.findViewById(R.id.layout_left_act);
        layoutRightAct = headerView.findViewById(R.id.layout_right_act);
        layoutLeftAct.setOnClickListener(this);
        layoutRightAct.setOnClickListener(this);
        adapter.a(headerView);
    }
}
