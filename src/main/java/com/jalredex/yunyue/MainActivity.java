/*
 * Hosts a three-tab bottom bar and a queue of task popups fetched from the server. A tab click, a
 * switchTab call or a "tabName" extra in a new intent sets currentTab, then switchFragment hides
 * the fragment in mShowFragment and shows or creates the target one, and updateTabStyle recolours
 * the bar. loadTaskUserPops stores the popup list and shows the first one. Later popups are shown
 * by the observer on MainViewModel's popup index, which the dismiss listener in showTaskPopupAt
 * advances. Back must be pressed twice within two seconds to end the process.
 */
package com.jalredex.yunyue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.jalredex.yunyue.base.BaseActivity;
import com.jalredex.yunyue.dialog.TaskUserPopDialog;
import com.jalredex.yunyue.model.event.EventRefreshBottomBar;
import com.jalredex.yunyue.net.AppUrl;
import com.jalredex.yunyue.net.NetActionHelper;
import com.jalredex.yunyue.net.request.BaseRequestData;
import com.jalredex.yunyue.net.response.MineInfoResponse;
import com.jalredex.yunyue.net.response.TaskUserPopResponse;
import com.jalredex.yunyue.ui.mine.MineJavaFragment;
import com.jalredex.yunyue.ui.shoutu.ShouTuFragment;
import com.jalredex.yunyue.ui.zhuanfa.ZhuanFaFragment;
import com.xiangzi.libcommon.utils.JkEventBus;
import com.xiangzi.libcommon.utils.JkToastUtils;
import com.xiangzi.libnetwork.callback.JkHttpCallback;
import com.xiangzi.libnetwork.processor.impl.JkHttpProcessor;

import app.core.lib.log.Logger;
import app.core.base.util.RequestSigner;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 首页
 */
public final class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index of the selected tab: 0 is MineJavaFragment, 1 is ZhuanFaFragment and 2 is
     * ShouTuFragment; set before switchFragment is called, because switchFragment reads it when it
     * re-shows an existing fragment.
     */
    public int currentTab;
    /**
     * The fragment now visible in main_container, hidden by the next switchFragment call; null
     * until the first switch unless one was restored.
     */
    public Fragment mShowFragment;
    public LinearLayout mTab01Layout;// 第1个Tab
    public LinearLayout mTab02Layout;// 第2个Tab
    public LinearLayout mTab03Layout;// 第3个Tab
    public ImageView mTab01Image;// 第1个Tab 图标
    public ImageView mTab03Image;// 第3个Tab 图标
    public TextView mTab01Text;// 第1个 Tab 文字
    public TextView mTab02Text;// 第2个Tab 文字
    public TextView mTab03Text;// 第3个Tab 文字
    public MainViewModel mMainViewModel;
    /**
     * Zero until the first back press, so the first press always shows the toast.
     */
    public long lastBackPressTime;// 上次点击返回按钮的时间戳

    /**
     * Size of activeList once the popup request succeeds; the dismiss listener stops advancing
     * once the popup index reaches it.
     */
    public int popupCount = 0;// 需要显示的弹框数量

    /**
     * Popups from the last successful request, addressed 1-based by showTaskPopupAt.
     */
    public List<MineInfoResponse.ActiveBean> activeList;

    @Override
    public int onLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        this.initStatusBar(android.R.color.transparent);
        this.mMainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        this.mTab01Layout = this.findViewById(R.id.main_ll_tab1);
        this.mTab02Layout = this.findViewById(R.id.main_ll_tab2);
        this.mTab03Layout = this.findViewById(R.id.main_ll_tab3);
        this.mTab01Image = this.findViewById(R.id.main_image_tab1);
        this.mTab03Image = this.findViewById(R.id.main_image_tab3);
        this.mTab01Text = this.findViewById(R.id.main_text_tab1);
        this.mTab02Text = this.findViewById(R.id.main_text_tab2);
        this.mTab03Text = this.findViewById(R.id.main_text_tab3);
        mTab01Layout.setOnClickListener(this);
        mTab02Layout.setOnClickListener(this);
        mTab03Layout.setOnClickListener(this);

        // Set before switchFragment because a restored MineJavaFragment is re-shown through the
        // branch that styles the bar from currentTab.
        this.currentTab = 0;
        // After a recreation the fragment manager has brought back the tab that was shown; it is
        // taken as mShowFragment so that switchFragment hides it.
        for (Fragment restored : this.getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.main_container && !restored.isHidden()) {
                this.mShowFragment = restored;
            }
        }
        this.switchFragment(MineJavaFragment.class.getName());
        this.updateTabStyle(this.currentTab);
        // Every index delivered by the view model's popup LiveData is shown as a popup;
        // out-of-range indices are dropped inside showTaskPopupAt.
        this.mMainViewModel.getPopupIndexData().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer popupIndex) {
                // 处理多个弹框，当前显示的是第几个

                Logger.debug(MainActivity.this, "TAG", "当前显示的是第" + popupIndex + " 个弹框，总共" + popupCount + " 个");
                showTaskPopupAt(popupIndex);
            }
        });

        // Requests the popup list before the view model is initialised; the first popup is shown
        // by a delayed call, not through this observer.
        loadTaskUserPops();
        this.mMainViewModel.init();
    }

    /**
     * 获取弹框数据
     */
    public final void loadTaskUserPops() {
        // The empty request object is both the JSON body and the input to RequestSigner.sign,
        // whose result travels in the "sppid" header.
        BaseRequestData requestData = new BaseRequestData();
        String data = new Gson().toJson(requestData);
        String sppid = RequestSigner.sign(requestData);

        // 添加请求头信息
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", sppid);

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", data);


        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_USER_POPS_URL, headers, params, new JkHttpCallback<TaskUserPopResponse>() {
            @Override
            public void onReqSuc(TaskUserPopResponse data) {
                Logger.debug(MainActivity.this, "TAG", "弹框请求成功: " + (data != null && data.getActive() != null ? data.getActive().size() : null));
                if (data != null) {
                    // Only ret_code "1" counts as success; any other code is passed to
                    // NetActionHelper with this activity, and a null response is ignored.
                    if ("1".equals(data.getRet_code())) {
                        if (data.getActive() != null && data.getActive().size() > 0) {
                            popupCount = data.getActive().size();
                            activeList = data.getActive();
                            // Popup 1 is shown one second after the response; later ones come
                            // through the view model observer.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    showTaskPopupAt(1);
                                }
                            }, 1000);
                        }
                    } else {
                        NetActionHelper.getInstance().action(MainActivity.this, data);
                    }
                }
            }

            @Override
            public void onReqFail(String msg) {
                // On failure popupCount and activeList keep their values and no popup is shown.
                Logger.debug(MainActivity.this, "TAG", "弹框请求失败: " + msg);
            }
        });
    }

    /**
     * 显示弹框
     *
     * @param position 要显示第几个弹框
     */
    public final void showTaskPopupAt(int position) {
        Logger.debug(this, "TAG", "当前显示的是:" + position + "个弹框");
        // Positions are 1-based: with three popups, position 3 passes because 3 > 2 and reads
        // index 2, while position 0 or 4 shows nothing; nothing is shown once the activity is
        // finishing.
        if (!this.isFinishing() && position > 0 && activeList != null && activeList.size() > position - 1) {
            MineInfoResponse.ActiveBean bean = activeList.get(position - 1);
            if (bean != null) {
                TaskUserPopDialog taskUserPopDialog = new TaskUserPopDialog();
                String title = bean.getActiveName();
                String desc = bean.getActiveDes();
                String opt = bean.getOpenType();
                String url = bean.getUrl();
                Bundle bundle = new Bundle();
                // Each field goes through String.valueOf, so a null value reaches the dialog as
                // the text "null".
                bundle.putString("title", String.valueOf(title));
                bundle.putString("desc", String.valueOf(desc));
                bundle.putString("opt", String.valueOf(opt));
                bundle.putString("url", String.valueOf(url));
                taskUserPopDialog.setArguments(bundle);
                taskUserPopDialog.setOnDismissListener(new TaskUserPopDialog.OnDismissListener() {
                    @Override
                    public void dismiss() {
                        // With popupCount 3, dismissing while the index is 1 or 2 asks the view
                        // model for the next popup; at 3 the chain ends.
                        if (MainActivity.this.mMainViewModel.getPopupIndex() < popupCount) {
                            MainActivity.this.mMainViewModel.nextPopup();
                        }
                    }
                });

                FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                transaction.add(taskUserPopDialog, "mTaskUserPopDialog");
                // Allowing state loss lets the dialog be committed even after the activity has
                // saved its state, such as when the delayed first popup fires in the background.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike a tab click, the same tab requested again is switched to again rather than
        // posting a refresh event.
        if (intent != null) {
            String tabName = intent.getStringExtra("tabName");
            if (tabName != null) {
                // Any other tabName is ignored.
                switch (tabName) {
                    case "main/tabs/zhuanfa":
                        this.currentTab = 1;
                        this.switchFragment(ZhuanFaFragment.class.getName());
                        this.updateTabStyle(currentTab);
                        break;
                    case "main/tabs/shoutu":
                        this.currentTab = 2;
                        this.switchFragment(ShouTuFragment.class.getName());
                        this.updateTabStyle(currentTab);
                        break;
                    case "main/tabs/mine":
                        this.currentTab = 0;
                        this.switchFragment(MineJavaFragment.class.getName());
                        this.updateTabStyle(currentTab);
                        break;
                }
            }
        }
    }

    /**
     * Mirrors onClick by index: a null or unknown index does nothing, a new tab is switched to,
     * and the current tab instead gets an EventRefreshBottomBar carrying its fragment class name.
     */
    public final void switchTab(Integer tabIndex) {
        if (tabIndex != null) {
            int index = tabIndex.intValue();
            if (index == 0) {
                if (currentTab != 0) {
                    this.currentTab = 0;
                    this.switchFragment(MineJavaFragment.class.getName());
                    this.updateTabStyle(currentTab);
                } else {
                    JkEventBus.get().postEvent(new EventRefreshBottomBar(MineJavaFragment.class.getName()));
                }
            } else if (index == 1) {
                if (currentTab != 1) {
                    this.currentTab = 1;
                    this.switchFragment(ZhuanFaFragment.class.getName());
                    this.updateTabStyle(currentTab);
                } else {
                    JkEventBus.get().postEvent(new EventRefreshBottomBar(ZhuanFaFragment.class.getName()));
                }
            } else if (index == 2) {
                if (currentTab != 2) {
                    this.currentTab = 2;
                    this.switchFragment(ShouTuFragment.class.getName());
                    this.updateTabStyle(currentTab);
                } else {
                    JkEventBus.get().postEvent(new EventRefreshBottomBar(ShouTuFragment.class.getName()));
                }
            }
        }
    }

    /**
     * Each fragment is stored under its class name as tag, so the lookup below finds a fragment
     * added by an earlier call and reuses it instead of creating a second one.
     */
    public final void switchFragment(String fragmentName) {
        try {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            if (mShowFragment != null) {
                transaction.hide(mShowFragment);
            }
            mShowFragment = this.getSupportFragmentManager().findFragmentByTag(fragmentName);
            if (mShowFragment != null) {
                transaction.show(mShowFragment);
                // Uses currentTab, so callers must update it before calling.
                this.updateTabStyle(currentTab);
                transaction.commitAllowingStateLoss();
            } else {
                // New fragments are built by reflection through their no-argument constructor; if
                // the class is not a Fragment, a toast is shown and only the hide is committed.
                Object newInstance = Class.forName(fragmentName).newInstance();
                mShowFragment = newInstance instanceof Fragment ? (Fragment) newInstance : null;
                if (mShowFragment != null) {
                    transaction.add(R.id.main_container, mShowFragment, fragmentName);
                } else {
                    JkToastUtils.showCenterToast("获取页面失败...请重新打开app");
                }

                transaction.commitAllowingStateLoss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The second tab has no icon field, so only its text colour changes; any position other than
     * 0, 1 or 2 leaves the bar as it is.
     */
    public final void updateTabStyle(int position) {
        switch (position) {
            case 0:
                this.mTab01Image.setImageResource(R.drawable.f_tab1_light);
                this.mTab03Image.setImageResource(R.drawable.f_tab3_box);
                this.mTab01Text.setTextColor(Color.parseColor("#333333"));
                this.mTab02Text.setTextColor(Color.parseColor("#999999"));
                this.mTab03Text.setTextColor(Color.parseColor("#999999"));
                break;
            case 1:
                this.mTab01Image.setImageResource(R.drawable.f_tab1_box);
                this.mTab03Image.setImageResource(R.drawable.f_tab3_box);
                this.mTab01Text.setTextColor(Color.parseColor("#999999"));
                this.mTab02Text.setTextColor(Color.parseColor("#333333"));
                this.mTab03Text.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
                this.mTab01Image.setImageResource(R.drawable.f_tab1_box);
                this.mTab03Image.setImageResource(R.drawable.f_tab3_light);
                this.mTab01Text.setTextColor(Color.parseColor("#999999"));
                this.mTab02Text.setTextColor(Color.parseColor("#999999"));
                this.mTab03Text.setTextColor(Color.parseColor("#333333"));
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at 10000 ms then one at 11500 ms gives 1500 ≤ 2000 and ends the
        // process; a second press at 12500 ms gives 2500, shows the toast again and restarts the
        // window.
        if (currentTime - lastBackPressTime <= 2000) {
            System.exit(0);
        } else {
            JkToastUtils.showCenterToast("再按一次退出程序");
            lastBackPressTime = currentTime;
        }
    }

    @Override
    public void onClick(View view) {
        // Boxing the id lets a null view fall through every branch without acting.
        Integer viewId = view != null ? view.getId() : null;
        if (viewId == null || viewId != R.id.main_ll_tab1) {
            if (viewId == null || viewId != R.id.main_ll_tab2) {
                // Re-tapping the selected tab posts a refresh event instead of switching; the same
                // rule holds for the other two tabs below.
                if (viewId != null && viewId == R.id.main_ll_tab3) {
                    if (currentTab != 2) {
                        currentTab = 2;
                        this.switchFragment(ShouTuFragment.class.getName());
                        updateTabStyle(currentTab);
                    } else {
                        JkEventBus.get().postEvent(new EventRefreshBottomBar(ShouTuFragment.class.getName()));
                    }
                }
            } else {
                if (currentTab != 1) {
                    currentTab = 1;
                    this.switchFragment(ZhuanFaFragment.class.getName());
                    this.updateTabStyle(currentTab);
                } else {
                    JkEventBus.get().postEvent(new EventRefreshBottomBar(ZhuanFaFragment.class.getName()));
                }
            }
        } else {
            if (currentTab != 0) {
                currentTab = 0;
                switchFragment(MineJavaFragment.class.getName());
                updateTabStyle(currentTab);
            } else {
                JkEventBus.get().postEvent(new EventRefreshBottomBar(MineJavaFragment.class.getName()));
            }
        }
    }

    /**
     * Lazily created map from view id to view, filled by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // A null lookup result is stored too, but since get returns null for it, findViewById runs
        // again on the next call for that id.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }
}
