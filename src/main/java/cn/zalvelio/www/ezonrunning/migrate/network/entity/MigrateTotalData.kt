/*
 * Holds record counts for ten data kinds of a migration and sums the ones that need downloading.
 */
package cn.zalvelio.www.ezonrunning.migrate.network.entity

class MigrateTotalData(
    val bpmCount: Int,
    val gpsCheckinCount: Int,
    val userCount: Int,
    val deviceCount: Int,
    val sportPauseCount: Int,
    val spo2DataCount: Int,
    val sleepHistoryCount: Int,
    val stepCount: Int,
    val bpDataCount: Int,
    val gpsLocusCount: Int,
) {

    /**
     * Adds six of the counts and leaves out userCount, deviceCount, spo2DataCount and bpDataCount.
     * For example, bpm 2, checkin 1, pause 0, step 5, locus 3 and sleep 4 give 15.
     */
    fun needDownloadData(): Int {
        return bpmCount + gpsCheckinCount + sportPauseCount + stepCount + gpsLocusCount + sleepHistoryCount
    }

    override fun toString(): String {
        return "MigrateTotalData(bpmCount=$bpmCount, gpsCheckinCount=$gpsCheckinCount, userCount=$userCount, deviceCount=$deviceCount, sportPauseCount=$sportPauseCount, spo2DataCount=$spo2DataCount, sleepHistoryCount=$sleepHistoryCount, stepCount=$stepCount, bpDataCount=$bpDataCount, gpsLocusCount=$gpsLocusCount)"
    }


}
