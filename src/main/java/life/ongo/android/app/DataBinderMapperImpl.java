/*
 * Maps this module's layout resources to their binding classes, so an inflated root view can be
 * wrapped in the right binding and a root tag can be traced back to its layout. getDataBinder
 * turns an R.layout id into a local number from 1 to 108 through the static layoutIds table. It
 * checks that the root view's tag equals the expected "layout/<name>_0" string and constructs the
 * matching binding. Numbers 1 to 50 are switched on in place, 51 to 100 go to getDataBinder0 and
 * 101 to 108 to getDataBinderAbove100. getLayoutId runs the reverse path from tag to resource id,
 * and convertBrIdToString names bindable ids.
 */
package life.ongo.android.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.DialogBottomCommunityOptionBinding;
import databinding.DialogBottomCommunityReportBinding;
import databinding.DialogCommunityEditBinding;
import databinding.DialogCommunityInfoTipBinding;
import databinding.DialogMeasurementInputBinding;
import databinding.DialogPermissionLocationBinding;
import databinding.DialogReviewBinding;
import databinding.DialogSubscriptionCancellationBinding;
import databinding.FragmentAccountSetupExpBinding;
import databinding.FragmentAccountSetupGoalBinding;
import databinding.FragmentChangePasswordBinding;
import databinding.FragmentCommunityBinding;
import databinding.FragmentCommunityEntityDetailBinding;
import databinding.FragmentCommunitySearchBinding;
import databinding.FragmentCommunitySelectorBinding;
import databinding.FragmentCommunityShareBinding;
import databinding.FragmentCreatePasswordBinding;
import databinding.FragmentHomeBinding;
import databinding.FragmentLibraryBinding;
import databinding.FragmentLibraryProgramOverviewBinding;
import databinding.FragmentLibrarySessionOverviewBinding;
import databinding.FragmentMediaInfoPreviewBinding;
import databinding.FragmentOnboardingCreateAccountBinding;
import databinding.FragmentOnboardingForgotPasswordBinding;
import databinding.FragmentOnboardingLandingBinding;
import databinding.FragmentOnboardingLoginBinding;
import databinding.FragmentPaymentBinding;
import databinding.FragmentPreviewTracksBinding;
import databinding.FragmentProfileBinding;
import databinding.FragmentProgramPreviewBinding;
import databinding.FragmentProgramVideoBinding;
import databinding.FragmentRunSummaryBinding;
import databinding.FragmentRunTrackerBinding;
import databinding.FragmentRunTrackerChooseModeBinding;
import databinding.FragmentRunTrackerTreadmillBinding;
import databinding.FragmentRunTreadmillInputBinding;
import databinding.FragmentSessionActivityInfoBinding;
import databinding.FragmentSessionAudioElementBinding;
import databinding.FragmentSessionChecklistElementBinding;
import databinding.FragmentSessionCompleteBinding;
import databinding.FragmentSessionCountdownElementBinding;
import databinding.FragmentSessionCounterElementBinding;
import databinding.FragmentSessionLinkElementBinding;
import databinding.FragmentSessionMultipleChoiceElementBinding;
import databinding.FragmentSessionPagerBinding;
import databinding.FragmentSessionPreviewV2Binding;
import databinding.FragmentSessionPreviewVideoBinding;
import databinding.FragmentSessionQuoteElementBinding;
import databinding.FragmentSessionRunTrackerElementBinding;
import databinding.FragmentSessionStopwatchElementBinding;
import databinding.FragmentSessionStrengthElementBinding;
import databinding.FragmentSessionSummaryBinding;
import databinding.FragmentSessionSummaryMeasurementsBinding;
import databinding.FragmentSessionSummaryNotesBinding;
import databinding.FragmentSessionSummaryProgressMediaBinding;
import databinding.FragmentSessionTextChecklistElementBinding;
import databinding.FragmentSessionYesnoElementBinding;
import databinding.FragmentSettingsProfileBinding;
import databinding.FragmentSubscriptionCancellationSurveyBinding;
import databinding.FragmentSubscriptionConfirmationBinding;
import databinding.FragmentSubscriptionSettingsBinding;
import databinding.FragmentSystemMaintenanceBinding;
import databinding.IncludeAudioRunnerBinding;
import databinding.ItemPaymentPlanBinding;
import databinding.ViewActivityDateBinding;
import databinding.ViewActivityLogBinding;
import databinding.ViewActivityPlaceholderBinding;
import databinding.ViewCatalogTagSelectorBinding;
import databinding.ViewCatalogToolbarBinding;
import app.databinding.CommunityPostBinding;
import databinding.ViewCommunityQuestionBinding;
import databinding.ViewCommunityResponseBinding;
import databinding.ViewCommunitySearchResultBinding;
import databinding.ViewHomeCardBinding;
import databinding.ViewHomeNotificationBinding;
import databinding.ViewHomeProgramCarouselBinding;
import databinding.ViewHomeProgramCarouselSessionBinding;
import databinding.ViewMyCommunityBinding;
import databinding.ViewOptionCommunityBinding;
import databinding.ViewPaymentPlanBinding;
import databinding.ViewProfileDateBinding;
import databinding.ViewProfileGoalBinding;
import databinding.ViewProfileHeaderBinding;
import databinding.ViewProfileTimelineCompleteBinding;
import databinding.ViewProfileTimelineDataWorkoutRunBinding;
import databinding.ViewProfileTimelinePostBinding;
import databinding.ViewProgramPackHeaderBinding;
import databinding.ViewProgramPreviewDescriptionBinding;
import databinding.ViewProgramPreviewHeaderBinding;
import databinding.ViewProgramPreviewListBinding;
import databinding.ViewProgramPreviewPackBinding;
import databinding.ViewProgramSessionActionBinding;
import databinding.ViewProgramSessionCardBinding;
import databinding.ViewSessionDownloadBinding;
import databinding.ViewSessionPreviewDescriptionBinding;
import databinding.ViewSessionPreviewExpectationItemBinding;
import databinding.ViewSessionPreviewExpectationsBinding;
import databinding.ViewSessionPreviewListBinding;
import databinding.ViewSessionPreviewPlanElementBinding;
import databinding.ViewSessionPreviewPlanHeaderBinding;
import databinding.ViewSessionPreviewSetHeaderBinding;
import databinding.ViewSessionSummaryHeaderCardBinding;
import databinding.ViewSessionSummaryMeasurementItemBinding;
import databinding.ViewSessionSummaryMeasurementsBinding;
import databinding.ViewSessionSummaryMediaBinding;
import databinding.ViewSessionSummaryMediaItemBinding;
import databinding.ViewSessionSummaryNotesBinding;
import databinding.ViewUpsellCardBinding;

import com.running.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances carry no fields of their own: the layout table and both nested lookup holders are
 * static, so every instance shares them and the methods below only read them. The methods form two
 * paths. One runs forward from a resource id and a root view to a binding object. The other runs
 * backward from a root tag to a resource id through getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for an absent key and
   * getDataBinder uses that 0 to mean the layout is not one of this module's. The numbers follow
   * the same order as the puts in layoutIds, the switch cases and the keys in InnerLayoutIdLookup.
   * The eight dialog layouts take 1 to 8.
   */
  private static final int LAYOUT_DIALOGBOTTOMCOMMUNITYOPTION = 1;

  private static final int LAYOUT_DIALOGBOTTOMCOMMUNITYREPORT = 2;

  private static final int LAYOUT_DIALOGCOMMUNITYEDIT = 3;

  private static final int LAYOUT_DIALOGCOMMUNITYINFOTIP = 4;

  private static final int LAYOUT_DIALOGMEASUREMENTINPUT = 5;

  private static final int LAYOUT_DIALOGPERMISSIONLOCATION = 6;

  private static final int LAYOUT_DIALOGREVIEW = 7;

  private static final int LAYOUT_DIALOGSUBSCRIPTIONCANCELLATION = 8;

  /**
   * The fragment layouts take 9 to 62. Those up to 50 are built inside getDataBinder itself and
   * the rest in getDataBinder0.
   */
  private static final int LAYOUT_FRAGMENTACCOUNTSETUPEXP = 9;

  private static final int LAYOUT_FRAGMENTACCOUNTSETUPGOAL = 10;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 11;

  private static final int LAYOUT_FRAGMENTCOMMUNITY = 12;

  private static final int LAYOUT_FRAGMENTCOMMUNITYENTITYDETAIL = 13;

  private static final int LAYOUT_FRAGMENTCOMMUNITYSEARCH = 14;

  private static final int LAYOUT_FRAGMENTCOMMUNITYSELECTOR = 15;

  private static final int LAYOUT_FRAGMENTCOMMUNITYSHARE = 16;

  private static final int LAYOUT_FRAGMENTCREATEPASSWORD = 17;

  private static final int LAYOUT_FRAGMENTHOME = 18;

  private static final int LAYOUT_FRAGMENTLIBRARY = 19;

  private static final int LAYOUT_FRAGMENTLIBRARYPROGRAMOVERVIEW = 20;

  private static final int LAYOUT_FRAGMENTLIBRARYSESSIONOVERVIEW = 21;

  private static final int LAYOUT_FRAGMENTMEDIAINFOPREVIEW = 22;

  private static final int LAYOUT_FRAGMENTONBOARDINGCREATEACCOUNT = 23;

  private static final int LAYOUT_FRAGMENTONBOARDINGFORGOTPASSWORD = 24;

  private static final int LAYOUT_FRAGMENTONBOARDINGLANDING = 25;

  private static final int LAYOUT_FRAGMENTONBOARDINGLOGIN = 26;

  private static final int LAYOUT_FRAGMENTPAYMENT = 27;

  private static final int LAYOUT_FRAGMENTPREVIEWTRACKS = 28;

  private static final int LAYOUT_FRAGMENTPROFILE = 29;

  private static final int LAYOUT_FRAGMENTPROGRAMPREVIEW = 30;

  private static final int LAYOUT_FRAGMENTPROGRAMVIDEO = 31;

  private static final int LAYOUT_FRAGMENTRUNSUMMARY = 32;

  private static final int LAYOUT_FRAGMENTRUNTRACKER = 33;

  private static final int LAYOUT_FRAGMENTRUNTRACKERCHOOSEMODE = 34;

  private static final int LAYOUT_FRAGMENTRUNTRACKERTREADMILL = 35;

  private static final int LAYOUT_FRAGMENTRUNTREADMILLINPUT = 36;

  private static final int LAYOUT_FRAGMENTSESSIONACTIVITYINFO = 37;

  private static final int LAYOUT_FRAGMENTSESSIONAUDIOELEMENT = 38;

  private static final int LAYOUT_FRAGMENTSESSIONCHECKLISTELEMENT = 39;

  private static final int LAYOUT_FRAGMENTSESSIONCOMPLETE = 40;

  private static final int LAYOUT_FRAGMENTSESSIONCOUNTDOWNELEMENT = 41;

  private static final int LAYOUT_FRAGMENTSESSIONCOUNTERELEMENT = 42;

  private static final int LAYOUT_FRAGMENTSESSIONLINKELEMENT = 43;

  private static final int LAYOUT_FRAGMENTSESSIONMULTIPLECHOICEELEMENT = 44;

  private static final int LAYOUT_FRAGMENTSESSIONPAGER = 45;

  private static final int LAYOUT_FRAGMENTSESSIONPREVIEWV2 = 46;

  private static final int LAYOUT_FRAGMENTSESSIONPREVIEWVIDEO = 47;

  private static final int LAYOUT_FRAGMENTSESSIONQUOTEELEMENT = 48;

  private static final int LAYOUT_FRAGMENTSESSIONRUNTRACKERELEMENT = 49;

  /**
   * Highest number matched in getDataBinder's own switch. getDataBinder0 and getDataBinderAbove100
   * are only called for numbers above 50, so a case for any number up to 50 placed in one of them
   * would never be reached.
   */
  private static final int LAYOUT_FRAGMENTSESSIONSTOPWATCHELEMENT = 50;

  /**
   * First number delegated to getDataBinder0, because (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTSESSIONSTRENGTHELEMENT = 51;

  private static final int LAYOUT_FRAGMENTSESSIONSUMMARY = 52;

  private static final int LAYOUT_FRAGMENTSESSIONSUMMARYMEASUREMENTS = 53;

  private static final int LAYOUT_FRAGMENTSESSIONSUMMARYNOTES = 54;

  private static final int LAYOUT_FRAGMENTSESSIONSUMMARYPROGRESSMEDIA = 55;

  private static final int LAYOUT_FRAGMENTSESSIONTEXTCHECKLISTELEMENT = 56;

  private static final int LAYOUT_FRAGMENTSESSIONYESNOELEMENT = 57;

  private static final int LAYOUT_FRAGMENTSETTINGSPROFILE = 58;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONCANCELLATIONSURVEY = 59;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONCONFIRMATION = 60;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONSETTINGS = 61;

  private static final int LAYOUT_FRAGMENTSYSTEMMAINTENANCE = 62;

  /**
   * The single include_ layout, number 63, and the single item_ layout, 64, sit between the
   * fragments and the views and are both built in getDataBinder0.
   */
  private static final int LAYOUT_INCLUDEAUDIORUNNER = 63;

  private static final int LAYOUT_ITEMPAYMENTPLAN = 64;

  /**
   * View layouts take 65 to 108, split between getDataBinder0 (65 to 100) and
   * getDataBinderAbove100 (101 to 108).
   */
  private static final int LAYOUT_VIEWACTIVITYDATE = 65;

  private static final int LAYOUT_VIEWACTIVITYLOG = 66;

  private static final int LAYOUT_VIEWACTIVITYPLACEHOLDER = 67;

  private static final int LAYOUT_VIEWCATALOGTAGSELECTOR = 68;

  private static final int LAYOUT_VIEWCATALOGTOOLBAR = 69;

  private static final int LAYOUT_VIEWCOMMUNITYPOST = 70;

  private static final int LAYOUT_VIEWCOMMUNITYQUESTION = 71;

  private static final int LAYOUT_VIEWCOMMUNITYRESPONSE = 72;

  private static final int LAYOUT_VIEWCOMMUNITYSEARCHRESULT = 73;

  private static final int LAYOUT_VIEWHOMECARD = 74;

  private static final int LAYOUT_VIEWHOMENOTIFICATION = 75;

  private static final int LAYOUT_VIEWHOMEPROGRAMCAROUSEL = 76;

  private static final int LAYOUT_VIEWHOMEPROGRAMCAROUSELSESSION = 77;

  private static final int LAYOUT_VIEWMYCOMMUNITY = 78;

  private static final int LAYOUT_VIEWOPTIONCOMMUNITY = 79;

  private static final int LAYOUT_VIEWPAYMENTPLAN = 80;

  private static final int LAYOUT_VIEWPROFILEDATE = 81;

  private static final int LAYOUT_VIEWPROFILEGOAL = 82;

  private static final int LAYOUT_VIEWPROFILEHEADER = 83;

  private static final int LAYOUT_VIEWPROFILETIMELINECOMPLETE = 84;

  private static final int LAYOUT_VIEWPROFILETIMELINEDATAWORKOUTRUN = 85;

  private static final int LAYOUT_VIEWPROFILETIMELINEPOST = 86;

  private static final int LAYOUT_VIEWPROGRAMPACKHEADER = 87;

  private static final int LAYOUT_VIEWPROGRAMPREVIEWDESCRIPTION = 88;

  private static final int LAYOUT_VIEWPROGRAMPREVIEWHEADER = 89;

  private static final int LAYOUT_VIEWPROGRAMPREVIEWLIST = 90;

  private static final int LAYOUT_VIEWPROGRAMPREVIEWPACK = 91;

  private static final int LAYOUT_VIEWPROGRAMSESSIONACTION = 92;

  private static final int LAYOUT_VIEWPROGRAMSESSIONCARD = 93;

  private static final int LAYOUT_VIEWSESSIONDOWNLOAD = 94;

  private static final int LAYOUT_VIEWSESSIONPREVIEWDESCRIPTION = 95;

  private static final int LAYOUT_VIEWSESSIONPREVIEWEXPECTATIONITEM = 96;

  private static final int LAYOUT_VIEWSESSIONPREVIEWEXPECTATIONS = 97;

  private static final int LAYOUT_VIEWSESSIONPREVIEWLIST = 98;

  private static final int LAYOUT_VIEWSESSIONPREVIEWPLANELEMENT = 99;

  /**
   * Last number for getDataBinder0: (100 - 1) / 50 = 1, whereas 101 gives (101 - 1) / 50 = 2.
   */
  private static final int LAYOUT_VIEWSESSIONPREVIEWPLANHEADER = 100;

  /**
   * First of the eight numbers, 101 to 108, that getDataBinderAbove100 builds.
   */
  private static final int LAYOUT_VIEWSESSIONPREVIEWSETHEADER = 101;

  private static final int LAYOUT_VIEWSESSIONSUMMARYHEADERCARD = 102;

  private static final int LAYOUT_VIEWSESSIONSUMMARYMEASUREMENTITEM = 103;

  private static final int LAYOUT_VIEWSESSIONSUMMARYMEASUREMENTS = 104;

  private static final int LAYOUT_VIEWSESSIONSUMMARYMEDIA = 105;

  private static final int LAYOUT_VIEWSESSIONSUMMARYMEDIAITEM = 106;

  private static final int LAYOUT_VIEWSESSIONSUMMARYNOTES = 107;

  /**
   * Highest number, equal to the capacity given to layoutIds and to the tag map. A layout appended
   * after it would take 109, and (109 - 1) / 50 = 2 still routes to getDataBinderAbove100, which
   * would then need a case for it. Numbers from 151 up give a quotient of 3 and reach no helper at
   * all.
   */
  private static final int LAYOUT_VIEWUPSELLCARD = 108;

  /**
   * Forward table from R.layout resource id to local number. SparseIntArray holds sorted int keys,
   * finds them by binary search without boxing, and its get returns 0 for any id not put here. The
   * array is public, static and mutable, so anything writing to it changes which layouts
   * getDataBinder accepts and which number each one gets.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(108);

  static {
    // Runs once during class initialization, so the table is complete before any method reads it.
    // Each put pairs one resource id with one constant. If two layouts ever shared a resource id,
    // the later put would overwrite the earlier pair and that earlier constant would never be
    // produced.
    layoutIds.put(R.layout.dialog_bottom_community_option, LAYOUT_DIALOGBOTTOMCOMMUNITYOPTION);
    layoutIds.put(R.layout.dialog_bottom_community_report, LAYOUT_DIALOGBOTTOMCOMMUNITYREPORT);
    layoutIds.put(R.layout.dialog_community_edit, LAYOUT_DIALOGCOMMUNITYEDIT);
    layoutIds.put(R.layout.dialog_community_info_tip, LAYOUT_DIALOGCOMMUNITYINFOTIP);
    layoutIds.put(R.layout.dialog_measurement_input, LAYOUT_DIALOGMEASUREMENTINPUT);
    layoutIds.put(R.layout.dialog_permission_location, LAYOUT_DIALOGPERMISSIONLOCATION);
    layoutIds.put(R.layout.dialog_review, LAYOUT_DIALOGREVIEW);
    layoutIds.put(R.layout.dialog_subscription_cancellation, LAYOUT_DIALOGSUBSCRIPTIONCANCELLATION);
    // fragment_account_setup_exp becomes 9, the first fragment number.
    layoutIds.put(R.layout.fragment_account_setup_exp, LAYOUT_FRAGMENTACCOUNTSETUPEXP);
    layoutIds.put(R.layout.fragment_account_setup_goal, LAYOUT_FRAGMENTACCOUNTSETUPGOAL);
    layoutIds.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    layoutIds.put(R.layout.fragment_community, LAYOUT_FRAGMENTCOMMUNITY);
    layoutIds.put(R.layout.fragment_community_entity_detail, LAYOUT_FRAGMENTCOMMUNITYENTITYDETAIL);
    layoutIds.put(R.layout.fragment_community_search, LAYOUT_FRAGMENTCOMMUNITYSEARCH);
    layoutIds.put(R.layout.fragment_community_selector, LAYOUT_FRAGMENTCOMMUNITYSELECTOR);
    layoutIds.put(R.layout.fragment_community_share, LAYOUT_FRAGMENTCOMMUNITYSHARE);
    layoutIds.put(R.layout.fragment_create_password, LAYOUT_FRAGMENTCREATEPASSWORD);
    layoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIds.put(R.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
    layoutIds.put(R.layout.fragment_library_program_overview, LAYOUT_FRAGMENTLIBRARYPROGRAMOVERVIEW);
    layoutIds.put(R.layout.fragment_library_session_overview, LAYOUT_FRAGMENTLIBRARYSESSIONOVERVIEW);
    layoutIds.put(R.layout.fragment_media_info_preview, LAYOUT_FRAGMENTMEDIAINFOPREVIEW);
    layoutIds.put(R.layout.fragment_onboarding_create_account, LAYOUT_FRAGMENTONBOARDINGCREATEACCOUNT);
    layoutIds.put(R.layout.fragment_onboarding_forgot_password, LAYOUT_FRAGMENTONBOARDINGFORGOTPASSWORD);
    layoutIds.put(R.layout.fragment_onboarding_landing, LAYOUT_FRAGMENTONBOARDINGLANDING);
    layoutIds.put(R.layout.fragment_onboarding_login, LAYOUT_FRAGMENTONBOARDINGLOGIN);
    layoutIds.put(R.layout.fragment_payment, LAYOUT_FRAGMENTPAYMENT);
    layoutIds.put(R.layout.fragment_preview_tracks, LAYOUT_FRAGMENTPREVIEWTRACKS);
    layoutIds.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    layoutIds.put(R.layout.fragment_program_preview, LAYOUT_FRAGMENTPROGRAMPREVIEW);
    layoutIds.put(R.layout.fragment_program_video, LAYOUT_FRAGMENTPROGRAMVIDEO);
    layoutIds.put(R.layout.fragment_run_summary, LAYOUT_FRAGMENTRUNSUMMARY);
    layoutIds.put(R.layout.fragment_run_tracker, LAYOUT_FRAGMENTRUNTRACKER);
    layoutIds.put(R.layout.fragment_run_tracker_choose_mode, LAYOUT_FRAGMENTRUNTRACKERCHOOSEMODE);
    layoutIds.put(R.layout.fragment_run_tracker_treadmill, LAYOUT_FRAGMENTRUNTRACKERTREADMILL);
    layoutIds.put(R.layout.fragment_run_treadmill_input, LAYOUT_FRAGMENTRUNTREADMILLINPUT);
    layoutIds.put(R.layout.fragment_session_activity_info, LAYOUT_FRAGMENTSESSIONACTIVITYINFO);
    layoutIds.put(R.layout.fragment_session_audio_element, LAYOUT_FRAGMENTSESSIONAUDIOELEMENT);
    layoutIds.put(R.layout.fragment_session_checklist_element, LAYOUT_FRAGMENTSESSIONCHECKLISTELEMENT);
    layoutIds.put(R.layout.fragment_session_complete, LAYOUT_FRAGMENTSESSIONCOMPLETE);
    layoutIds.put(R.layout.fragment_session_countdown_element, LAYOUT_FRAGMENTSESSIONCOUNTDOWNELEMENT);
    layoutIds.put(R.layout.fragment_session_counter_element, LAYOUT_FRAGMENTSESSIONCOUNTERELEMENT);
    layoutIds.put(R.layout.fragment_session_link_element, LAYOUT_FRAGMENTSESSIONLINKELEMENT);
    layoutIds.put(R.layout.fragment_session_multiple_choice_element, LAYOUT_FRAGMENTSESSIONMULTIPLECHOICEELEMENT);
    layoutIds.put(R.layout.fragment_session_pager, LAYOUT_FRAGMENTSESSIONPAGER);
    layoutIds.put(R.layout.fragment_session_preview_v2, LAYOUT_FRAGMENTSESSIONPREVIEWV2);
    layoutIds.put(R.layout.fragment_session_preview_video, LAYOUT_FRAGMENTSESSIONPREVIEWVIDEO);
    layoutIds.put(R.layout.fragment_session_quote_element, LAYOUT_FRAGMENTSESSIONQUOTEELEMENT);
    layoutIds.put(R.layout.fragment_session_run_tracker_element, LAYOUT_FRAGMENTSESSIONRUNTRACKERELEMENT);
    // Number 50: the last entry resolved inside getDataBinder's first switch.
    layoutIds.put(R.layout.fragment_session_stopwatch_element, LAYOUT_FRAGMENTSESSIONSTOPWATCHELEMENT);
    // Number 51: from here on the binding is built by getDataBinder0 instead.
    layoutIds.put(R.layout.fragment_session_strength_element, LAYOUT_FRAGMENTSESSIONSTRENGTHELEMENT);
    layoutIds.put(R.layout.fragment_session_summary, LAYOUT_FRAGMENTSESSIONSUMMARY);
    layoutIds.put(R.layout.fragment_session_summary_measurements, LAYOUT_FRAGMENTSESSIONSUMMARYMEASUREMENTS);
    layoutIds.put(R.layout.fragment_session_summary_notes, LAYOUT_FRAGMENTSESSIONSUMMARYNOTES);
    layoutIds.put(R.layout.fragment_session_summary_progress_media, LAYOUT_FRAGMENTSESSIONSUMMARYPROGRESSMEDIA);
    layoutIds.put(R.layout.fragment_session_text_checklist_element, LAYOUT_FRAGMENTSESSIONTEXTCHECKLISTELEMENT);
    layoutIds.put(R.layout.fragment_session_yesno_element, LAYOUT_FRAGMENTSESSIONYESNOELEMENT);
    layoutIds.put(R.layout.fragment_settings_profile, LAYOUT_FRAGMENTSETTINGSPROFILE);
    layoutIds.put(R.layout.fragment_subscription_cancellation_survey, LAYOUT_FRAGMENTSUBSCRIPTIONCANCELLATIONSURVEY);
    layoutIds.put(R.layout.fragment_subscription_confirmation, LAYOUT_FRAGMENTSUBSCRIPTIONCONFIRMATION);
    layoutIds.put(R.layout.fragment_subscription_settings, LAYOUT_FRAGMENTSUBSCRIPTIONSETTINGS);
    layoutIds.put(R.layout.fragment_system_maintenance, LAYOUT_FRAGMENTSYSTEMMAINTENANCE);
    // Number 63 sits in the middle of group 1, since (63 - 1) / 50 = 1.
    layoutIds.put(R.layout.include_audio_runner, LAYOUT_INCLUDEAUDIORUNNER);
    layoutIds.put(R.layout.item_payment_plan, LAYOUT_ITEMPAYMENTPLAN);
    layoutIds.put(R.layout.view_activity_date, LAYOUT_VIEWACTIVITYDATE);
    layoutIds.put(R.layout.view_activity_log, LAYOUT_VIEWACTIVITYLOG);
    layoutIds.put(R.layout.view_activity_placeholder, LAYOUT_VIEWACTIVITYPLACEHOLDER);
    layoutIds.put(R.layout.view_catalog_tag_selector, LAYOUT_VIEWCATALOGTAGSELECTOR);
    layoutIds.put(R.layout.view_catalog_toolbar, LAYOUT_VIEWCATALOGTOOLBAR);
    layoutIds.put(R.layout.view_community_post, LAYOUT_VIEWCOMMUNITYPOST);
    layoutIds.put(R.layout.view_community_question, LAYOUT_VIEWCOMMUNITYQUESTION);
    layoutIds.put(R.layout.view_community_response, LAYOUT_VIEWCOMMUNITYRESPONSE);
    layoutIds.put(R.layout.view_community_search_result, LAYOUT_VIEWCOMMUNITYSEARCHRESULT);
    layoutIds.put(R.layout.view_home_card, LAYOUT_VIEWHOMECARD);
    layoutIds.put(R.layout.view_home_notification, LAYOUT_VIEWHOMENOTIFICATION);
    layoutIds.put(R.layout.view_home_program_carousel, LAYOUT_VIEWHOMEPROGRAMCAROUSEL);
    layoutIds.put(R.layout.view_home_program_carousel_session, LAYOUT_VIEWHOMEPROGRAMCAROUSELSESSION);
    layoutIds.put(R.layout.view_my_community, LAYOUT_VIEWMYCOMMUNITY);
    layoutIds.put(R.layout.view_option_community, LAYOUT_VIEWOPTIONCOMMUNITY);
    layoutIds.put(R.layout.view_payment_plan, LAYOUT_VIEWPAYMENTPLAN);
    layoutIds.put(R.layout.view_profile_date, LAYOUT_VIEWPROFILEDATE);
    layoutIds.put(R.layout.view_profile_goal, LAYOUT_VIEWPROFILEGOAL);
    layoutIds.put(R.layout.view_profile_header, LAYOUT_VIEWPROFILEHEADER);
    layoutIds.put(R.layout.view_profile_timeline_complete, LAYOUT_VIEWPROFILETIMELINECOMPLETE);
    layoutIds.put(R.layout.view_profile_timeline_data_workout_run, LAYOUT_VIEWPROFILETIMELINEDATAWORKOUTRUN);
    layoutIds.put(R.layout.view_profile_timeline_post, LAYOUT_VIEWPROFILETIMELINEPOST);
    layoutIds.put(R.layout.view_program_pack_header, LAYOUT_VIEWPROGRAMPACKHEADER);
    layoutIds.put(R.layout.view_program_preview_description, LAYOUT_VIEWPROGRAMPREVIEWDESCRIPTION);
    layoutIds.put(R.layout.view_program_preview_header, LAYOUT_VIEWPROGRAMPREVIEWHEADER);
    layoutIds.put(R.layout.view_program_preview_list, LAYOUT_VIEWPROGRAMPREVIEWLIST);
    layoutIds.put(R.layout.view_program_preview_pack, LAYOUT_VIEWPROGRAMPREVIEWPACK);
    layoutIds.put(R.layout.view_program_session_action, LAYOUT_VIEWPROGRAMSESSIONACTION);
    layoutIds.put(R.layout.view_program_session_card, LAYOUT_VIEWPROGRAMSESSIONCARD);
    layoutIds.put(R.layout.view_session_download, LAYOUT_VIEWSESSIONDOWNLOAD);
    layoutIds.put(R.layout.view_session_preview_description, LAYOUT_VIEWSESSIONPREVIEWDESCRIPTION);
    layoutIds.put(R.layout.view_session_preview_expectation_item, LAYOUT_VIEWSESSIONPREVIEWEXPECTATIONITEM);
    layoutIds.put(R.layout.view_session_preview_expectations, LAYOUT_VIEWSESSIONPREVIEWEXPECTATIONS);
    layoutIds.put(R.layout.view_session_preview_list, LAYOUT_VIEWSESSIONPREVIEWLIST);
    layoutIds.put(R.layout.view_session_preview_plan_element, LAYOUT_VIEWSESSIONPREVIEWPLANELEMENT);
    // Number 100, the last entry served by getDataBinder0.
    layoutIds.put(R.layout.view_session_preview_plan_header, LAYOUT_VIEWSESSIONPREVIEWPLANHEADER);
    // Number 101, the first entry served by getDataBinderAbove100.
    layoutIds.put(R.layout.view_session_preview_set_header, LAYOUT_VIEWSESSIONPREVIEWSETHEADER);
    layoutIds.put(R.layout.view_session_summary_header_card, LAYOUT_VIEWSESSIONSUMMARYHEADERCARD);
    layoutIds.put(R.layout.view_session_summary_measurement_item, LAYOUT_VIEWSESSIONSUMMARYMEASUREMENTITEM);
    layoutIds.put(R.layout.view_session_summary_measurements, LAYOUT_VIEWSESSIONSUMMARYMEASUREMENTS);
    layoutIds.put(R.layout.view_session_summary_media, LAYOUT_VIEWSESSIONSUMMARYMEDIA);
    layoutIds.put(R.layout.view_session_summary_media_item, LAYOUT_VIEWSESSIONSUMMARYMEDIAITEM);
    layoutIds.put(R.layout.view_session_summary_notes, LAYOUT_VIEWSESSIONSUMMARYNOTES);
    // After this put the table holds 108 entries, the capacity it was created with, so its backing
    // arrays never have to grow during this block.
    layoutIds.put(R.layout.view_upsell_card, LAYOUT_VIEWUPSELLCARD);
  }

  /**
   * Returns the mappers for the libraries this module depends on. A new list with new instances is
   * built on every call, always in this order: the base adapters mapper first, then the one from
   * com.telvora.android.ui.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 2 for exactly the two mappers added below, so the list never resizes.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.telvora.android.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Single-root path: the resource id is turned into a local number, the root view's tag is
   * checked, and a binding of the matching class is constructed from component and view. For
   * R.layout.fragment_home the table gives 18, the tag must equal "layout/fragment_home_0", and a
   * new FragmentHomeBinding is returned. Every call constructs a new binding; nothing is cached
   * here. An id missing from layoutIds returns null, while a known id with a missing or wrong tag
   * throws.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module, or any unknown resource, reads back as 0 from the table.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only a positive number counts as one of this module's layouts. A 0 skips the tag read
    // entirely and goes straight to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read once from the root view and handed to the helper methods, so they never
      // read the view's tag again.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root carries no tag cannot be matched to any expected string, so
        // this throws an unchecked exception instead of returning null. Every case below, and both
        // helpers as called from here, can therefore rely on tag being non-null.
        throw new RuntimeException("view must have a tag");
      }
      // Matches numbers 1 to 50 only. For 51 and above no case here applies, so control leaves the
      // switch and the range check below picks the helper.
      switch(localizedLayoutId) {
        // Each case calls equals on the expected literal rather than on tag, so a tag that is not
        // a String simply fails the comparison and lands on the throw instead of raising a
        // ClassCastException.
        case  LAYOUT_DIALOGBOTTOMCOMMUNITYOPTION: {
          if ("layout/dialog_bottom_community_option_0".equals(tag)) {
            return new DialogBottomCommunityOptionBinding(component, view);
          }
          // A mismatch throws instead of falling through. A view inflated from one layout but
          // carrying another layout's tag is reported here with both this layout's name and the
          // received tag in the message, for example "Received: layout/dialog_review_0".
          throw new IllegalArgumentException("The tag for dialog_bottom_community_option is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMCOMMUNITYREPORT: {
          if ("layout/dialog_bottom_community_report_0".equals(tag)) {
            return new DialogBottomCommunityReportBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_community_report is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMUNITYEDIT: {
          if ("layout/dialog_community_edit_0".equals(tag)) {
            return new DialogCommunityEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_community_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMUNITYINFOTIP: {
          if ("layout/dialog_community_info_tip_0".equals(tag)) {
            return new DialogCommunityInfoTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_community_info_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMEASUREMENTINPUT: {
          if ("layout/dialog_measurement_input_0".equals(tag)) {
            return new DialogMeasurementInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_measurement_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONLOCATION: {
          if ("layout/dialog_permission_location_0".equals(tag)) {
            return new DialogPermissionLocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_location is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREVIEW: {
          if ("layout/dialog_review_0".equals(tag)) {
            return new DialogReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_review is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUBSCRIPTIONCANCELLATION: {
          if ("layout/dialog_subscription_cancellation_0".equals(tag)) {
            return new DialogSubscriptionCancellationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subscription_cancellation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTSETUPEXP: {
          if ("layout/fragment_account_setup_exp_0".equals(tag)) {
            return new FragmentAccountSetupExpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_setup_exp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTSETUPGOAL: {
          if ("layout/fragment_account_setup_goal_0".equals(tag)) {
            return new FragmentAccountSetupGoalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_setup_goal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
          if ("layout/fragment_change_password_0".equals(tag)) {
            return new FragmentChangePasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMUNITY: {
          if ("layout/fragment_community_0".equals(tag)) {
            return new FragmentCommunityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMUNITYENTITYDETAIL: {
          if ("layout/fragment_community_entity_detail_0".equals(tag)) {
            return new FragmentCommunityEntityDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community_entity_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMUNITYSEARCH: {
          if ("layout/fragment_community_search_0".equals(tag)) {
            return new FragmentCommunitySearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMUNITYSELECTOR: {
          if ("layout/fragment_community_selector_0".equals(tag)) {
            return new FragmentCommunitySelectorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMUNITYSHARE: {
          if ("layout/fragment_community_share_0".equals(tag)) {
            return new FragmentCommunityShareBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community_share is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEPASSWORD: {
          if ("layout/fragment_create_password_0".equals(tag)) {
            return new FragmentCreatePasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARY: {
          if ("layout/fragment_library_0".equals(tag)) {
            return new FragmentLibraryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARYPROGRAMOVERVIEW: {
          if ("layout/fragment_library_program_overview_0".equals(tag)) {
            return new FragmentLibraryProgramOverviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library_program_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARYSESSIONOVERVIEW: {
          if ("layout/fragment_library_session_overview_0".equals(tag)) {
            return new FragmentLibrarySessionOverviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library_session_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIAINFOPREVIEW: {
          if ("layout/fragment_media_info_preview_0".equals(tag)) {
            return new FragmentMediaInfoPreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_info_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGCREATEACCOUNT: {
          if ("layout/fragment_onboarding_create_account_0".equals(tag)) {
            return new FragmentOnboardingCreateAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_create_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGFORGOTPASSWORD: {
          if ("layout/fragment_onboarding_forgot_password_0".equals(tag)) {
            return new FragmentOnboardingForgotPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGLANDING: {
          if ("layout/fragment_onboarding_landing_0".equals(tag)) {
            return new FragmentOnboardingLandingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGLOGIN: {
          if ("layout/fragment_onboarding_login_0".equals(tag)) {
            return new FragmentOnboardingLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENT: {
          if ("layout/fragment_payment_0".equals(tag)) {
            return new FragmentPaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEWTRACKS: {
          if ("layout/fragment_preview_tracks_0".equals(tag)) {
            return new FragmentPreviewTracksBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_tracks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRAMPREVIEW: {
          if ("layout/fragment_program_preview_0".equals(tag)) {
            return new FragmentProgramPreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_program_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRAMVIDEO: {
          if ("layout/fragment_program_video_0".equals(tag)) {
            return new FragmentProgramVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_program_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRUNSUMMARY: {
          if ("layout/fragment_run_summary_0".equals(tag)) {
            return new FragmentRunSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_run_summary is invalid. Received: " + tag);
        }
        // Three layouts begin with fragment_run_tracker, numbered 33, 34 and 35. equals compares
        // whole strings, so "layout/fragment_run_tracker_0" never matches the choose_mode or
        // treadmill cases even though the names share that start.
        case  LAYOUT_FRAGMENTRUNTRACKER: {
          if ("layout/fragment_run_tracker_0".equals(tag)) {
            return new FragmentRunTrackerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_run_tracker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRUNTRACKERCHOOSEMODE: {
          if ("layout/fragment_run_tracker_choose_mode_0".equals(tag)) {
            return new FragmentRunTrackerChooseModeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_run_tracker_choose_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRUNTRACKERTREADMILL: {
          if ("layout/fragment_run_tracker_treadmill_0".equals(tag)) {
            return new FragmentRunTrackerTreadmillBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_run_tracker_treadmill is invalid. Received: " + tag);
        }
        // fragment_run_treadmill_input, number 36, is a different layout from
        // fragment_run_tracker_treadmill at 35. Each case accepts only its own full tag, so the
        // two are never confused.
        case  LAYOUT_FRAGMENTRUNTREADMILLINPUT: {
          if ("layout/fragment_run_treadmill_input_0".equals(tag)) {
            return new FragmentRunTreadmillInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_run_treadmill_input is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONACTIVITYINFO: {
          if ("layout/fragment_session_activity_info_0".equals(tag)) {
            return new FragmentSessionActivityInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_activity_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONAUDIOELEMENT: {
          if ("layout/fragment_session_audio_element_0".equals(tag)) {
            return new FragmentSessionAudioElementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_audio_element is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONCHECKLISTELEMENT: {
          if ("layout/fragment_session_checklist_element_0".equals(tag)) {
            return new FragmentSessionChecklistElementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_checklist_element is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONCOMPLETE: {
          if ("layout/fragment_session_complete_0".equals(tag)) {
            return new FragmentSessionCompleteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONCOUNTDOWNELEMENT: {
          if ("layout/fragment_session_countdown_element_0".equals(tag)) {
            return new FragmentSessionCountdownElementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_countdown_element is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONCOUNTERELEMENT: {
          if ("layout/fragment_session_counter_element_0".equals(tag)) {
            return new FragmentSessionCounterElementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_counter_element is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONLINKELEMENT: {
          if ("layout/fragment_session_link_element_0".equals(tag)) {
            return new FragmentSessionLinkElementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_link_element is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONMULTIPLECHOICEELEMENT: {
          if ("layout/fragment_session_multiple_choice_element_0".equals(tag)) {
            return new FragmentSessionMultipleChoiceElementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_multiple_choice_element is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONPAGER: {
          if ("layout/fragment_session_pager_0".equals(tag)) {
            return new FragmentSessionPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_pager is invalid. Received: " + tag);
        }
        // The _v2 belongs to the layout name, so the accepted tag is
        // "layout/fragment_session_preview_v2_0": the name followed by the _0 suffix that every
        // tag here ends with.
        case  LAYOUT_FRAGMENTSESSIONPREVIEWV2: {
          if ("layout/fragment_session_preview_v2_0".equals(tag)) {
            return new FragmentSessionPreviewV2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_preview_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONPREVIEWVIDEO: {
          if ("layout/fragment_session_preview_video_0".equals(tag)) {
            return new FragmentSessionPreviewVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_preview_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONQUOTEELEMENT: {
          if ("layout/fragment_session_quote_element_0".equals(tag)) {
            return new FragmentSessionQuoteElementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_quote_element is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONRUNTRACKERELEMENT: {
          if ("layout/fragment_session_run_tracker_element_0".equals(tag)) {
            return new FragmentSessionRunTrackerElementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_run_tracker_element is invalid. Received: " + tag);
        }
        // Number 50, the last case in this switch. Its tag check and throw work like all the
        // others.
        case  LAYOUT_FRAGMENTSESSIONSTOPWATCHELEMENT: {
          if ("layout/fragment_session_stopwatch_element_0".equals(tag)) {
            return new FragmentSessionStopwatchElementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_stopwatch_element is invalid. Received: " + tag);
        }
      }
      // Layout ids above 50 are handled in groups of 50.
      if(localizedLayoutId > 50) {
        // Integer division picks the helper: 51 to 100 give 1 and 101 to 150 give 2. Subtracting 1
        // first keeps the upper edge in its own group, since 100 / 50 would be 2 but (100 - 1) /
        // 50 is 1. Any other quotient matches no case and falls out to return null.
        switch((localizedLayoutId - 1) / 50) {
          case  1: {
            // Group 1. For example, view_home_card is 74 and (74 - 1) / 50 = 1, so its binding is
            // built in getDataBinder0. The tag already checked for null is passed along.
            return getDataBinder0(component, view, localizedLayoutId, tag);
          }
          case  2: {
            // Group 2. For example, view_upsell_card is 108 and (108 - 1) / 50 = 2.
            return getDataBinderAbove100(component, view, localizedLayoutId, tag);
          }
        }
      }
    }
    // Reached for ids absent from layoutIds, or for a number outside the routed groups. A known
    // layout numbered 1 to 108 either returns a binding or throws before this point.
    return null;
  }

  /**
   * Builds bindings for local numbers 51 to 100. These cover the remaining fragments, the include_
   * and item_ layouts, and the view layouts up to view_session_preview_plan_header. It is called
   * only from getDataBinder, after the null-tag check, and does not check the range itself: a
   * number it has no case for returns null.
   */
  private ViewDataBinding getDataBinder0(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    switch(localizedLayoutId) {
      // Same pattern as in getDataBinder: return a new binding when the literal equals the tag,
      // otherwise throw IllegalArgumentException naming the layout and the received tag.
      case  LAYOUT_FRAGMENTSESSIONSTRENGTHELEMENT: {
        if ("layout/fragment_session_strength_element_0".equals(tag)) {
          return new FragmentSessionStrengthElementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_session_strength_element is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSESSIONSUMMARY: {
        if ("layout/fragment_session_summary_0".equals(tag)) {
          return new FragmentSessionSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_session_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSESSIONSUMMARYMEASUREMENTS: {
        if ("layout/fragment_session_summary_measurements_0".equals(tag)) {
          return new FragmentSessionSummaryMeasurementsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_session_summary_measurements is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSESSIONSUMMARYNOTES: {
        if ("layout/fragment_session_summary_notes_0".equals(tag)) {
          return new FragmentSessionSummaryNotesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_session_summary_notes is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSESSIONSUMMARYPROGRESSMEDIA: {
        if ("layout/fragment_session_summary_progress_media_0".equals(tag)) {
          return new FragmentSessionSummaryProgressMediaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_session_summary_progress_media is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSESSIONTEXTCHECKLISTELEMENT: {
        if ("layout/fragment_session_text_checklist_element_0".equals(tag)) {
          return new FragmentSessionTextChecklistElementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_session_text_checklist_element is invalid. Received: " + tag);
      }
      // fragment_session_yesno_element is 57, and (57 - 1) / 50 = 1 is what brings it to this
      // method.
      case  LAYOUT_FRAGMENTSESSIONYESNOELEMENT: {
        if ("layout/fragment_session_yesno_element_0".equals(tag)) {
          return new FragmentSessionYesnoElementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_session_yesno_element is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGSPROFILE: {
        if ("layout/fragment_settings_profile_0".equals(tag)) {
          return new FragmentSettingsProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSCRIPTIONCANCELLATIONSURVEY: {
        if ("layout/fragment_subscription_cancellation_survey_0".equals(tag)) {
          return new FragmentSubscriptionCancellationSurveyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_cancellation_survey is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSCRIPTIONCONFIRMATION: {
        if ("layout/fragment_subscription_confirmation_0".equals(tag)) {
          return new FragmentSubscriptionConfirmationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSCRIPTIONSETTINGS: {
        if ("layout/fragment_subscription_settings_0".equals(tag)) {
          return new FragmentSubscriptionSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSYSTEMMAINTENANCE: {
        if ("layout/fragment_system_maintenance_0".equals(tag)) {
          return new FragmentSystemMaintenanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_system_maintenance is invalid. Received: " + tag);
      }
      // The include_ and item_ layouts use the same tag scheme as fragments and views: "layout/",
      // the file name, then "_0".
      case  LAYOUT_INCLUDEAUDIORUNNER: {
        if ("layout/include_audio_runner_0".equals(tag)) {
          return new IncludeAudioRunnerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_audio_runner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAYMENTPLAN: {
        if ("layout/item_payment_plan_0".equals(tag)) {
          return new ItemPaymentPlanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIVITYDATE: {
        if ("layout/view_activity_date_0".equals(tag)) {
          return new ViewActivityDateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_activity_date is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIVITYLOG: {
        if ("layout/view_activity_log_0".equals(tag)) {
          return new ViewActivityLogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_activity_log is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIVITYPLACEHOLDER: {
        if ("layout/view_activity_placeholder_0".equals(tag)) {
          return new ViewActivityPlaceholderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_activity_placeholder is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCATALOGTAGSELECTOR: {
        if ("layout/view_catalog_tag_selector_0".equals(tag)) {
          return new ViewCatalogTagSelectorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_catalog_tag_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCATALOGTOOLBAR: {
        if ("layout/view_catalog_toolbar_0".equals(tag)) {
          return new ViewCatalogToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_catalog_toolbar is invalid. Received: " + tag);
      }
      // Number 70. The view_community_post tag yields a CommunityPostBinding, the one binding
      // class in this mapper imported from a package other than databinding. The expected tag
      // still follows the layout name.
      case  LAYOUT_VIEWCOMMUNITYPOST: {
        if ("layout/view_community_post_0".equals(tag)) {
          return new CommunityPostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_community_post is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOMMUNITYQUESTION: {
        if ("layout/view_community_question_0".equals(tag)) {
          return new ViewCommunityQuestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_community_question is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOMMUNITYRESPONSE: {
        if ("layout/view_community_response_0".equals(tag)) {
          return new ViewCommunityResponseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_community_response is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOMMUNITYSEARCHRESULT: {
        if ("layout/view_community_search_result_0".equals(tag)) {
          return new ViewCommunitySearchResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_community_search_result is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOMECARD: {
        if ("layout/view_home_card_0".equals(tag)) {
          return new ViewHomeCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_home_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOMENOTIFICATION: {
        if ("layout/view_home_notification_0".equals(tag)) {
          return new ViewHomeNotificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_home_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOMEPROGRAMCAROUSEL: {
        if ("layout/view_home_program_carousel_0".equals(tag)) {
          return new ViewHomeProgramCarouselBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_home_program_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOMEPROGRAMCAROUSELSESSION: {
        if ("layout/view_home_program_carousel_session_0".equals(tag)) {
          return new ViewHomeProgramCarouselSessionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_home_program_carousel_session is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMYCOMMUNITY: {
        if ("layout/view_my_community_0".equals(tag)) {
          return new ViewMyCommunityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_my_community is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWOPTIONCOMMUNITY: {
        if ("layout/view_option_community_0".equals(tag)) {
          return new ViewOptionCommunityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_option_community is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAYMENTPLAN: {
        if ("layout/view_payment_plan_0".equals(tag)) {
          return new ViewPaymentPlanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_payment_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROFILEDATE: {
        if ("layout/view_profile_date_0".equals(tag)) {
          return new ViewProfileDateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_profile_date is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROFILEGOAL: {
        if ("layout/view_profile_goal_0".equals(tag)) {
          return new ViewProfileGoalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_profile_goal is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROFILEHEADER: {
        if ("layout/view_profile_header_0".equals(tag)) {
          return new ViewProfileHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_profile_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROFILETIMELINECOMPLETE: {
        if ("layout/view_profile_timeline_complete_0".equals(tag)) {
          return new ViewProfileTimelineCompleteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_profile_timeline_complete is invalid. Received: " + tag);
      }
      // The longest view layout name here. The literal must still match the tag character for
      // character, and a tag that differs only in letter case fails and throws.
      case  LAYOUT_VIEWPROFILETIMELINEDATAWORKOUTRUN: {
        if ("layout/view_profile_timeline_data_workout_run_0".equals(tag)) {
          return new ViewProfileTimelineDataWorkoutRunBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_profile_timeline_data_workout_run is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROFILETIMELINEPOST: {
        if ("layout/view_profile_timeline_post_0".equals(tag)) {
          return new ViewProfileTimelinePostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_profile_timeline_post is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROGRAMPACKHEADER: {
        if ("layout/view_program_pack_header_0".equals(tag)) {
          return new ViewProgramPackHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_program_pack_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROGRAMPREVIEWDESCRIPTION: {
        if ("layout/view_program_preview_description_0".equals(tag)) {
          return new ViewProgramPreviewDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_program_preview_description is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROGRAMPREVIEWHEADER: {
        if ("layout/view_program_preview_header_0".equals(tag)) {
          return new ViewProgramPreviewHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_program_preview_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROGRAMPREVIEWLIST: {
        if ("layout/view_program_preview_list_0".equals(tag)) {
          return new ViewProgramPreviewListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_program_preview_list is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROGRAMPREVIEWPACK: {
        if ("layout/view_program_preview_pack_0".equals(tag)) {
          return new ViewProgramPreviewPackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_program_preview_pack is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROGRAMSESSIONACTION: {
        if ("layout/view_program_session_action_0".equals(tag)) {
          return new ViewProgramSessionActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_program_session_action is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROGRAMSESSIONCARD: {
        if ("layout/view_program_session_card_0".equals(tag)) {
          return new ViewProgramSessionCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_program_session_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSESSIONDOWNLOAD: {
        if ("layout/view_session_download_0".equals(tag)) {
          return new ViewSessionDownloadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_session_download is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSESSIONPREVIEWDESCRIPTION: {
        if ("layout/view_session_preview_description_0".equals(tag)) {
          return new ViewSessionPreviewDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_session_preview_description is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSESSIONPREVIEWEXPECTATIONITEM: {
        if ("layout/view_session_preview_expectation_item_0".equals(tag)) {
          return new ViewSessionPreviewExpectationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_session_preview_expectation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSESSIONPREVIEWEXPECTATIONS: {
        if ("layout/view_session_preview_expectations_0".equals(tag)) {
          return new ViewSessionPreviewExpectationsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_session_preview_expectations is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSESSIONPREVIEWLIST: {
        if ("layout/view_session_preview_list_0".equals(tag)) {
          return new ViewSessionPreviewListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_session_preview_list is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSESSIONPREVIEWPLANELEMENT: {
        if ("layout/view_session_preview_plan_element_0".equals(tag)) {
          return new ViewSessionPreviewPlanElementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_session_preview_plan_element is invalid. Received: " + tag);
      }
      // Number 100, the last case here. 101 and above belong to getDataBinderAbove100.
      case  LAYOUT_VIEWSESSIONPREVIEWPLANHEADER: {
        if ("layout/view_session_preview_plan_header_0".equals(tag)) {
          return new ViewSessionPreviewPlanHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_session_preview_plan_header is invalid. Received: " + tag);
      }
    }
    // Only reached for a number this method has no case for, which getDataBinder's routing does
    // not send here. getDataBinder would then return this null unchanged.
    return null;
  }

  /**
   * Builds bindings for local numbers 101 to 108. It is public and static and reads no instance
   * state, so it can be called without a mapper instance. It does not check the tag for null
   * itself: a null tag fails every comparison and throws IllegalArgumentException ending in
   * "Received: null". A number outside 101 to 108 returns null.
   */
  public static ViewDataBinding getDataBinderAbove100(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Number 101. The mismatch message names view_session_preview_set_header, so the layout in
      // question can be found from the exception alone.
      case  LAYOUT_VIEWSESSIONPREVIEWSETHEADER: {
        if ("layout/view_session_preview_set_header_0".equals(tag)) {
          return new ViewSessionPreviewSetHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_session_preview_set_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSESSIONSUMMARYHEADERCARD: {
        if ("layout/view_session_summary_header_card_0".equals(tag)) {
          return new ViewSessionSummaryHeaderCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_session_summary_header_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSESSIONSUMMARYMEASUREMENTITEM: {
        if ("layout/view_session_summary_measurement_item_0".equals(tag)) {
          return new ViewSessionSummaryMeasurementItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_session_summary_measurement_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSESSIONSUMMARYMEASUREMENTS: {
        if ("layout/view_session_summary_measurements_0".equals(tag)) {
          return new ViewSessionSummaryMeasurementsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_session_summary_measurements is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSESSIONSUMMARYMEDIA: {
        if ("layout/view_session_summary_media_0".equals(tag)) {
          return new ViewSessionSummaryMediaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_session_summary_media is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSESSIONSUMMARYMEDIAITEM: {
        if ("layout/view_session_summary_media_item_0".equals(tag)) {
          return new ViewSessionSummaryMediaItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_session_summary_media_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSESSIONSUMMARYNOTES: {
        if ("layout/view_session_summary_notes_0".equals(tag)) {
          return new ViewSessionSummaryNotesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_session_summary_notes is invalid. Received: " + tag);
      }
      // Number 108, the highest local number and the last case in the mapper.
      case  LAYOUT_VIEWUPSELLCARD: {
        if ("layout/view_upsell_card_0".equals(tag)) {
          return new ViewUpsellCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_upsell_card is invalid. Received: " + tag);
      }
    }
    // Reached only for numbers outside 101 to 108.
    return null;
  }

  /**
   * Path for layouts inflated as several root views. An empty array returns null at once. For a
   * layout listed in layoutIds, the first view must carry a tag or a RuntimeException is thrown.
   * After that check, and for unlisted layouts, every path returns null, as no layout has a case
   * in this method.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null rather than throwing
    // ArrayIndexOutOfBoundsException. A null array would still fail with NullPointerException on
    // length.
    if(views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view method, where 0 means an unlisted layout.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the rest of the array is not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to a resource id, the inverse of the tag checks in
   * getDataBinder. For "layout/view_upsell_card_0" it returns R.layout.view_upsell_card, which
   * layoutIds maps to 108, which getDataBinder routes to getDataBinderAbove100. The first call
   * with a non-null tag loads InnerLayoutIdLookup and fills its map.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, so a null call does not load
    // InnerLayoutIdLookup. 0 is also the answer for an unknown tag, so callers cannot tell the two
    // cases apart.
    if (tag == null) {
      return 0;
    }
    // HashMap.get matches the whole string exactly and case-sensitively. A tag with another
    // variant suffix, such as "_1", has no entry and yields null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so a missing key gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable-property id into its name. Only id 0 is registered, as "_all".
   * SparseArray.get returns null for any other id, and that null is passed straight to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder whose table is built when convertBrIdToString first reads sKeys. Class initialization
   * runs once under the JVM's initialization lock, so callers racing on that first read all see
   * the finished table.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 for its single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only key in this table.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-resource-id map, built on the first getLayoutId call with a non-null
   * tag. It lists the same 108 layouts as layoutIds, but keyed by root tag instead of resource id,
   * and its values are resource ids rather than local numbers. Its keys must equal the literals
   * compared in the switches, or getLayoutId would accept a tag that getDataBinder rejects, or the
   * reverse.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Values are raw R.layout ids, so a result from getLayoutId can be passed straight to
     * getDataBinder as its layoutId argument.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(108);

    static {
      // Each key is "layout/", plus the layout file name, plus "_0". A second put with the same
      // key would replace the first value.
      sKeys.put("layout/dialog_bottom_community_option_0", R.layout.dialog_bottom_community_option);
      sKeys.put("layout/dialog_bottom_community_report_0", R.layout.dialog_bottom_community_report);
      sKeys.put("layout/dialog_community_edit_0", R.layout.dialog_community_edit);
      sKeys.put("layout/dialog_community_info_tip_0", R.layout.dialog_community_info_tip);
      sKeys.put("layout/dialog_measurement_input_0", R.layout.dialog_measurement_input);
      sKeys.put("layout/dialog_permission_location_0", R.layout.dialog_permission_location);
      sKeys.put("layout/dialog_review_0", R.layout.dialog_review);
      sKeys.put("layout/dialog_subscription_cancellation_0", R.layout.dialog_subscription_cancellation);
      sKeys.put("layout/fragment_account_setup_exp_0", R.layout.fragment_account_setup_exp);
      sKeys.put("layout/fragment_account_setup_goal_0", R.layout.fragment_account_setup_goal);
      sKeys.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
      sKeys.put("layout/fragment_community_0", R.layout.fragment_community);
      sKeys.put("layout/fragment_community_entity_detail_0", R.layout.fragment_community_entity_detail);
      sKeys.put("layout/fragment_community_search_0", R.layout.fragment_community_search);
      sKeys.put("layout/fragment_community_selector_0", R.layout.fragment_community_selector);
      sKeys.put("layout/fragment_community_share_0", R.layout.fragment_community_share);
      sKeys.put("layout/fragment_create_password_0", R.layout.fragment_create_password);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_library_0", R.layout.fragment_library);
      sKeys.put("layout/fragment_library_program_overview_0", R.layout.fragment_library_program_overview);
      sKeys.put("layout/fragment_library_session_overview_0", R.layout.fragment_library_session_overview);
      sKeys.put("layout/fragment_media_info_preview_0", R.layout.fragment_media_info_preview);
      sKeys.put("layout/fragment_onboarding_create_account_0", R.layout.fragment_onboarding_create_account);
      sKeys.put("layout/fragment_onboarding_forgot_password_0", R.layout.fragment_onboarding_forgot_password);
      sKeys.put("layout/fragment_onboarding_landing_0", R.layout.fragment_onboarding_landing);
      sKeys.put("layout/fragment_onboarding_login_0", R.layout.fragment_onboarding_login);
      sKeys.put("layout/fragment_payment_0", R.layout.fragment_payment);
      sKeys.put("layout/fragment_preview_tracks_0", R.layout.fragment_preview_tracks);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_program_preview_0", R.layout.fragment_program_preview);
      sKeys.put("layout/fragment_program_video_0", R.layout.fragment_program_video);
      sKeys.put("layout/fragment_run_summary_0", R.layout.fragment_run_summary);
      sKeys.put("layout/fragment_run_tracker_0", R.layout.fragment_run_tracker);
      sKeys.put("layout/fragment_run_tracker_choose_mode_0", R.layout.fragment_run_tracker_choose_mode);
      sKeys.put("layout/fragment_run_tracker_treadmill_0", R.layout.fragment_run_tracker_treadmill);
      sKeys.put("layout/fragment_run_treadmill_input_0", R.layout.fragment_run_treadmill_input);
      sKeys.put("layout/fragment_session_activity_info_0", R.layout.fragment_session_activity_info);
      sKeys.put("layout/fragment_session_audio_element_0", R.layout.fragment_session_audio_element);
      sKeys.put("layout/fragment_session_checklist_element_0", R.layout.fragment_session_checklist_element);
      sKeys.put("layout/fragment_session_complete_0", R.layout.fragment_session_complete);
      sKeys.put("layout/fragment_session_countdown_element_0", R.layout.fragment_session_countdown_element);
      sKeys.put("layout/fragment_session_counter_element_0", R.layout.fragment_session_counter_element);
      sKeys.put("layout/fragment_session_link_element_0", R.layout.fragment_session_link_element);
      sKeys.put("layout/fragment_session_multiple_choice_element_0", R.layout.fragment_session_multiple_choice_element);
      sKeys.put("layout/fragment_session_pager_0", R.layout.fragment_session_pager);
      sKeys.put("layout/fragment_session_preview_v2_0", R.layout.fragment_session_preview_v2);
      sKeys.put("layout/fragment_session_preview_video_0", R.layout.fragment_session_preview_video);
      sKeys.put("layout/fragment_session_quote_element_0", R.layout.fragment_session_quote_element);
      sKeys.put("layout/fragment_session_run_tracker_element_0", R.layout.fragment_session_run_tracker_element);
      sKeys.put("layout/fragment_session_stopwatch_element_0", R.layout.fragment_session_stopwatch_element);
      // First key whose layout is numbered above 50. The map itself has no such split, since
      // lookups by string do not depend on the local numbers.
      sKeys.put("layout/fragment_session_strength_element_0", R.layout.fragment_session_strength_element);
      sKeys.put("layout/fragment_session_summary_0", R.layout.fragment_session_summary);
      sKeys.put("layout/fragment_session_summary_measurements_0", R.layout.fragment_session_summary_measurements);
      sKeys.put("layout/fragment_session_summary_notes_0", R.layout.fragment_session_summary_notes);
      sKeys.put("layout/fragment_session_summary_progress_media_0", R.layout.fragment_session_summary_progress_media);
      sKeys.put("layout/fragment_session_text_checklist_element_0", R.layout.fragment_session_text_checklist_element);
      sKeys.put("layout/fragment_session_yesno_element_0", R.layout.fragment_session_yesno_element);
      sKeys.put("layout/fragment_settings_profile_0", R.layout.fragment_settings_profile);
      sKeys.put("layout/fragment_subscription_cancellation_survey_0", R.layout.fragment_subscription_cancellation_survey);
      sKeys.put("layout/fragment_subscription_confirmation_0", R.layout.fragment_subscription_confirmation);
      sKeys.put("layout/fragment_subscription_settings_0", R.layout.fragment_subscription_settings);
      sKeys.put("layout/fragment_system_maintenance_0", R.layout.fragment_system_maintenance);
      sKeys.put("layout/include_audio_runner_0", R.layout.include_audio_runner);
      sKeys.put("layout/item_payment_plan_0", R.layout.item_payment_plan);
      sKeys.put("layout/view_activity_date_0", R.layout.view_activity_date);
      sKeys.put("layout/view_activity_log_0", R.layout.view_activity_log);
      sKeys.put("layout/view_activity_placeholder_0", R.layout.view_activity_placeholder);
      sKeys.put("layout/view_catalog_tag_selector_0", R.layout.view_catalog_tag_selector);
      sKeys.put("layout/view_catalog_toolbar_0", R.layout.view_catalog_toolbar);
      // The key follows the layout name, view_community_post, whichever binding class the switch
      // builds for it.
      sKeys.put("layout/view_community_post_0", R.layout.view_community_post);
      sKeys.put("layout/view_community_question_0", R.layout.view_community_question);
      sKeys.put("layout/view_community_response_0", R.layout.view_community_response);
      sKeys.put("layout/view_community_search_result_0", R.layout.view_community_search_result);
      sKeys.put("layout/view_home_card_0", R.layout.view_home_card);
      sKeys.put("layout/view_home_notification_0", R.layout.view_home_notification);
      sKeys.put("layout/view_home_program_carousel_0", R.layout.view_home_program_carousel);
      sKeys.put("layout/view_home_program_carousel_session_0", R.layout.view_home_program_carousel_session);
      sKeys.put("layout/view_my_community_0", R.layout.view_my_community);
      sKeys.put("layout/view_option_community_0", R.layout.view_option_community);
      sKeys.put("layout/view_payment_plan_0", R.layout.view_payment_plan);
      sKeys.put("layout/view_profile_date_0", R.layout.view_profile_date);
      sKeys.put("layout/view_profile_goal_0", R.layout.view_profile_goal);
      sKeys.put("layout/view_profile_header_0", R.layout.view_profile_header);
      sKeys.put("layout/view_profile_timeline_complete_0", R.layout.view_profile_timeline_complete);
      sKeys.put("layout/view_profile_timeline_data_workout_run_0", R.layout.view_profile_timeline_data_workout_run);
      sKeys.put("layout/view_profile_timeline_post_0", R.layout.view_profile_timeline_post);
      sKeys.put("layout/view_program_pack_header_0", R.layout.view_program_pack_header);
      sKeys.put("layout/view_program_preview_description_0", R.layout.view_program_preview_description);
      sKeys.put("layout/view_program_preview_header_0", R.layout.view_program_preview_header);
      sKeys.put("layout/view_program_preview_list_0", R.layout.view_program_preview_list);
      sKeys.put("layout/view_program_preview_pack_0", R.layout.view_program_preview_pack);
      sKeys.put("layout/view_program_session_action_0", R.layout.view_program_session_action);
      sKeys.put("layout/view_program_session_card_0", R.layout.view_program_session_card);
      sKeys.put("layout/view_session_download_0", R.layout.view_session_download);
      sKeys.put("layout/view_session_preview_description_0", R.layout.view_session_preview_description);
      sKeys.put("layout/view_session_preview_expectation_item_0", R.layout.view_session_preview_expectation_item);
      sKeys.put("layout/view_session_preview_expectations_0", R.layout.view_session_preview_expectations);
      sKeys.put("layout/view_session_preview_list_0", R.layout.view_session_preview_list);
      sKeys.put("layout/view_session_preview_plan_element_0", R.layout.view_session_preview_plan_element);
      sKeys.put("layout/view_session_preview_plan_header_0", R.layout.view_session_preview_plan_header);
      // Key for layout 101. The entries follow layoutIds' order, though HashMap does not keep
      // insertion order and lookups do not depend on it.
      sKeys.put("layout/view_session_preview_set_header_0", R.layout.view_session_preview_set_header);
      sKeys.put("layout/view_session_summary_header_card_0", R.layout.view_session_summary_header_card);
      sKeys.put("layout/view_session_summary_measurement_item_0", R.layout.view_session_summary_measurement_item);
      sKeys.put("layout/view_session_summary_measurements_0", R.layout.view_session_summary_measurements);
      sKeys.put("layout/view_session_summary_media_0", R.layout.view_session_summary_media);
      sKeys.put("layout/view_session_summary_media_item_0", R.layout.view_session_summary_media_item);
      sKeys.put("layout/view_session_summary_notes_0", R.layout.view_session_summary_notes);
      // 108th entry, one for each layout in layoutIds.
      sKeys.put("layout/view_upsell_card_0", R.layout.view_upsell_card);
    }
  }
}
