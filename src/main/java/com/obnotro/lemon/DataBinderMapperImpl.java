/*
 * Turns Android layout resource ids and root-view tags into concrete ViewDataBinding instances for
 * 55 layouts, and also supplies binding-variable names and a list of further mappers. A resource
 * id is first converted through INTERNAL_LAYOUT_ID_LOOKUP into a dense local id from 1 to 55.
 * getDataBinder then requires a tag on the root view and dispatches on (id - 1) / 50 to one of two
 * factory methods. Each factory method compares the tag with one exact string and calls the
 * matching binding constructor. getLayoutId goes the other way, from a tag string to a resource
 * id, through InnerLayoutIdLookup. All tables are static, filled in static initializers when their
 * class loads, and only read afterwards.
 */
package com.obnotro.lemon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnotro.boob.R;
import com.obnotro.lemon.databinding.ActivityAnchorPersonalCenterBindingImpl;
import com.obnotro.lemon.databinding.ActivityChatBindingImpl;
import com.obnotro.lemon.databinding.ActivityForgatherResultBindingImpl;
import com.obnotro.lemon.databinding.ActivityForgatheringBindingImpl;
import com.obnotro.lemon.databinding.ActivityIncomingCallBindingImpl;
import com.obnotro.lemon.databinding.ActivityInvitationCallBindingImpl;
import com.obnotro.lemon.databinding.ActivityJoinRoomVideoBindingImpl;
import com.obnotro.lemon.databinding.ActivityLanguageMultiBindingImpl;
import com.obnotro.lemon.databinding.ActivityLoginAppBindingImpl;
import com.obnotro.lemon.databinding.ActivityLoginContainerBindingImpl;
import com.obnotro.lemon.databinding.ActivityMainContainerBindingImpl;
import com.obnotro.lemon.databinding.ActivityRecommendHostBindingImpl;
import com.obnotro.lemon.databinding.ActivityResultsSearchBindingImpl;
import com.obnotro.lemon.databinding.ActivitySplashBindingImpl;
import com.obnotro.lemon.databinding.ActivitySplashPageBindingImpl;
import com.obnotro.lemon.databinding.ActivityUserInformationBindingImpl;
import com.obnotro.lemon.databinding.ChatActionbarBindingImpl;
import com.obnotro.lemon.databinding.ChatHeaderLayoutBindingImpl;
import com.obnotro.lemon.databinding.DialogAccountLoginInputBindingImpl;
import com.obnotro.lemon.databinding.DialogProtocolPopupBindingImpl;
import com.obnotro.lemon.databinding.DialogRegisteredTipBindingImpl;
import com.obnotro.lemon.databinding.FragmentFollowersBindingImpl;
import com.obnotro.lemon.databinding.FragmentFollowingBindingImpl;
import com.obnotro.lemon.databinding.FragmentForgatherBindingImpl;
import com.obnotro.lemon.databinding.FragmentMatchRandomBindingImpl;
import com.obnotro.lemon.databinding.FragmentMySelfBindingImpl;
import com.obnotro.lemon.databinding.FragmentNoticeFollowingBindingImpl;
import com.obnotro.lemon.databinding.FragmentNoticeHomeBindingImpl;
import com.obnotro.lemon.databinding.FragmentNoticeIndexBindingImpl;
import com.obnotro.lemon.databinding.FragmentPromoteContainerBindingImpl;
import com.obnotro.lemon.databinding.FragmentPromoteFinderBindingImpl;
import com.obnotro.lemon.databinding.FragmentPromoteHotContainerBindingImpl;
import com.obnotro.lemon.databinding.FragmentPromoteLikePageBindingImpl;
import com.obnotro.lemon.databinding.FragmentPromoteNewCardBindingImpl;
import com.obnotro.lemon.databinding.FragmentSetingCenterBindingImpl;
import com.obnotro.lemon.databinding.FragmentSettingLanguageBindingImpl;
import com.obnotro.lemon.databinding.FragmentSettingLoginBindingImpl;
import com.obnotro.lemon.databinding.FragmentVideoCallRemindBindingImpl;
import com.obnotro.lemon.databinding.FragmentVideoListCallBindingImpl;
import com.obnotro.lemon.databinding.FragmentVideoRecommendationBindingImpl;
import com.obnotro.lemon.databinding.FragmentVlogBindingImpl;
import com.obnotro.lemon.databinding.FragmentVlogVideoRecommendationBindingImpl;
import com.obnotro.lemon.databinding.HomeActivityBindingImpl;
import com.obnotro.lemon.databinding.ItemSettingLanguageBindingImpl;
import com.obnotro.lemon.databinding.LayoutEmptyMessageBindingImpl;
import com.obnotro.lemon.databinding.LayoutHostRecommendationEmptyViewBindingImpl;
import com.obnotro.lemon.databinding.LayoutMsgFollowingEmptyViewBindingImpl;
import com.obnotro.lemon.databinding.LayoutMsgListEmptyViewBindingImpl;
import com.obnotro.lemon.databinding.LayoutNoticeFollowingEmptyViewBindingImpl;
import com.obnotro.lemon.databinding.MsgCallRecordsRecommendViewBindingImpl;
import com.obnotro.lemon.databinding.MyHeaderLayoutBindingImpl;
import com.obnotro.lemon.databinding.MySelfTopHeaderViewBindingImpl;
import com.obnotro.lemon.databinding.SearchResultActivityBindingImpl;
import com.obnotro.lemon.databinding.SerachActivityBindingImpl;
import com.obnotro.lemon.databinding.SettingTitleBarLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every lookup reads the static tables, so any number of instances give
 * the same answers, and the only allocation per call is the binding or the dependency list being
 * returned.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 with no gaps, in the same order as the switch cases below. 0 is never
   * used, so a SparseIntArray miss, which yields 0, can be told apart from a known layout.
   */
  private static final int LAYOUT_ACTIVITYANCHORPERSONALCENTER = 1;

  private static final int LAYOUT_ACTIVITYCHAT = 2;

  private static final int LAYOUT_ACTIVITYFORGATHERRESULT = 3;

  private static final int LAYOUT_ACTIVITYFORGATHERING = 4;

  private static final int LAYOUT_ACTIVITYINCOMINGCALL = 5;

  private static final int LAYOUT_ACTIVITYINVITATIONCALL = 6;

  private static final int LAYOUT_ACTIVITYJOINROOMVIDEO = 7;

  private static final int LAYOUT_ACTIVITYLANGUAGEMULTI = 8;

  private static final int LAYOUT_ACTIVITYLOGINAPP = 9;

  private static final int LAYOUT_ACTIVITYLOGINCONTAINER = 10;

  private static final int LAYOUT_ACTIVITYMAINCONTAINER = 11;

  private static final int LAYOUT_ACTIVITYRECOMMENDHOST = 12;

  private static final int LAYOUT_ACTIVITYRESULTSSEARCH = 13;

  private static final int LAYOUT_ACTIVITYSPLASH = 14;

  private static final int LAYOUT_ACTIVITYSPLASHPAGE = 15;

  private static final int LAYOUT_ACTIVITYUSERINFORMATION = 16;

  private static final int LAYOUT_CHATACTIONBAR = 17;

  private static final int LAYOUT_CHATHEADERLAYOUT = 18;

  private static final int LAYOUT_DIALOGACCOUNTLOGININPUT = 19;

  private static final int LAYOUT_DIALOGPROTOCOLPOPUP = 20;

  private static final int LAYOUT_DIALOGREGISTEREDTIP = 21;

  private static final int LAYOUT_FRAGMENTFOLLOWERS = 22;

  private static final int LAYOUT_FRAGMENTFOLLOWING = 23;

  private static final int LAYOUT_FRAGMENTFORGATHER = 24;

  private static final int LAYOUT_FRAGMENTMATCHRANDOM = 25;

  private static final int LAYOUT_FRAGMENTMYSELF = 26;

  /**
   * The ids follow alphabetical order of the layout names, so a layout added in the middle of that
   * order shifts nothing only if it is given the next free number instead of its alphabetical
   * slot.
   */
  private static final int LAYOUT_FRAGMENTNOTICEFOLLOWING = 27;

  private static final int LAYOUT_FRAGMENTNOTICEHOME = 28;

  private static final int LAYOUT_FRAGMENTNOTICEINDEX = 29;

  private static final int LAYOUT_FRAGMENTPROMOTECONTAINER = 30;

  private static final int LAYOUT_FRAGMENTPROMOTEFINDER = 31;

  private static final int LAYOUT_FRAGMENTPROMOTEHOTCONTAINER = 32;

  private static final int LAYOUT_FRAGMENTPROMOTELIKEPAGE = 33;

  private static final int LAYOUT_FRAGMENTPROMOTENEWCARD = 34;

  private static final int LAYOUT_FRAGMENTSETINGCENTER = 35;

  private static final int LAYOUT_FRAGMENTSETTINGLANGUAGE = 36;

  private static final int LAYOUT_FRAGMENTSETTINGLOGIN = 37;

  private static final int LAYOUT_FRAGMENTVIDEOCALLREMIND = 38;

  private static final int LAYOUT_FRAGMENTVIDEOLISTCALL = 39;

  private static final int LAYOUT_FRAGMENTVIDEORECOMMENDATION = 40;

  private static final int LAYOUT_FRAGMENTVLOG = 41;

  private static final int LAYOUT_FRAGMENTVLOGVIDEORECOMMENDATION = 42;

  /**
   * home_activity gets 43 because it falls alphabetically between the fragment_ and item_ names,
   * not because of any grouping by prefix.
   */
  private static final int LAYOUT_HOMEACTIVITY = 43;

  private static final int LAYOUT_ITEMSETTINGLANGUAGE = 44;

  private static final int LAYOUT_LAYOUTEMPTYMESSAGE = 45;

  private static final int LAYOUT_LAYOUTHOSTRECOMMENDATIONEMPTYVIEW = 46;

  private static final int LAYOUT_LAYOUTMSGFOLLOWINGEMPTYVIEW = 47;

  private static final int LAYOUT_LAYOUTMSGLISTEMPTYVIEW = 48;

  private static final int LAYOUT_LAYOUTNOTICEFOLLOWINGEMPTYVIEW = 49;

  /**
   * 50 is the last id handled by createFirstRangeBinding, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_MSGCALLRECORDSRECOMMENDVIEW = 50;

  /**
   * 51 opens the second range: (51 - 1) / 50 = 1, so this id and the ones after it are built by
   * createSecondRangeBinding.
   */
  private static final int LAYOUT_MYHEADERLAYOUT = 51;

  private static final int LAYOUT_MYSELFTOPHEADERVIEW = 52;

  private static final int LAYOUT_SEARCHRESULTACTIVITY = 53;

  private static final int LAYOUT_SERACHACTIVITY = 54;

  /**
   * Highest local id; the tables below are created with an initial capacity of 55 to match this
   * count.
   */
  private static final int LAYOUT_SETTINGTITLEBARLAYOUT = 55;

  /**
   * Keys are R.layout resource ids and values are the local ids above. It is public, so code
   * outside this class reads the same table that drives dispatch here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(55);

  static {
    // Runs once during class initialization, before any getDataBinder call can read the table.
    // Each resource id appears once; a second put for the same key would replace the earlier local
    // id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_anchor_personal_center, LAYOUT_ACTIVITYANCHORPERSONALCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgather_result, LAYOUT_ACTIVITYFORGATHERRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgathering, LAYOUT_ACTIVITYFORGATHERING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_incoming_call, LAYOUT_ACTIVITYINCOMINGCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invitation_call, LAYOUT_ACTIVITYINVITATIONCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_room_video, LAYOUT_ACTIVITYJOINROOMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language_multi, LAYOUT_ACTIVITYLANGUAGEMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_app, LAYOUT_ACTIVITYLOGINAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_container, LAYOUT_ACTIVITYLOGINCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_container, LAYOUT_ACTIVITYMAINCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recommend_host, LAYOUT_ACTIVITYRECOMMENDHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_results_search, LAYOUT_ACTIVITYRESULTSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_page, LAYOUT_ACTIVITYSPLASHPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_information, LAYOUT_ACTIVITYUSERINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_actionbar, LAYOUT_CHATACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_header_layout, LAYOUT_CHATHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_account_login_input, LAYOUT_DIALOGACCOUNTLOGININPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_protocol_popup, LAYOUT_DIALOGPROTOCOLPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_registered_tip, LAYOUT_DIALOGREGISTEREDTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_followers, LAYOUT_FRAGMENTFOLLOWERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_following, LAYOUT_FRAGMENTFOLLOWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgather, LAYOUT_FRAGMENTFORGATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_match_random, LAYOUT_FRAGMENTMATCHRANDOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_self, LAYOUT_FRAGMENTMYSELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice_following, LAYOUT_FRAGMENTNOTICEFOLLOWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice_home, LAYOUT_FRAGMENTNOTICEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice_index, LAYOUT_FRAGMENTNOTICEINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promote_container, LAYOUT_FRAGMENTPROMOTECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promote_finder, LAYOUT_FRAGMENTPROMOTEFINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promote_hot_container, LAYOUT_FRAGMENTPROMOTEHOTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promote_like_page, LAYOUT_FRAGMENTPROMOTELIKEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promote_new_card, LAYOUT_FRAGMENTPROMOTENEWCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_seting_center, LAYOUT_FRAGMENTSETINGCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_language, LAYOUT_FRAGMENTSETTINGLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_login, LAYOUT_FRAGMENTSETTINGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_call_remind, LAYOUT_FRAGMENTVIDEOCALLREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_list_call, LAYOUT_FRAGMENTVIDEOLISTCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_recommendation, LAYOUT_FRAGMENTVIDEORECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vlog, LAYOUT_FRAGMENTVLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vlog_video_recommendation, LAYOUT_FRAGMENTVLOGVIDEORECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity, LAYOUT_HOMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_language, LAYOUT_ITEMSETTINGLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_message, LAYOUT_LAYOUTEMPTYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_host_recommendation_empty_view, LAYOUT_LAYOUTHOSTRECOMMENDATIONEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_msg_following_empty_view, LAYOUT_LAYOUTMSGFOLLOWINGEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_msg_list_empty_view, LAYOUT_LAYOUTMSGLISTEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_notice_following_empty_view, LAYOUT_LAYOUTNOTICEFOLLOWINGEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msg_call_records_recommend_view, LAYOUT_MSGCALLRECORDSRECOMMENDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_header_layout, LAYOUT_MYHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_self_top_header_view, LAYOUT_MYSELFTOPHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_activity, LAYOUT_SEARCHRESULTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.serach_activity, LAYOUT_SERACHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_title_bar_layout, LAYOUT_SETTINGTITLEBARLAYOUT);
  }

  /**
   * Builds the binding for one inflated root view. It returns null when the layout is not one of
   * the 55 known here, throws when a known layout's view has no tag, and otherwise returns what
   * the range helper gives, which is either a binding or an IllegalArgumentException on a tag
   * mismatch.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A SparseIntArray miss returns 0, so any resource id not in the table fails the positive test
    // and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is only read for known layouts; the range helpers later compare it against one
      // exact expected string per layout.
      final Object tag = view.getTag();
      // A known layout without a tag cannot be matched to a binding class. This throws an
      // unchecked RuntimeException, which reaches whoever asked for the binding, instead of
      // returning null as for an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits the local ids into blocks of 50 by integer division of id minus one. Id 1 gives 0,
      // id 50 gives 49 / 50 = 0, id 51 gives 50 / 50 = 1, and id 55 gives 54 / 50 = 1. Only
      // quotients 0 and 1 have cases, so an id above 100 would fall through to the null return.
      switch((localizedLayoutId-1)/50) {
        case 0:
          return createFirstRangeBinding(component, view, localizedLayoutId, tag);
        case 1:
          return createSecondRangeBinding(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for unknown layout ids and for any quotient without a case.
    return null;
  }

  /**
   * Handles local ids 1 to 50. Each case accepts only one tag string and passes component and view
   * unchanged to the matching binding constructor. Any other tag, including one that belongs to a
   * different layout, raises IllegalArgumentException naming the layout and the received tag.
   * getDataBinder has already rejected a null tag, and calling equals on a string literal would in
   * any case just return false for null.
   */
  public final ViewDataBinding createFirstRangeBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Worked example: a view inflated from activity_anchor_personal_center has a resource id
      // that the lookup maps to 1. It reaches this case and gets a binding only when its tag
      // equals the literal below.
      case  LAYOUT_ACTIVITYANCHORPERSONALCENTER: {
        // The literal is the receiver of equals, so a tag of another type, such as an Integer,
        // simply fails the check instead of causing a ClassCastException.
        if ("layout/activity_anchor_personal_center_0".equals(tag)) {
          return new ActivityAnchorPersonalCenterBindingImpl(component, view);
        }
        // Throwing here, rather than returning null, makes a wrong tag fail at once with the
        // received value in the message instead of looking the same as an unknown layout.
        throw new IllegalArgumentException("The tag for activity_anchor_personal_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHAT: {
        if ("layout/activity_chat_0".equals(tag)) {
          return new ActivityChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGATHERRESULT: {
        if ("layout/activity_forgather_result_0".equals(tag)) {
          return new ActivityForgatherResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgather_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGATHERING: {
        if ("layout/activity_forgathering_0".equals(tag)) {
          return new ActivityForgatheringBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgathering is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINCOMINGCALL: {
        if ("layout/activity_incoming_call_0".equals(tag)) {
          return new ActivityIncomingCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_incoming_call is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVITATIONCALL: {
        if ("layout/activity_invitation_call_0".equals(tag)) {
          return new ActivityInvitationCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invitation_call is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJOINROOMVIDEO: {
        if ("layout/activity_join_room_video_0".equals(tag)) {
          return new ActivityJoinRoomVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_room_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGEMULTI: {
        if ("layout/activity_language_multi_0".equals(tag)) {
          return new ActivityLanguageMultiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language_multi is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINAPP: {
        if ("layout/activity_login_app_0".equals(tag)) {
          return new ActivityLoginAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_app is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINCONTAINER: {
        if ("layout/activity_login_container_0".equals(tag)) {
          return new ActivityLoginContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_container is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINCONTAINER: {
        if ("layout/activity_main_container_0".equals(tag)) {
          return new ActivityMainContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_container is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECOMMENDHOST: {
        if ("layout/activity_recommend_host_0".equals(tag)) {
          return new ActivityRecommendHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recommend_host is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESULTSSEARCH: {
        if ("layout/activity_results_search_0".equals(tag)) {
          return new ActivityResultsSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_results_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASHPAGE: {
        if ("layout/activity_splash_page_0".equals(tag)) {
          return new ActivitySplashPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERINFORMATION: {
        if ("layout/activity_user_information_0".equals(tag)) {
          return new ActivityUserInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_information is invalid. Received: " + tag);
      }
      // The chat, dialog and fragment cases below use the same check-then-construct pattern.
      // Adding a layout means adding a constant, a lookup entry, a case in the right range method
      // and a key in InnerLayoutIdLookup, all naming the same layout.
      case  LAYOUT_CHATACTIONBAR: {
        if ("layout/chat_actionbar_0".equals(tag)) {
          return new ChatActionbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_actionbar is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATHEADERLAYOUT: {
        if ("layout/chat_header_layout_0".equals(tag)) {
          return new ChatHeaderLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_header_layout is invalid. Received: " + tag);
      }
      // The three dialog layouts are bound in exactly the same way as activity roots. The mapper
      // looks only at the resource id and the tag, never at how or where the view was inflated.
      case  LAYOUT_DIALOGACCOUNTLOGININPUT: {
        if ("layout/dialog_account_login_input_0".equals(tag)) {
          return new DialogAccountLoginInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_account_login_input is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROTOCOLPOPUP: {
        if ("layout/dialog_protocol_popup_0".equals(tag)) {
          return new DialogProtocolPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_protocol_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREGISTEREDTIP: {
        if ("layout/dialog_registered_tip_0".equals(tag)) {
          return new DialogRegisteredTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_registered_tip is invalid. Received: " + tag);
      }
      // Ids 22 to 42 cover the fragment_ layouts. In each case the constant, the tag literal and
      // the constructor must name the same layout, or a correctly tagged view would be rejected or
      // bound to the wrong class.
      case  LAYOUT_FRAGMENTFOLLOWERS: {
        if ("layout/fragment_followers_0".equals(tag)) {
          return new FragmentFollowersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_followers is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFOLLOWING: {
        if ("layout/fragment_following_0".equals(tag)) {
          return new FragmentFollowingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_following is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORGATHER: {
        if ("layout/fragment_forgather_0".equals(tag)) {
          return new FragmentForgatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forgather is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMATCHRANDOM: {
        if ("layout/fragment_match_random_0".equals(tag)) {
          return new FragmentMatchRandomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_match_random is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYSELF: {
        if ("layout/fragment_my_self_0".equals(tag)) {
          return new FragmentMySelfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_self is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTICEFOLLOWING: {
        if ("layout/fragment_notice_following_0".equals(tag)) {
          return new FragmentNoticeFollowingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notice_following is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTICEHOME: {
        if ("layout/fragment_notice_home_0".equals(tag)) {
          return new FragmentNoticeHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notice_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTICEINDEX: {
        if ("layout/fragment_notice_index_0".equals(tag)) {
          return new FragmentNoticeIndexBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notice_index is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROMOTECONTAINER: {
        if ("layout/fragment_promote_container_0".equals(tag)) {
          return new FragmentPromoteContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promote_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROMOTEFINDER: {
        if ("layout/fragment_promote_finder_0".equals(tag)) {
          return new FragmentPromoteFinderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promote_finder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROMOTEHOTCONTAINER: {
        if ("layout/fragment_promote_hot_container_0".equals(tag)) {
          return new FragmentPromoteHotContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promote_hot_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROMOTELIKEPAGE: {
        if ("layout/fragment_promote_like_page_0".equals(tag)) {
          return new FragmentPromoteLikePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promote_like_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROMOTENEWCARD: {
        if ("layout/fragment_promote_new_card_0".equals(tag)) {
          return new FragmentPromoteNewCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promote_new_card is invalid. Received: " + tag);
      }
      // The layout name seting_center is used as it stands. The tag literal, the R.layout field
      // and the InnerLayoutIdLookup key all carry that same spelling, so they match one another.
      case  LAYOUT_FRAGMENTSETINGCENTER: {
        if ("layout/fragment_seting_center_0".equals(tag)) {
          return new FragmentSetingCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_seting_center is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGLANGUAGE: {
        if ("layout/fragment_setting_language_0".equals(tag)) {
          return new FragmentSettingLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting_language is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGLOGIN: {
        if ("layout/fragment_setting_login_0".equals(tag)) {
          return new FragmentSettingLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOCALLREMIND: {
        if ("layout/fragment_video_call_remind_0".equals(tag)) {
          return new FragmentVideoCallRemindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_call_remind is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOLISTCALL: {
        if ("layout/fragment_video_list_call_0".equals(tag)) {
          return new FragmentVideoListCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_list_call is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEORECOMMENDATION: {
        if ("layout/fragment_video_recommendation_0".equals(tag)) {
          return new FragmentVideoRecommendationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_recommendation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVLOG: {
        if ("layout/fragment_vlog_0".equals(tag)) {
          return new FragmentVlogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vlog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVLOGVIDEORECOMMENDATION: {
        if ("layout/fragment_vlog_video_recommendation_0".equals(tag)) {
          return new FragmentVlogVideoRecommendationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vlog_video_recommendation is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEACTIVITY: {
        if ("layout/home_activity_0".equals(tag)) {
          return new HomeActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGLANGUAGE: {
        if ("layout/item_setting_language_0".equals(tag)) {
          return new ItemSettingLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_language is invalid. Received: " + tag);
      }
      // Ids 45 to 49 are the empty-view layouts. Each is still checked against its own tag, so a
      // view from one of them cannot be bound with another's class.
      case  LAYOUT_LAYOUTEMPTYMESSAGE: {
        if ("layout/layout_empty_message_0".equals(tag)) {
          return new LayoutEmptyMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_message is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOSTRECOMMENDATIONEMPTYVIEW: {
        if ("layout/layout_host_recommendation_empty_view_0".equals(tag)) {
          return new LayoutHostRecommendationEmptyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_host_recommendation_empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMSGFOLLOWINGEMPTYVIEW: {
        if ("layout/layout_msg_following_empty_view_0".equals(tag)) {
          return new LayoutMsgFollowingEmptyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_msg_following_empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMSGLISTEMPTYVIEW: {
        if ("layout/layout_msg_list_empty_view_0".equals(tag)) {
          return new LayoutMsgListEmptyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_msg_list_empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNOTICEFOLLOWINGEMPTYVIEW: {
        if ("layout/layout_notice_following_empty_view_0".equals(tag)) {
          return new LayoutNoticeFollowingEmptyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_notice_following_empty_view is invalid. Received: " + tag);
      }
      // Id 50 is the last one this method handles; 51 and above reach createSecondRangeBinding
      // through the quotient computed in getDataBinder.
      case  LAYOUT_MSGCALLRECORDSRECOMMENDVIEW: {
        if ("layout/msg_call_records_recommend_view_0".equals(tag)) {
          return new MsgCallRecordsRecommendViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for msg_call_records_recommend_view is invalid. Received: " + tag);
      }
    }
    // The dense numbering means every id from 1 to 50 has a case, so through getDataBinder this is
    // not reached. This method is public, though, and a direct call with any other id, for example
    // 51, returns null here.
    return null;
  }

  /**
   * Handles local ids 51 to 55 with the same tag check as the first range. An id from 1 to 50
   * matches no case here and returns null, so each helper must be called with ids from its own
   * range.
   */
  public final ViewDataBinding createSecondRangeBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_MYHEADERLAYOUT: {
        if ("layout/my_header_layout_0".equals(tag)) {
          return new MyHeaderLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_header_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MYSELFTOPHEADERVIEW: {
        if ("layout/my_self_top_header_view_0".equals(tag)) {
          return new MySelfTopHeaderViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_self_top_header_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHRESULTACTIVITY: {
        if ("layout/search_result_activity_0".equals(tag)) {
          return new SearchResultActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_result_activity is invalid. Received: " + tag);
      }
      // serach_activity is a layout distinct from both search_result_activity and
      // activity_results_search; each of the three has its own local id, tag and binding class.
      case  LAYOUT_SERACHACTIVITY: {
        if ("layout/serach_activity_0".equals(tag)) {
          return new SerachActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for serach_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGTITLEBARLAYOUT: {
        if ("layout/setting_title_bar_layout_0".equals(tag)) {
          return new SettingTitleBarLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_title_bar_layout is invalid. Received: " + tag);
      }
    }
    // Reached for any id outside 51 to 55.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. It returns null for a null or empty
   * array. For a known layout it requires the first view to carry a tag and throws if it has none.
   * No binding is ever constructed, so every path that does not throw ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup from resource id to local id as the single-view overload; an unknown id gives 0
    // and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse mapping from a tag string to an R.layout id; a null tag and an unknown tag both give
   * 0. Example: "layout/activity_chat_0" returns R.layout.activity_chat, which
   * INTERNAL_LAYOUT_ID_LOOKUP then maps to local id 2.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key. The ternary unboxes only a non-null value,
    // because unboxing null into the int return would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup. Ids 0 to 27 are defined;
   * SparseArray.get yields null for any other id, and that null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding one fresh instance of each of two mappers from other
   * packages, so their layouts can be resolved alongside this module's own. The initial capacity
   * of 2 equals the number of adds. The list is mutable and not shared between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The order of the adds is the order in which the caller receives the mappers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalreria.traditional.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table for binding variables, read only by convertBrIdToString. As a nested static
   * class with its own initializer, it is loaded the first time that method touches it and not
   * when the outer class loads.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      // Id 0 is _all, which data binding uses for a change to every property at once. Ids 1 to 27
      // are the view-model variable names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "chatViewModel");
      sKeys.put(2, "followersViewModel");
      sKeys.put(3, "followingViewModel");
      sKeys.put(4, "forgatherViewModel");
      sKeys.put(5, "likeMeViewModel");
      sKeys.put(6, "loginAppViewModel");
      sKeys.put(7, "loginViewModel");
      sKeys.put(8, "matchRandomViewModel");
      sKeys.put(9, "mineViewModel");
      sKeys.put(10, "noticeFollowingViewModel");
      sKeys.put(11, "noticeHomeViewModel");
      sKeys.put(12, "noticeIndexViewModel");
      sKeys.put(13, "preFinderViewModel");
      sKeys.put(14, "promoteHotViewModel");
      sKeys.put(15, "promoteNewViewModel");
      sKeys.put(16, "promoteViewModel");
      sKeys.put(17, "recommendHostViewModel");
      sKeys.put(18, "settingCenterViewModel");
      sKeys.put(19, "settingLanguageViewModel");
      sKeys.put(20, "settingLoginViewModel");
      sKeys.put(21, "splashPageViewModel");
      sKeys.put(22, "splashViewModel");
      sKeys.put(23, "userInformationViewModel");
      sKeys.put(24, "vLogVideoRecommendationViewModel");
      sKeys.put(25, "vLogViewModel");
      sKeys.put(26, "videoCallRemindViewModel");
      // Last entry, id 27; the table holds 28 names in total, matching the capacity passed to the
      // SparseArray.
      sKeys.put(27, "videoListCallViewModel");
    }
  }

  /**
   * Tag-to-resource table read by getLayoutId. Each key must equal the literal tested in the
   * matching switch case, and each value must be a key in INTERNAL_LAYOUT_ID_LOOKUP, so that the
   * round trip from tag to resource id to local id leads back to the case that accepts that tag.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(55);

    static {
      // Round-trip example: this key maps to R.layout.activity_anchor_personal_center, which maps
      // to local id 1, whose case accepts exactly this same string as a tag.
      sKeys.put("layout/activity_anchor_personal_center_0", R.layout.activity_anchor_personal_center);
      sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
      sKeys.put("layout/activity_forgather_result_0", R.layout.activity_forgather_result);
      sKeys.put("layout/activity_forgathering_0", R.layout.activity_forgathering);
      sKeys.put("layout/activity_incoming_call_0", R.layout.activity_incoming_call);
      sKeys.put("layout/activity_invitation_call_0", R.layout.activity_invitation_call);
      sKeys.put("layout/activity_join_room_video_0", R.layout.activity_join_room_video);
      sKeys.put("layout/activity_language_multi_0", R.layout.activity_language_multi);
      sKeys.put("layout/activity_login_app_0", R.layout.activity_login_app);
      sKeys.put("layout/activity_login_container_0", R.layout.activity_login_container);
      sKeys.put("layout/activity_main_container_0", R.layout.activity_main_container);
      sKeys.put("layout/activity_recommend_host_0", R.layout.activity_recommend_host);
      sKeys.put("layout/activity_results_search_0", R.layout.activity_results_search);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_splash_page_0", R.layout.activity_splash_page);
      sKeys.put("layout/activity_user_information_0", R.layout.activity_user_information);
      sKeys.put("layout/chat_actionbar_0", R.layout.chat_actionbar);
      sKeys.put("layout/chat_header_layout_0", R.layout.chat_header_layout);
      sKeys.put("layout/dialog_account_login_input_0", R.layout.dialog_account_login_input);
      sKeys.put("layout/dialog_protocol_popup_0", R.layout.dialog_protocol_popup);
      sKeys.put("layout/dialog_registered_tip_0", R.layout.dialog_registered_tip);
      sKeys.put("layout/fragment_followers_0", R.layout.fragment_followers);
      sKeys.put("layout/fragment_following_0", R.layout.fragment_following);
      sKeys.put("layout/fragment_forgather_0", R.layout.fragment_forgather);
      sKeys.put("layout/fragment_match_random_0", R.layout.fragment_match_random);
      sKeys.put("layout/fragment_my_self_0", R.layout.fragment_my_self);
      sKeys.put("layout/fragment_notice_following_0", R.layout.fragment_notice_following);
      sKeys.put("layout/fragment_notice_home_0", R.layout.fragment_notice_home);
      sKeys.put("layout/fragment_notice_index_0", R.layout.fragment_notice_index);
      sKeys.put("layout/fragment_promote_container_0", R.layout.fragment_promote_container);
      sKeys.put("layout/fragment_promote_finder_0", R.layout.fragment_promote_finder);
      sKeys.put("layout/fragment_promote_hot_container_0", R.layout.fragment_promote_hot_container);
      sKeys.put("layout/fragment_promote_like_page_0", R.layout.fragment_promote_like_page);
      sKeys.put("layout/fragment_promote_new_card_0", R.layout.fragment_promote_new_card);
      sKeys.put("layout/fragment_seting_center_0", R.layout.fragment_seting_center);
      sKeys.put("layout/fragment_setting_language_0", R.layout.fragment_setting_language);
      sKeys.put("layout/fragment_setting_login_0", R.layout.fragment_setting_login);
      sKeys.put("layout/fragment_video_call_remind_0", R.layout.fragment_video_call_remind);
      sKeys.put("layout/fragment_video_list_call_0", R.layout.fragment_video_list_call);
      sKeys.put("layout/fragment_video_recommendation_0", R.layout.fragment_video_recommendation);
      sKeys.put("layout/fragment_vlog_0", R.layout.fragment_vlog);
      sKeys.put("layout/fragment_vlog_video_recommendation_0", R.layout.fragment_vlog_video_recommendation);
      sKeys.put("layout/home_activity_0", R.layout.home_activity);
      sKeys.put("layout/item_setting_language_0", R.layout.item_setting_language);
      sKeys.put("layout/layout_empty_message_0", R.layout.layout_empty_message);
      sKeys.put("layout/layout_host_recommendation_empty_view_0", R.layout.layout_host_recommendation_empty_view);
      sKeys.put("layout/layout_msg_following_empty_view_0", R.layout.layout_msg_following_empty_view);
      sKeys.put("layout/layout_msg_list_empty_view_0", R.layout.layout_msg_list_empty_view);
      sKeys.put("layout/layout_notice_following_empty_view_0", R.layout.layout_notice_following_empty_view);
      sKeys.put("layout/msg_call_records_recommend_view_0", R.layout.msg_call_records_recommend_view);
      // From here on the keys belong to the layouts with local ids 51 to 55, but this table is
      // flat: getLayoutId does not use the two ranges that split the factory methods.
      sKeys.put("layout/my_header_layout_0", R.layout.my_header_layout);
      sKeys.put("layout/my_self_top_header_view_0", R.layout.my_self_top_header_view);
      sKeys.put("layout/search_result_activity_0", R.layout.search_result_activity);
      sKeys.put("layout/serach_activity_0", R.layout.serach_activity);
      // Last of 55 entries. Keys are unique, so a repeated put for the same tag would replace the
      // earlier resource id without any error.
      sKeys.put("layout/setting_title_bar_layout_0", R.layout.setting_title_bar_layout);
    }
  }
}
