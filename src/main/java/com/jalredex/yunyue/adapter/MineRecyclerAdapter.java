/*
 * Fills the personal-center activity list from MineInfoResponse.ActiveBean items on top of
 * BaseQuickAdapter. For each row, convert writes the item's name and description into two text
 * views. The three overloads of a pass a click listener, a new list or a header view straight to
 * the base adapter.
 */
package com.jalredex.yunyue.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalredex.yunyue.R;
import com.jalredex.yunyue.net.response.MineInfoResponse;

import java.util.List;

import e.b.a.a.a.f.g_2;

/**
 * 个人中心的活动列表
 */
public class MineRecyclerAdapter extends BaseQuickAdapter<MineInfoResponse.ActiveBean, BaseViewHolder> {

    /**
     * layoutResId is the row layout, and it must contain the tv_active_name and tv_active_des
     * views that convert writes to.
     */
    public MineRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MineInfoResponse.ActiveBean item) {
        holder.setText(R.id.tv_active_name, item.getActiveName());
        holder.setText(R.id.tv_active_des, item.getActiveDes());
    }

    public void a(g_2 listener) {
        setOnItemClickListener(listener);
    }

    public void a(List<MineInfoResponse.ActiveBean> list) {
        setList(list);
    }

    public void a(View headerView) {
        addHeaderView(headerView);
    }
}
