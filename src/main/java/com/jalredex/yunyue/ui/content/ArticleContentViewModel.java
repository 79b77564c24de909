/*
 * Loads pages of articles for one art type and classify type and publishes them through two
 * LiveData values: one page of items per load, and a success flag per reply. The constructor
 * starts page 1 at once. After that, the owner calls loadArticles with the page number and
 * direction it wants and merges each emitted page into its own list. Each call is independent, so
 * the owner keeps the page count and order.
 */
package com.jalredex.yunyue.ui.content;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.jalredex.yunyue.net.AppUrl;
import com.jalredex.yunyue.net.NetActionHelper;
import com.jalredex.yunyue.net.request.ArticleListRequest;
import com.jalredex.yunyue.net.response.ArticleListResponse;
import com.xiangzi.libnetwork.callback.JkHttpCallback;
import com.xiangzi.libnetwork.processor.impl.JkHttpProcessor;

import app.core.base.util.RequestSigner;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 文章列表: 创建时加载第 1 页
 */
public final class ArticleContentViewModel extends ViewModel {

    private final Activity activity;
    private final int classifyType;
    private final int artType;
    private final MutableLiveData<List<Object>> articleList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadSuccess = new MutableLiveData<>();

    /**
     * The first request goes out during construction, so an observer that subscribes later gets
     * the page as LiveData's latest value.
     */
    public ArticleContentViewModel(Activity activity, int classifyType, int artType) {
        this.activity = activity;
        this.classifyType = classifyType;
        this.artType = artType;
        loadArticles(1, "up");
    }

    /**
     * 每次加载到的一页文章 (空页不发出)
     */
    public MutableLiveData<List<Object>> getArticleList() {
        return articleList;
    }

    public MutableLiveData<Boolean> getLoadSuccess() {
        return loadSuccess;
    }

    /**
     * Builds the request, signs it into the "sppid" header and posts it. Both LiveData values are
     * written with setValue, which LiveData allows only on the main thread, so the callbacks must
     * arrive there.
     */
    public void loadArticles(int page, String direction) {
        ArticleListRequest request = new ArticleListRequest(page, direction, artType, classifyType);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", RequestSigner.sign(request));
        WeakHashMap<String, String> params = new WeakHashMap<>();
        // The whole request travels as one JSON string parameter.
        params.put("", new Gson().toJson(request));
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.ARTICLE_LIST_URL, headers, params, new JkHttpCallback<ArticleListResponse>() {
            @Override
            public void onReqSuc(ArticleListResponse data) {
                // Only a reply whose ret_code is "1" counts as success; a null reply falls through
                // to the failure branch.
                if (data != null && "1".equals(data.getRet_code())) {
                    // An empty or missing article list emits no page but still reports success. An
                    // observer therefore learns that the end was reached only from the flag.
                    if (data.getArticles() != null && !data.getArticles().isEmpty()) {
                        // A fresh list per reply, so the observer never shares the reply's own
                        // list.
                        articleList.setValue(new ArrayList<Object>(data.getArticles()));
                    }
                    loadSuccess.setValue(true);
                } else {
                    if (data != null) {
                        // A refused reply is handed to NetActionHelper along with the activity,
                        // then reported as a failure.
                        NetActionHelper.getInstance().action(activity, data);
                    }
                    loadSuccess.setValue(false);
                }
            }

            @Override
            public void onReqFail(String msg) {
                // A transport failure reports false with no page, so the owner can leave its page
                // counter where it was.
                loadSuccess.setValue(false);
            }
        });
    }

    /**
     * Lets ViewModelProvider build the ViewModel with its constructor arguments. The same Activity
     * and types are kept until create is called.
     */
    public static final class ArticleContentViewModelFactory implements ViewModelProvider.Factory {

        private final Activity activity;
        private final int classifyType;
        private final int artType;

        public ArticleContentViewModelFactory(Activity activity, int classifyType, int artType) {
            this.activity = activity;
            this.classifyType = classifyType;
            this.artType = artType;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds an ArticleContentViewModel. The unchecked cast
            // holds only when that class is the one asked for.
            return (T) new ArticleContentViewModel(activity, classifyType, artType);
        }
    }
}
