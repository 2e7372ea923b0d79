/*
 * Replays recorded location files through a JavaScript GPS filter running in a WebView and
 * measures the track distance segment by segment. loadTestFiles queues file paths, and
 * runNextTestFile resets state and parses a file into inputPoints. processNextLocation and
 * addPoint then feed the points one at a time into a sliding window of at most 10. Filtering and
 * distance steps run as scripts posted to the main thread, with their results arriving through
 * callback objects that share the internal fields. Control therefore moves through chained
 * callbacks rather than loops: window filtering, then filterAll, splitSegments, advanceSegment,
 * calculateNextDistance, and finally the next file.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Handler
import android.webkit.WebView
import com.amap.api.maps.model.LatLng
import com.cyrorio.lib.base.utils.EZLog
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Collections

class GpsFixerImpl(private val context: Context, private var webView: WebView?) : SportLifecycle {

    /**
     * WebView scripts are always posted through this main-looper handler rather than evaluated on
     * the calling thread.
     */
    private val mainHandler: Handler = Handler(context.mainLooper)

    /**
     * Guards the string builders and the sliding window in addPoint and filterLocations.
     */
    private val lock = Any()
    /** 临时用于组装JS **/
    private val jsBuilder = StringBuilder()
    private val latBuilder = StringBuilder()
    private val lngBuilder = StringBuilder()

    internal val pendingIndexes = ArrayList<Int>()
    private val jsTask = JsEvaluator()
    /**
     * The parsed points of the current file; locationIndex marks the next one to feed into
     * addPoint.
     */
    private val inputPoints = Collections.synchronizedList(ArrayList<LocationPoint>())
    private val testFiles = ArrayList<String>() //test数据
    private var testFileIndex = 0   //数据文件索引
    private val segments = ArrayList<List<LocationPoint>>() //分段集合
    private val segmentBuilder = StringBuilder()
    private var locationIndex = 0//当前还未添加的点
    /**
     * Kept parallel to needFixLatLngList: the same length and order, with trackPoints holding
     * copies whose latLng matches the entry at the same index.
     */
    internal val trackPoints = Collections.synchronizedList(ArrayList<LocationPoint>())
    internal val needFixLatLngList = Collections.synchronizedList(ArrayList<LatLng>())
    private val removedPoints = Collections.synchronizedList(ArrayList<LocationPoint>())
    /**
     * Capped at 4 before each window filter; moveTailToBuffer advances it to 5 and then lowers it
     * by the number of removed points.
     */
    internal var pointIndex: Int = 0//当前添加的轨迹的index
    private val bufferLock = Any()
    private var removedCount: Int = 0
    internal val removedIndexes = ArrayList<Int>()//JS返回的异常点的index集合
    internal val segmentResults = ArrayList<LocationPoint>()//暂存的JS返回结果
    private var segmentIndex: Int = 0//分段的index
    internal var segmentPosition: Int = 0//分段内的距离计算位置
    internal var totalDistance = 0.0//总的距离
    internal var callback: HeartRatesListener? = null//JS回调
    /**
     * Paused and unpaused point counts from splitSegments; they are only logged and reset here.
     */
    private var pauseCount: Int = 0
    private var sportCount: Int = 0

    init {
        initWebView()
    }

    /**
     * The reader, and with it the stream, is closed by use; each line read is appended to the
     * builder.
     */
    @Throws(Exception::class)
    private fun readFileContent(path: String): String {
        val `is` = FileInputStream(path)
        val reader = BufferedReader(InputStreamReader(`is`))
        var line: String?
        val builder = StringBuilder()
        reader.use {
            do {
                line = reader.readLine()
                builder.append(line)
            } while (line != null && "" == line)
        }
        return builder.toString()
    }

    /**
     * Splits segmentResults at paused points, dropping the pauses themselves. For example, flags
     * F,F,T,F,T,T,F give segments [p0,p1],[p3],[p6] with pauseCount 3 and sportCount 4.
     * Consecutive pauses create no empty segment, and each segment is a copy, so advanceSegment
     * can overwrite segmentResults.
     */
    internal fun splitSegments() {
        segments.clear()
        val tempList = ArrayList<LocationPoint>()
        System.out.println("calDis resultList1 :" + segmentResults.size + ",full :" + inputPoints.size)
        for (point in segmentResults) {
            if (point.isPaused) {
                pauseCount++
                if (tempList.size > 0) {
                    segments.add(ArrayList<LocationPoint>(tempList))
                    tempList.clear()
                }
            } else {
                sportCount++
                tempList.add(point)
            }
        }
        if (tempList.size > 0) {
            segments.add(ArrayList<LocationPoint>(tempList))
            tempList.clear()
        }
        advanceSegment()
    }

    /**
     * A single instance is reused: setScript stores the script and the outer code posts this
     * runnable. Its result goes to an IndexListValueCallback holding this evaluator, which reaches
     * the fixer through the fixer property.
     */
    internal inner class JsEvaluator : Runnable {
        val fixer: GpsFixerImpl get() = this@GpsFixerImpl
        private var timestamp = 0L
        private var script: String = ""

        fun setScript(timestamp: Long, script: String) {
            this.timestamp = timestamp
            this.script = script
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        fun evaluate() {
            webView?.evaluateJavascript(script, IndexListValueCallback(this))
        }

        override fun run() {
            if (script != null) {
                evaluate()
            }
        }
    }

    /**
     * Window example: adding an 11th point makes the size 11, and index 0 is dropped from both
     * lists to give 10. Below 10 points no filtering happens, and the next input point is added at
     * once. That nested call re-enters lock on the same thread, which JVM monitors allow.
     */
    private fun addPoint(point: LocationPoint) {
        synchronized(lock) {
            needFixLatLngList.add(point.latLng)
            trackPoints.add(LocationPoint(point.latLng, point.isPaused, point.time))
            if (needFixLatLngList.size > 10) {
                needFixLatLngList.removeAt(0)
                trackPoints.removeAt(0)
            }
            if (needFixLatLngList.size >= 10) {
                if (pointIndex > 4) {
                    pointIndex = 4
                }
                filterLocationsWithCallback(
                    needFixLatLngList,
                    pointIndex,
                    SportIndexListener(this, point)
                )
            } else {
                processNextLocation()
            }
        }
    }

    /**
     * Fewer than two points skip the script and post NotifyIndexRunnable instead. Otherwise
     * longitudes come first: (30.1,120.2),(30.3,120.4) with index 4 give
     * filterLocationWithArray('120.2,120.4','30.1,30.3',4), with substring trimming each trailing
     * comma.
     */
    private fun filterLocations(locations: List<LatLng>, currentIndex: Int) {
        if (locations.size < 2) {
            mainHandler.post(NotifyIndexRunnable(this))
            return
        }
        val time = System.currentTimeMillis()
        synchronized(lock) {
            jsBuilder.delete(0, jsBuilder.length)
            latBuilder.delete(0, latBuilder.length)
            lngBuilder.delete(0, lngBuilder.length)
            var i = 0
            val size = locations.size
            while (i < size) {
                val p = locations[i]
                latBuilder.append(p.latitude.toString()).append(",")
                lngBuilder.append(p.longitude.toString()).append(",")
                i++
            }
            jsBuilder.append("filterLocationWithArray(")
                .append("'")
                .append(lngBuilder.substring(0, lngBuilder.length - 1))
                .append("',")
                .append("'")
                .append(latBuilder.substring(0, latBuilder.length - 1))
                .append("',")
                .append(currentIndex)
                .append(")")
            val js = jsBuilder.toString()
            jsTask.setScript(time, js)
            mainHandler.post(jsTask)
        }
    }

    /**
     * The listener is stored in callback before the script runs, so result handlers can find it.
     * Below KitKat no script is evaluated.
     */
    private fun filterLocationsWithCallback(
        locations: List<LatLng>,
        currentIndex: Int,
        listener: HeartRatesListener
    ) {
        callback = listener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            filterLocations(locations, currentIndex)
        }
    }

    /**
     * Sends the pair at segmentPosition and segmentPosition+1 as one quoted string,
     * lng1,lat1,lng2,lat2. A segment of one point makes no distance call and moves straight to the
     * next segment.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    internal fun calculateNextDistance() {
        if (segmentPosition < segmentResults.size - 1) {
            val p1 = segmentResults[segmentPosition].latLng
            val p2 = segmentResults[segmentPosition + 1].latLng
            segmentBuilder.delete(0, segmentBuilder.length)
            segmentBuilder.append("calculateLineDistance('")
                .append(p1.longitude).append(",")
                .append(p1.latitude).append(",")
                .append(p2.longitude).append(",")
                .append(p2.latitude).append("')")
            webView?.evaluateJavascript(segmentBuilder.toString(), DistanceValueCallback(this))
        } else {
            advanceSegment()
        }
    }

    /**
     * Entries are comma-separated and their fields space-separated. The first two fields are
     * latitude and longitude, and a third field is taken as the time only when exactly three
     * fields are present, otherwise 0. The point is flagged as paused when its last field is "1".
     */
    private fun parseLocationData(fileContent: String) {
        val locationSet = fileContent.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        for (item in locationSet) {
            val points = item.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            val p = LatLng(points[0].toDouble(), points[1].toDouble(), false)
            val abnormal = "1" == points[points.size - 1]
            val time = if (points.size == 3) points[2].toLong() else 0L
            val sportPoint = LocationPoint(p, abnormal, time)
            inputPoints.add(sportPoint)
        }
        processNextLocation()
    }

    /**
     * Loads the next segment into segmentResults and restarts the pair position at 0. When no
     * segments remain, it logs the totals and moves on to the next test file.
     */
    private fun advanceSegment() {
        if (segmentIndex < segments.size) {
            segmentResults.clear()
            segmentResults.addAll(segments[segmentIndex])
            EZLog.d("sumTotalDistance :$totalDistance, sugmentIndex :$segmentIndex ,resultList1 :${segmentResults.size}")
            segmentIndex++
            segmentPosition = 0
            calculateNextDistance()
        } else {
            EZLog.d(
                "sumTotalDistance : $totalDistance , pausePoint : $pauseCount , sportPoint :$sportCount ,resultListAll :${segments.size}"
            )
            runNextTestFile()
        }
    }

    /**
     * Indexes listed in removedIndexes go to removedPoints, and the rest are appended to
     * segmentResults. Because LocationPoint does not override equals, removeAll matches these
     * exact instances. needFixLatLngList is rebuilt afterwards to stay parallel. Example:
     * pointIndex 4 with removedIndexes [4] removes one point, and pointIndex goes 5 then 4.
     * trackPoints needs at least five entries.
     */
    internal fun moveTailToBuffer() {
        removedCount = 0
        removedPoints.clear()
        while (pointIndex < 5) {
            val item = trackPoints[pointIndex]
            if (removedIndexes.contains(pointIndex)) {//标记为悬垂点，需要移除
                removedPoints.add(item)
                removedCount++
            } else {//正常点加入到正常轨迹点中
                segmentResults.add(item)
            }
            pointIndex++
        }
        synchronized(bufferLock) {
            trackPoints.removeAll(removedPoints)
            needFixLatLngList.clear()
            for (item in trackPoints) {
                needFixLatLngList.add(item.latLng)
            }
        }
        pointIndex -= removedCount
    }

    /**
     * Enables JavaScript and DOM storage and loads the filter page from assets, with a time query
     * value that differs on each load.
     */
    private fun initWebView() {
        webView?.settings?.setBuiltInZoomControls(false)
        webView?.settings?.setJavaScriptEnabled(true)
        webView?.settings?.setDomStorageEnabled(true)
        webView?.settings?.setJavaScriptCanOpenWindowsAutomatically(true)
        webView?.loadUrl("file:///android_asset/GPSFilterManager.html?time=" + System.currentTimeMillis())
    }

    /**
     * Once input is exhausted, the remaining window is filtered with the current pointIndex and
     * IndexFilterListener.
     */
    private fun filterAll() {
        filterLocationsWithCallback(needFixLatLngList, pointIndex, IndexFilterListener(this))
    }

    /**
     * Clears all per-file state; testFiles, testFileIndex, webView and callback are left as they
     * are.
     */
    private fun resetState() {
        inputPoints.clear()
        segments.clear()
        trackPoints.clear()
        needFixLatLngList.clear()
        removedPoints.clear()
        removedIndexes.clear()
        segmentResults.clear()
        locationIndex = 0
        pointIndex = 0
        pauseCount = 0
        sportCount = 0
        segmentIndex = 0
        segmentPosition = 0
        totalDistance = 0.0
    }

    internal fun processNextLocation() {
        if (locationIndex < inputPoints.size) {
            addPoint(inputPoints[locationIndex++])
        } else {
            filterAll()
        }
    }

    /**
     * The index advances even when reading or parsing throws, so the same file is not tried again.
     * With no files left, this does nothing.
     */
    private fun runNextTestFile() {
        if (testFileIndex < testFiles.size) {
            try {
                resetState()
                parseLocationData(readFileContent(testFiles[testFileIndex]))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //递增进下一次
            testFileIndex++
        }

    }

    /**
     * Replaces any earlier queue and starts again from the first file.
     */
    fun loadTestFiles(testFileData: List<String>) {
        testFileIndex = 0
        testFiles.clear()
        testFiles.addAll(testFileData)
        runNextTestFile()
    }

    class LocationPoint(val latLng: LatLng, private val paused: Boolean, val time: Long) {

        val isPaused: Boolean
            get() = paused
    }

}
