/*
 * Builds share and invite links for groups, races and training camps, and spots shared group or
 * race links in text. The three get...Url methods delegate to buildUrl, which picks a base address
 * by debug mode and appends one id parameter for each positive id.
 */
package cn.zalvelio.www.ezonrunning.app

import cn.zalvelio.www.http.basecoder.ApiEndpoints
import com.cyrorio.lib.base.app.LibAppHelper

/**
 * describe：分享用的url 拼装
 */
object ShareUrlHelper {

    private fun buildUrl(groupId: Long, raceId: Long = 0L, trainingCampId: Long = 0L): String {
        val url = if(LibAppHelper.isDebugMode()) "http://downloads.example/appDownload.html?" else "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app"
        // Only ids above zero are appended, so getRaceUrl(5, 0) yields the base plus just the
        // EzonGroupId=5 parameter.
        return url +
                (if (groupId > 0) "&EzonGroupId=$groupId" else "") +
                (if (raceId > 0) "&RaceId=$raceId" else "") +
                (if (trainingCampId > 0) "&TrainingCampId=$trainingCampId" else "")
    }

    fun getGroupUrl(groupId: Long = 0L): String {
        return buildUrl(groupId = groupId)
    }

    fun getRaceUrl(groupId: Long, raceId: Long): String {
        return buildUrl(groupId = groupId, raceId = raceId)
    }

    fun getTrainingCampUrl(groupId: Long, trainingCampId: Long): String {
        return buildUrl(groupId = groupId, trainingCampId = trainingCampId)
    }

    fun isGroupOrRaceUrl(text: String): Boolean {
        return text.contains("EzonGroupId=") || text.contains("RaceId=")
    }

    fun getInvitedMatchUrl(raceId: Long): String {
        return "http://${ApiEndpoints.getHost()}${if(LibAppHelper.isTestEnvironment) ":8440" else ""}/views/invited_match.html?raceId=$raceId"
    }
}
