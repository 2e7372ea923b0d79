/*
 * Records the reported removed indexes on the fixer, then appends every track point from
 * pointIndex onward whose index is not removed to segmentResults, and finally asks the fixer to
 * split segments.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces

/**所以位置点过滤后的回调与过滤完成处理*/
class IndexFilterListener(private val fixer: GpsFixerImpl) : HeartRatesListener {
    override fun onHeartRatesUpdated(removeListIndex: List<Int>) {
        fixer.removedIndexes.clear()
        fixer.removedIndexes.addAll(removeListIndex)
        // The bound is needFixLatLngList.size while points are read from trackPoints, so
        // trackPoints must be at least that long; pointIndex ends equal to that size.
        while (fixer.pointIndex < fixer.needFixLatLngList.size) {
            val segment = fixer.trackPoints[fixer.pointIndex]
            if (!fixer.removedIndexes.contains(fixer.pointIndex)) {
                //点是正常点，加入正常点集合
                fixer.segmentResults.add(segment)
            }
            fixer.pointIndex++
        }
        fixer.splitSegments()
    }
}
