/*
 * Fragment base that calls onLazyLoadData whenever the fragment becomes visible, either on resume
 * or when it is shown after being hidden. It only does so while it is not hidden and firstLoadData
 * is false. Nothing here sets the flag to true, so a subclass calls setFirstLoadData(true) to stop
 * further loads.
 */
package com.jalredex.yunyue.base;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类: 页面第一次显示时 (firstLoadData 仍为 false) 调用 onLazyLoadData 懒加载数据
 */
public class BaseFragment extends Fragment {

    private boolean firstLoadData = false;

    public void setFirstLoadData(boolean firstLoadData) {
        this.firstLoadData = firstLoadData;
    }

    public void onLazyLoadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!firstLoadData && !isHidden()) {
            onLazyLoadData();
        }
    }

    public void _$_clearFindViewByIdCache() {
    }

    public View _$_findCachedViewById(int id) {
        View view = getView();
        // Returns null before onCreateView has produced a view and after that view is destroyed.
        return view != null ? view.findViewById(id) : null;
    }
}
