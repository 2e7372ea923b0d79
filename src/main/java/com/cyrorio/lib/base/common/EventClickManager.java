/*
 * Static helpers that report user actions to the MobclickAgent analytics library. Most methods
 * send one fixed event id with the application context, and some also write a local debug line
 * through EZLog. The page methods form a second path: startPage and endPage report page views
 * under a name that can be remapped through registerPageAlias, while resumePage and pausePage
 * report the session for a given Context. All state lives in two static collections shared by
 * every caller.
 */
package com.cyrorio.lib.base.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventClickManager {
	/**
	 * Collects names passed to registerPageName, each at most once, in order of first
	 * registration.
	 */
	private static List<String> pageNames = new ArrayList<String>();
	/**
	 * Maps a page name to the name actually reported for it; written by registerPageAlias and read
	 * by getPageAlias.
	 */
	private static Map<String, String> pageAliases = new HashMap<String, String>();


	/**
	 * The event id passed to onEvent is what gets counted; the EZLog line is only a local trace,
	 * and its text differs from the id.
	 */
	public static void trackSystemScreenshot() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "EZGeneralSystemViewController_TakeScreen_Count");
		EZLog.d("EventClickManager", "Screenshot eventEzonSystemScreenShot>>>>>>>>>>>>>>>>");
	}

	public static void trackFreeMembership() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "FreeMembership_Count");
	}

	/**
	 * Methods with no log line leave no local trace, so a call shows up only in the analytics
	 * results.
	 */
	public static void trackRestHrClick() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "Measure_RestHr_Click");
	}

	/**
	 * The three medal screenshot methods send different ids but write the same log text, so the
	 * log alone cannot tell them apart.
	 */
	public static void trackMedalDailyScreenshot() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "Medal_Daily_TakeScreen_Count");
		EZLog.d("EventClickManager", "Screenshot eventMedalListScreenShot>>>>>>>>>>>>>>>>");
	}

	public static void trackMedalRideScreenshot() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "Medal_Ride_TakeScreen_Count");
		EZLog.d("EventClickManager", "Screenshot eventMedalListScreenShot>>>>>>>>>>>>>>>>");
	}

	public static void trackMedalRunScreenshot() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "Medal_run_TakeScreen_Count");
		EZLog.d("EventClickManager", "Screenshot eventMedalListScreenShot>>>>>>>>>>>>>>>>");
	}

	/**
	 * Indoor and outdoor variants differ only in the id and log strings, here and in the start,
	 * cancel, saved and end methods below.
	 */
	public static void trackIndoorOverOneMinute() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "InDoor_MoreThan_One_Miniter");
		EZLog.d("EventClickManager", "eventMorethanOneMinsIndoor>>>>>>>>>>>>>>>>");
	}

	public static void trackOutdoorOverOneMinute() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "OutDoor_MoreThan_One_Miniter");
		EZLog.d("EventClickManager", "eventMorethanOneMinsOutdoor>>>>>>>>>>>>>>>>");
	}

	/**
	 * Here the log line is written before the event is sent, the reverse of the order used by most
	 * other methods.
	 */
	public static void trackNearFutureMovementDetail() {
		EZLog.d( "eventMovementDetailNf");
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "NearFuture_MovementDetails");
	}

	public static void trackSameAgeMovementDetail() {

		EZLog.d( "eventMovementDetailSa");
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "SameAge_MovementDetails");
	}

	public static void trackThisOneMovementDetail() {
		EZLog.d( "eventMovementDetailTo");
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "ThisOne_MovementDetails");
	}

	public static void trackMovementDetailScreenshot() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "MovementDetail_TakeScreen_Count");
		EZLog.d("EventClickManager", "Screenshot eventMovementScreenshot>>>>>>>>>>>>>>>>");
	}

	public static void trackMovementOneMinuteExit() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "MovementProcress_OneMiniter_Exit");
		EZLog.d("EventClickManager", "eventOneMinExit>>>>>>>>>>>>>>>>");
	}

	/**
	 * Sends the same id as trackMovementDetailScreenshot, so calls to both methods add to one
	 * counter; only the log text differs.
	 */
	public static void trackSportingScreenshot() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "MovementDetail_TakeScreen_Count");
		EZLog.d("EventClickManager", "eventSportingScreenshot>>>>>>>>>>>>>>>>");
	}

	public static void trackIndoorSportStart() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "StartInDoorSport");
		EZLog.d("EventClickManager", "eventStartIndoor>>>>>>>>>>>>>>>>");
	}

	public static void trackOutdoorSportStart() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "StartOutDoorSport");
		EZLog.d("EventClickManager", "eventStartOutdoor>>>>>>>>>>>>>>>>");
	}

	public static void trackSummaryDataScreenshot() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "SummaryData_TakeScreen_Count");
		EZLog.d("EventClickManager", "Screenshot eventSummaryDataScreenShot>>>>>>>>>>>>>>>>");
	}

	public static void trackToolsBoxClick() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "ToolsBox_Click");
	}

	public static void trackMedalShareClick() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "Medal_Share_Click_Count");
	}

	public static void trackMedalShareFailed() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "Medal_Share_Faild_Count");
	}

	/**
	 * Medal share click, failure and success use ids separate from the general share methods
	 * below, so the two sets are counted apart.
	 */
	public static void trackMedalShareSuccess() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "Medal_Share_Success_Count");
	}

	public static void trackShareClick() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "ShareClick_Count");
	}

	public static void trackShareFailed() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "ShareFailed_Count");
	}

	public static void trackShareSuccess() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "ShareSuccess_Count");
	}

	public static void trackAbnormal() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "Abnormal_Count");
	}

	/**
	 * Reports the session pause for the given Context only; pageName appears in the log line and
	 * is neither sent to the library nor mapped through an alias.
	 */
	public static void pausePage(Context context, String pageName) {
		MobclickAgent.onPause(context);
		EZLog.d("EventClickManager PageCounter onPause " + pageName);
	}

	/**
	 * A name already present is ignored; contains scans the whole list, so each call costs time in
	 * proportion to the number of registered names.
	 */
	public static void registerPageName(String pageName) {
		if (!pageNames.contains(pageName)) {
			pageNames.add(pageName);
		}
	}

	/**
	 * A second call for the same pageName replaces the earlier alias.
	 */
	public static void registerPageAlias(String pageName, String alias) {
		pageAliases.put(pageName, alias);
	}

	/**
	 * Picks the id by mode: true sends BLE_AutoSync_Start_Count and false sends
	 * BLE_ManualSync_Start_Count, after the log line is written.
	 */
	public static void trackSyncStart(boolean isAutoSync) {
		EZLog.d("EventClickManager", "EventClickManager eventSyncStart>>>>>>>>>>>>>>>> isAutoSync :" + isAutoSync);
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(),  isAutoSync ? "BLE_AutoSync_Start_Count" : "BLE_ManualSync_Start_Count");
	}

	public static void trackAbnormalContinue() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "Abnormal_Countinue_Count");
	}

	/**
	 * Counterpart of pausePage; it reports by Context, so registered aliases play no part.
	 */
	public static void resumePage(Context context, String pageName) {
		MobclickAgent.onResume(context);
		EZLog.d("EventClickManager PageCounter onResume " + pageName);
	}

	/**
	 * Ends the page under its alias, so the same pageName must be passed here as to startPage for
	 * the library to pair the two.
	 */
	public static void endPage(String pageName) {
		MobclickAgent.onPageEnd(getPageAlias(pageName));
		EZLog.d("EventClickManager PageCounter onPageEnd " + pageName);
	}

	/**
	 * Same mode switch as trackSyncStart, choosing between the two Success ids.
	 */
	public static void trackSyncSuccess(boolean isAutoSync) {
		EZLog.d("EventClickManager", "EventClickManager eventSyncSuccess>>>>>>>>>>>>>>>> isAutoSync :" + isAutoSync);
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(),  isAutoSync ? "BLE_AutoSync_Success_Count" : "BLE_ManualSync_Success_Count");
	}

	public static void trackAbnormalContinueSuccess() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "Abnormal_Countinue_Success_Count");
	}

	/**
	 * For example, after registerPageAlias("Home", "HomeScreen"), startPage("Home") reports
	 * HomeScreen while the log line still shows Home.
	 */
	public static void startPage(String pageName) {
		MobclickAgent.onPageStart(getPageAlias(pageName));
		EZLog.d("EventClickManager PageCounter onPageStart " + pageName);
	}

	/**
	 * Returns the registered alias, or the name itself when none exists; a key registered with a
	 * null alias returns null rather than the name.
	 */
	private static String getPageAlias(String pageName) {
		if (pageAliases.containsKey(pageName)) {
			return (String) pageAliases.get(pageName);
		}
		return pageName;
	}

	/**
	 * One of several Abnormal counters (plain, continue, continue success, success start, end,
	 * failed), each sent by its own method with no shared state.
	 */
	public static void trackAbnormalContinueSuccessStart() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "Abnormal_Countinue_Success_Start_Count");
	}

	public static void trackAbnormalEnd() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "Abnormal_End_Count");
		EZLog.d("EventClickManager", "eventAbnormalEndCount>>>>>>>>>>>>>>>>");
	}

	public static void trackAbnormalFailed() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "Abnormal_Faild_Count");
	}

	public static void trackWebShare() {
		EZLog.d( "eventActivitiesWebShare");
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "EZActivities_web_share");
	}

	/**
	 * The ad methods log before sending, and the add-device methods below send without logging.
	 */
	public static void trackAdHomeClose() {
		EZLog.d( "eventAdHomeClose");
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "AdHome_Close");
	}

	public static void trackAdHomeOpenDetail() {
		EZLog.d( "eventAdHomeOpenDetail");
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "AdHome_OpenDetail");
	}

	public static void trackAddDeviceClick() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "AddDeviceClick");
	}

	public static void trackAddDeviceConnected() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "AddDeviceVC_Connected");
	}

	public static void trackAddDeviceSuccess() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "AddDeviceSuccess");
	}

	public static void trackIndoorSportCancel() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "CancelInDoorSport");
		EZLog.d("EventClickManager", "eventCancelIndoor>>>>>>>>>>>>>>>>");
	}

	public static void trackOutdoorSportCancel() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "CancelOutDoorSport");
		EZLog.d("EventClickManager", "eventCancelOutdoor>>>>>>>>>>>>>>>>");
	}

	public static void trackIndoorDataSaved() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "InDoorDataSaved");
		EZLog.d("EventClickManager", "eventDataSavedIndoor>>>>>>>>>>>>>>>>");
	}

	public static void trackOutdoorDataSaved() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "OutDoorDataSaved");
		EZLog.d("EventClickManager", "eventDataSavedOutdoor>>>>>>>>>>>>>>>>");
	}

	/**
	 * The two month-report entry points send different ids, so each source is counted separately.
	 */
	public static void trackMonthReportHomeClick() {
		EZLog.d( "eventEZMonthReportClick_Home");
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "EZMonthReportClick_Home");
	}

	public static void trackMonthReportStatisticsClick() {
		EZLog.d( "eventEZMonthReportClick_Statistics");
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "EZMonthReportClick_Statistics");
	}

	public static void trackIndoorSportEnd() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "EndInDoorSport");
		EZLog.d("EventClickManager", "eventEndIndoor>>>>>>>>>>>>>>>>");
	}

	public static void trackOutdoorSportEnd() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "EndOutDoorSport");
		EZLog.d("EventClickManager", "eventEndOutdoor>>>>>>>>>>>>>>>>");
	}
	
	/**
	 * The five system screenshot methods from here on each send their own id and write their own
	 * log line; nothing else differs.
	 */
	public static void trackSystemAssessmentScreenshot() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "EZGeneralSystemAssessment_TakeScreen_Count");
		EZLog.d("EventClickManager", "Screenshot eventEzonSystemAxisRadarScreenShot>>>>>>>>>>>>>>>>");
	}
	
	public static void trackSystemLactateScreenshot() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "EZGeneralSystemLactate_TakeScreen_Count");
		EZLog.d("EventClickManager", "Screenshot eventEzonSystemAxisRusuanScreenShot>>>>>>>>>>>>>>>>");
	}
	
	
	public static void trackSystemPhysicalScreenshot() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "EZGeneralSystemPhysical_TakeScreen_Count");
		EZLog.d("EventClickManager", "Screenshot eventEzonSystemAxisStaminaScreenShot>>>>>>>>>>>>>>>>");
	}
	
	public static void trackSystemEffectsScreenshot() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "EZGeneralSystemEffects_TakeScreen_Count");
		EZLog.d("EventClickManager", "Screenshot eventEzonSystemAxisTeScreenShot>>>>>>>>>>>>>>>>");
	}
	
	public static void trackSystemOxygenScreenshot() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "EZGeneralSystemOxygen_TakeScreen_Count");
		EZLog.d("EventClickManager", "Screenshot eventEzonSystemAxisVo2maxScreenShot>>>>>>>>>>>>>>>>");
	}
	
	/**
	 * Sends the event without any log line.
	 */
	public static void trackSystemReadTextTenSec() {
		MobclickAgent.onEvent(LibAppHelper.getApplicationNonNull(), "Ezon_System_Read_Text_Ten_Sec");
	}
}
