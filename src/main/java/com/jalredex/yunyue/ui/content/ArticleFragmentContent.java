/*
 * Shows a paged, pull-to-refresh article list for one article type and classify type, which
 * Factory stores in the arguments and onCreate reads back. onCreateView builds the view model from
 * those two values, onViewCreated wires the adapter, SpringView and RecyclerView, and
 * onLazyLoadData then observes the view model's list and success flag, so it relies on both
 * earlier steps. A pull (a or b) or the adapter's load-more asks for the current page with a
 * direction; the observer prepends "up" results and appends the rest, and page advances only after
 * a reported success. Item clicks open or share an article, and a bottom-bar event scrolls back to
 * the top.
 */
package com.jalredex.yunyue.ui.content;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalredex.yunyue.R;
import com.jalredex.yunyue.base.BaseFragment;
import com.jalredex.yunyue.databinding.FragmentArticleContentBinding;
import com.jalredex.yunyue.model.ArticleModel;
import com.jalredex.yunyue.model.event.EventRefreshBottomBar;
import com.jalredex.yunyue.ui.content.adapter.ArtListAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.xiangzi.libcommon.utils.JkEventBus;

import app.core.lib.listener.ItemClickListener;
import app.core.lib.listener.LoadListener;
import app.core.lib.log.Logger;
import app.core.lib.router.ArticleRouter;
import app.share.ShareHelper;

import e.g.a.a.c_2;
import e.g.a.a.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ArticleFragmentContent extends BaseFragment
    implements ItemClickListener, SpringView.OnFreshListener {
  /**
   * Shared creator, so callers build instances through newInstance and the types survive fragment
   * recreation as arguments.
   */
  public static final Factory factory = new Factory();

  /**
   * Both types stay -1 until onCreate finds them in the arguments.
   */
  public int artType = -1;
  public int classifyType = -1;
  /**
   * Next page to request; it starts at 1 and is raised only by the success observer, so a failed
   * load asks for the same page again.
   */
  public int page = 1;

  /**
   * Set just before each load and read by the list observer when results arrive, so it must match
   * the request still pending.
   */
  public String loadDirection = "up";

  public FragmentArticleContentBinding binding;
  public ArticleContentViewModel viewModel;

  /**
   * Holds Object rather than ArticleModel; onItemClick checks the type before using an entry.
   */
  public List<Object> listData;
  public ArtListAdapter adapter;
  public SpringView springView;
  public RecyclerView recyclerView;
  public ProgressBar progressView;

  /**
   * Runs on the main thread because it touches views; any exception here is caught and discarded.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void eventRefresh(EventRefreshBottomBar event) {
    // Only the fragment the user can see reacts, so hidden pages under the same parent stay where
    // they are.
    if (getUserVisibleHint()) {
      try {
        Fragment parent = getParentFragment();
        String parentName = parent != null ? parent.getClass().getName() : null;
        // The event's type is compared with the parent fragment's class name, so only lists inside
        // that parent respond.
        if (Objects.equals(parentName, event.getType())) {
          if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            if (springView != null) {
              // Posted so the call runs after the scroll has been queued; the null check is
              // repeated because the view may be gone by then.
              springView.post(new Runnable() {

                @Override public void run() {
                  if (springView != null) {
                    springView.b();
                  }
                }
              });
            }
          }
        }
      } catch (Exception e) {
      }
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are not read yet, so this always logs -1.
    Logger.log(this, "TAG", "onCreate==> type = " + artType);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Missing keys fall back to -1, matching the field defaults.
      artType = bundle.getInt("KEY_ART_TYPE", -1);
      classifyType = bundle.getInt("KEY_CLASSIFY_TYPE", -1);
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    JkEventBus.get().registerEvent(this);
    Logger.log(this, "TAG", "onCreateView==> type = " + artType);
    FragmentActivity activity = getActivity();
    ArticleContentViewModel.ArticleContentViewModelFactory viewModelFactory =
        new ArticleContentViewModel.ArticleContentViewModelFactory(activity, classifyType, artType);
    // Scoped to this fragment, so the same view model, and its loaded data, is returned when the
    // view is recreated.
    viewModel = new ViewModelProvider(this, viewModelFactory).get(ArticleContentViewModel.class);
    binding = FragmentArticleContentBinding.inflate(inflater);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Logger.log(this, "TAG", "onViewCreated==> type = " + artType);
    // A fresh list per view; the adapter keeps this same instance, so observers must mutate it
    // rather than replace it.
    listData = new ArrayList<>();
    adapter = new ArtListAdapter(getContext(), listData);
    // Scrolling to the end behaves like a pull from the bottom: same page, direction "down".
    adapter.setLoadListener(new LoadListener() {

      @Override public void onLoadMore() {
        loadDirection = "down";
        viewModel.loadArticles(page, loadDirection);
      }
    });
    adapter.setItemClickListener(this);
    recyclerView = binding.articleContentListView;
    springView = binding.springRefreshView;
    progressView = binding.articleContentProgressBar;

    // Stays visible until the first lazy load hides it.
    progressView.setVisibility(View.VISIBLE);

    springView.setFooter(new c_2(springView.getContext()));
    springView.setHeader(new d_2(springView.getContext()));
    springView.setType(SpringView.Type.FOLLOW);
    springView.setGive(SpringView.Give.BOTH);
    springView.setListener(this);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(linearLayoutManager);

    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    // The divider drawable replaces the library default for the vertical divider.
    dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
    recyclerView.addItemDecoration(dividerItemDecoration);

    recyclerView.setAdapter(adapter);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    JkEventBus.get().unRegisterEvent(this);
    Logger.log(this, "TAG", "onDestroy==> type = " + artType);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Cleared so the next view, once created, runs onLazyLoadData again and re-observes.
    setFirstLoadData(false);
    Logger.log(this, "TAG", "onDestroyView==> type = " + artType);
    _$_clearFindViewByIdCache();
  }

  @Override public void onDetach() {
    super.onDetach();
    Logger.log(this, "TAG", "onDetach==> type = " + artType);
  }

  @Override public void onLazyLoadData() {
    super.onLazyLoadData();

    setFirstLoadData(true);

    // Hidden before any data arrives; the list itself then shows loading through the pull views.
    progressView.setVisibility(View.GONE);

    // Both observers use the view's lifecycle owner, so they are removed with the view and a
    // recreated view observes only once.
    viewModel.getArticleList().observe(getViewLifecycleOwner(), new Observer<List<Object>>() {

      @Override public void onChanged(List<Object> it) {
        Logger.log(ArticleFragmentContent.this, "TAG", "加载文章列表 观察: " + it.size());
        // For example, a page of 10 arriving while loadDirection is "up" goes in front of the
        // existing items, and "down" adds them at the end.
        if ("up".equals(loadDirection)) {
          listData.addAll(0, it);
        } else {
          listData.addAll(it);
        }
        // The whole list is redrawn because the insert may shift every position.
        adapter.notifyDataSetChanged();
      }
    });

    viewModel.getLoadSuccess().observe(getViewLifecycleOwner(), new Observer<Boolean>() {

      @Override public void onChanged(Boolean it) {
        springView.t();
        if (it) {
          Logger.log(ArticleFragmentContent.this, "TAG", "it = true");
          // With page 1, a successful load makes the next request ask for page 2, whether that
          // load was "up" or "down".
          page++;
        } else {
          Logger.log(ArticleFragmentContent.this, "TAG", "it = false");
        }
      }
    });
  }

  /**
   * The pull-from-top handler: new items will be placed at the start of the list.
   */
  @Override public void a() {
    loadDirection = "up";
    viewModel.loadArticles(page, loadDirection);
  }

  /**
   * The pull-from-bottom handler, same request as the adapter's load-more.
   */
  @Override public void b() {
    loadDirection = "down";
    viewModel.loadArticles(page, loadDirection);
  }

  @Override public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
    Logger.log(this, "TAG", "onItemClick:pos = " + position + ", id = " + (view != null ? view.getId() : null));
    Integer id = view != null ? view.getId() : null;
    // A null view or any id other than the share button falls through to the item check; clicks on
    // other views do nothing.
    if (id == null || id != R.id.article_content_item_share) {
      if (id != null && id == R.id.article_content_item) {
        // Guards against a position past the end of listData.
        if (listData.size() > position) {
          Object object = listData.get(position);
          if (object instanceof ArticleModel) {
            ArticleModel model = (ArticleModel) object;
            ArticleRouter.getInstance().openArticle(getActivity(), model.getArtId(), model.getArtTypeId(),
                model.getArtClassify(), model.getRequestId(), model.getCtxData());
          } else {
            Logger.log(this, "TAG", "未知类型");
          }
        } else {
          Logger.log(this, "TAG", "安全点击 不正确");
        }
      }
    } else {
      if (listData.size() > position) {
        Object object = listData.get(position);
        if (object instanceof ArticleModel && getActivity() != null) {
          Activity activity = getActivity();
          if (!activity.isFinishing()) {
            ArticleModel bean = (ArticleModel) object;
            // A null or empty share target is sent to the time-group target; a target equal to the
            // time-group one goes there too, and any other value goes to the timeline target.
            if (bean.getShareTarget() != null && !"".equals(bean.getShareTarget())) {
              if (Objects.equals(ShareHelper.INSTANCE.getTimeGroupTarget(),
                  bean.getShareTarget())) {
                ShareHelper.INSTANCE.requestShare(getActivity(),
                    ShareHelper.INSTANCE.getArticleTarget(),
                    ShareHelper.INSTANCE.getTimeGroupTarget(), null, bean.getCtxData(),
                    bean.getArtId());
              } else {
                ShareHelper.INSTANCE.requestShare(getActivity(),
                    ShareHelper.INSTANCE.getArticleTarget(),
                    ShareHelper.INSTANCE.getTimelineTarget(), null, bean.getCtxData(),
                    bean.getArtId());
              }
            } else {
              ShareHelper.INSTANCE.requestShare(getActivity(),
                  ShareHelper.INSTANCE.getArticleTarget(), ShareHelper.INSTANCE.getTimeGroupTarget(),
                  null, bean.getCtxData(), bean.getArtId());
            }
          }
        }
      }
    }
  }

  @Override public void onItemLongClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
  }

  public static final class Factory {

    public Factory() {
    }

    /**
     * Stores both types under the keys that onCreate reads.
     */
    public final ArticleFragmentContent newInstance(int artType, int classifyType) {
      Bundle bundle = new Bundle();
      bundle.putInt("KEY_ART_TYPE", artType);
      bundle.putInt("KEY_CLASSIFY_TYPE", classifyType);
      ArticleFragmentContent fragment = new ArticleFragmentContent();
      fragment.setArguments(bundle);
      return fragment;
    }
  }

  /**
   * Maps view ids to found views, filled lazily by _$_findCachedViewById and emptied in
   * onDestroyView.
   */
  public HashMap findViewCache;

  @Override public void _$_clearFindViewByIdCache() {
    if (findViewCache != null) {
      findViewCache.clear();
    }
  }

  @Override public View _$_findCachedViewById(int id) {
    if (findViewCache == null) {
      findViewCache = new HashMap();
    }
    // Keys are boxed ids, so the same id always hits the same entry.
    View view = (View) findViewCache.get(id);
    if (view == null) {
      view = getView();
      if (view == null) {
        return null;
      }
      // A lookup that finds nothing stores null, so the next call for that id searches the view
      // again.
      view = view.findViewById(id);
      findViewCache.put(id, view);
    }
    return view;
  }
}
