/*
 * Turns a layout resource id plus the root view's tag into the matching binding object for
 * thirteen layouts, and answers the reverse lookups the binding framework asks for. getDataBinder
 * first maps the resource id to a small local index through INTERNAL_LAYOUT_ID_LOOKUP, then checks
 * the view's tag against the expected string before building the binding. getLayoutId goes the
 * other way, from tag string to resource id, through InnerLayoutIdLookup, and convertBrIdToString
 * turns a variable id into its name through InnerBrLookup. All three tables are static and filled
 * once by static initializers, so every instance shares them and they are never changed
 * afterwards.
 */
package com.jalredex.yunyue;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalredex.yunyue.databinding.ActivityFeedBackBindingImpl;
import com.jalredex.yunyue.databinding.ActivityFeedBackDetailBindingImpl;
import com.jalredex.yunyue.databinding.ActivityFeedBackPublishBindingImpl;
import com.jalredex.yunyue.databinding.FragmentArticleContentBindingImpl;
import com.jalredex.yunyue.databinding.FragmentShoutuBindingImpl;
import com.jalredex.yunyue.databinding.FragmentZhuanfaBindingImpl;
import com.jalredex.yunyue.databinding.ItemArticleSmallLayoutBindingImpl;
import com.jalredex.yunyue.databinding.ItemFeedBackCategoryLayoutBindingImpl;
import com.jalredex.yunyue.databinding.ItemFeedBackInfoReplyKefuLayoutBindingImpl;
import com.jalredex.yunyue.databinding.ItemFeedBackInfoReplyUserLayoutBindingImpl;
import com.jalredex.yunyue.databinding.ItemFeedBackLayoutBindingImpl;
import com.jalredex.yunyue.databinding.ItemZhanweiLayoutBindingImpl;
import com.jalredex.yunyue.databinding.LayoutBaseToolBarViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a key it lacks, so 0 is kept
   * to mean that the layout is not handled here. Each value must stay unique and match one case
   * label in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYFEEDBACK = 1;

  private static final int LAYOUT_ACTIVITYFEEDBACKDETAIL = 2;

  private static final int LAYOUT_ACTIVITYFEEDBACKPUBLISH = 3;

  private static final int LAYOUT_FRAGMENTARTICLECONTENT = 4;

  private static final int LAYOUT_FRAGMENTSHOUTU = 5;

  private static final int LAYOUT_FRAGMENTZHUANFA = 6;

  private static final int LAYOUT_ITEMARTICLESMALLLAYOUT = 7;

  private static final int LAYOUT_ITEMFEEDBACKCATEGORYLAYOUT = 8;

  private static final int LAYOUT_ITEMFEEDBACKINFOREPLYKEFULAYOUT = 9;

  private static final int LAYOUT_ITEMFEEDBACKINFOREPLYUSERLAYOUT = 10;

  private static final int LAYOUT_ITEMFEEDBACKLAYOUT = 11;

  private static final int LAYOUT_ITEMZHANWEILAYOUT = 12;

  private static final int LAYOUT_LAYOUTBASETOOLBARVIEW = 13;

  // Maps resource layout ids to the local binding indices used below
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Adding a layout needs four matching edits: an entry here, a constant above, a case in
    // getDataBinder and a tag in InnerLayoutIdLookup. Without the entry here the lookup yields 0
    // and getDataBinder returns null. Without the case, control falls out of the switch and also
    // returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back_detail, LAYOUT_ACTIVITYFEEDBACKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back_publish, LAYOUT_ACTIVITYFEEDBACKPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_article_content, LAYOUT_FRAGMENTARTICLECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shoutu, LAYOUT_FRAGMENTSHOUTU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zhuanfa, LAYOUT_FRAGMENTZHUANFA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_small_layout, LAYOUT_ITEMARTICLESMALLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_back_category_layout, LAYOUT_ITEMFEEDBACKCATEGORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_back_info_reply_kefu_layout, LAYOUT_ITEMFEEDBACKINFOREPLYKEFULAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_back_info_reply_user_layout, LAYOUT_ITEMFEEDBACKINFOREPLYUSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_back_layout, LAYOUT_ITEMFEEDBACKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zhanwei_layout, LAYOUT_ITEMZHANWEILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_tool_bar_view, LAYOUT_LAYOUTBASETOOLBARVIEW);
  }

  /**
   * Builds the binding for a single root view. It returns null for layouts not in the table, and
   * it throws when the view has no tag or the wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_zhuanfa yields 6 and leads to the LAYOUT_FRAGMENTZHUANFA
    // case, while an unrelated layout id yields 0 and goes straight to the final return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be ours, so views of other layouts never
      // need a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact string of the form layout/name_0. Calling equals
      // on the literal means a tag that is not a String, or a different string, simply fails the
      // match and falls through to the IllegalArgumentException, whose message shows the tag that
      // was received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDBACK: {
          // A view tagged layout/activity_feed_back_0 passes. The same layout tagged
          // layout/activity_feed_back_1 does not, so it reaches the throw.
          if ("layout/activity_feed_back_0".equals(tag)) {
            return new ActivityFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACKDETAIL: {
          if ("layout/activity_feed_back_detail_0".equals(tag)) {
            return new ActivityFeedBackDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACKPUBLISH: {
          if ("layout/activity_feed_back_publish_0".equals(tag)) {
            return new ActivityFeedBackPublishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back_publish is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTARTICLECONTENT: {
          if ("layout/fragment_article_content_0".equals(tag)) {
            return new FragmentArticleContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_article_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOUTU: {
          if ("layout/fragment_shoutu_0".equals(tag)) {
            return new FragmentShoutuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shoutu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZHUANFA: {
          if ("layout/fragment_zhuanfa_0".equals(tag)) {
            return new FragmentZhuanfaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zhuanfa is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTICLESMALLLAYOUT: {
          if ("layout/item_article_small_layout_0".equals(tag)) {
            return new ItemArticleSmallLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_small_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKCATEGORYLAYOUT: {
          if ("layout/item_feed_back_category_layout_0".equals(tag)) {
            return new ItemFeedBackCategoryLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_back_category_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKINFOREPLYKEFULAYOUT: {
          if ("layout/item_feed_back_info_reply_kefu_layout_0".equals(tag)) {
            return new ItemFeedBackInfoReplyKefuLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_back_info_reply_kefu_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKINFOREPLYUSERLAYOUT: {
          if ("layout/item_feed_back_info_reply_user_layout_0".equals(tag)) {
            return new ItemFeedBackInfoReplyUserLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_back_info_reply_user_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKLAYOUT: {
          if ("layout/item_feed_back_layout_0".equals(tag)) {
            return new ItemFeedBackLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_back_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMZHANWEILAYOUT: {
          if ("layout/item_zhanwei_layout_0".equals(tag)) {
            return new ItemZhanweiLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_zhanwei_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASETOOLBARVIEW: {
          if ("layout/layout_base_tool_bar_view_0".equals(tag)) {
            return new LayoutBaseToolBarViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_tool_bar_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no entry in INTERNAL_LAYOUT_ID_LOOKUP, because every
    // case either returns or throws.
    return null;
  }

  /**
   * Variant for a binding that spans several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A missing tag throws the same RuntimeException as
      // the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag string back to its layout resource id, using 0 for "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, giving the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The map gives a boxed Integer. The null check keeps unboxing from failing for a tag that is
    // not in the map, such as layout/unknown_0, which then yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Uses SparseArray.get, which returns null for an id with no entry. For example, 8 gives
   * "articleModel", while 12 or any negative id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers to be consulted besides this one. The list has a fixed order and holds
   * one new instance of each mapper per call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table from variable id to variable name that convertBrIdToString reads. Ids run
   * without gaps from 0 to 11.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      // Id 0 is the "_all" entry, listed first with the lowest id ahead of the named variables.
      sKeys.put(0, "_all");
      sKeys.put(1, "kf_reply_date");
      sKeys.put(2, "feed_back_user_reply_data");
      sKeys.put(3, "kf_reply_data");
      sKeys.put(4, "titleText");
      sKeys.put(5, "feedback_desc");
      sKeys.put(6, "feedback_status");
      sKeys.put(7, "feedback_date");
      sKeys.put(8, "articleModel");
      sKeys.put(9, "feed_back_user_reply_date");
      sKeys.put(10, "mCategoryBean");
      sKeys.put(11, "feedbackBean");
    }
  }

  /**
   * Holds the table from tag string to resource id that getLayoutId reads. Its keys must match,
   * character for character, the tag strings that getDataBinder checks, or a tag that
   * getDataBinder accepts would still make getLayoutId return 0.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      // The values use fully qualified R references, which resolve to the same ids as the short
      // R.layout names used in the static block above.
      sKeys.put("layout/activity_feed_back_0", com.jalredex.yunyue.R.layout.activity_feed_back);
      sKeys.put("layout/activity_feed_back_detail_0", com.jalredex.yunyue.R.layout.activity_feed_back_detail);
      sKeys.put("layout/activity_feed_back_publish_0", com.jalredex.yunyue.R.layout.activity_feed_back_publish);
      sKeys.put("layout/fragment_article_content_0", com.jalredex.yunyue.R.layout.fragment_article_content);
      sKeys.put("layout/fragment_shoutu_0", com.jalredex.yunyue.R.layout.fragment_shoutu);
      sKeys.put("layout/fragment_zhuanfa_0", com.jalredex.yunyue.R.layout.fragment_zhuanfa);
      sKeys.put("layout/item_article_small_layout_0", com.jalredex.yunyue.R.layout.item_article_small_layout);
      sKeys.put("layout/item_feed_back_category_layout_0", com.jalredex.yunyue.R.layout.item_feed_back_category_layout);
      sKeys.put("layout/item_feed_back_info_reply_kefu_layout_0", com.jalredex.yunyue.R.layout.item_feed_back_info_reply_kefu_layout);
      sKeys.put("layout/item_feed_back_info_reply_user_layout_0", com.jalredex.yunyue.R.layout.item_feed_back_info_reply_user_layout);
      sKeys.put("layout/item_feed_back_layout_0", com.jalredex.yunyue.R.layout.item_feed_back_layout);
      sKeys.put("layout/item_zhanwei_layout_0", com.jalredex.yunyue.R.layout.item_zhanwei_layout);
      sKeys.put("layout/layout_base_tool_bar_view_0", com.jalredex.yunyue.R.layout.layout_base_tool_bar_view);
    }
  }
}
