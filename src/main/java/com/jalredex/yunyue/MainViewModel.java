/*
 * Holds the number of the current home popup in LiveData. init() sets it to 1, nextPopup() adds
 * one, and getPopupIndex() reads 0 before init has run.
 */
package com.jalredex.yunyue;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 首页弹框: 当前显示第几个 (从 1 开始)
 */
public final class MainViewModel extends ViewModel {

    private final MutableLiveData<Integer> popupIndexData = new MutableLiveData<>();

    public MutableLiveData<Integer> getPopupIndexData() {
        return popupIndexData;
    }

    public void init() {
        // LiveData.setValue must run on the main thread, and so must nextPopup.
        popupIndexData.setValue(1);
    }

    public int getPopupIndex() {
        Integer index = popupIndexData.getValue();
        return index != null ? index : 0;
    }

    public void nextPopup() {
        popupIndexData.setValue(getPopupIndex() + 1);
    }
}
