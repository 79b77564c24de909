/*
 * Base activity that fixes the order of setup: onCreate sets the content view from the subclass's
 * onLayoutView and only then calls onCreateAfter, so the subclass's code there can already find
 * its views.
 */
package com.jalredex.yunyue.base;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * 页面基类: onCreate 设置 onLayoutView() 的布局，然后调用 onCreateAfter
 */
public abstract class BaseActivity extends FragmentActivity {

    public abstract int onLayoutView();

    public abstract void onCreateAfter(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onLayoutView());
        onCreateAfter(savedInstanceState);
    }

    /**
     * 状态栏颜色
     */
    public void initStatusBar(int colorRes) {
        // colorRes must be a color resource id, not a color value, because ContextCompat.getColor
        // looks it up in the resources.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public void _$_clearFindViewByIdCache() {
    }

    /**
     * Nothing is cached: each call searches the view tree again with findViewById.
     */
    public View _$_findCachedViewById(int id) {
        return findViewById(id);
    }
}
