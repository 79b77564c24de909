/*
 * Holds one text value that starts as "init -value" and is exposed as MutableLiveData, so callers
 * can also change it.
 */
package com.jalredex.yunyue.ui.mine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MineViewModel extends ViewModel {

    private MutableLiveData<String> text;


    public MineViewModel() {
        text = new MutableLiveData<>();
        text.setValue("init -value");
    }

    public final MutableLiveData<String> getText() {
        return text;
    }
}
