package cn.zalvelio.www.ezonrunning.view.dataset

/**
 * 详情列表的处理类
 */
class TrainingDetailAdapterData(
        /** item的类型 **/
        val itemType: Int,
        /** 周次的文字 **/
        val title_week: String?,
        /** 二级页面切回来的时候要显示的页码 **/
        val completeIndex: Int?,
        /** list的一周训练详情list **/
        val trainingDetailWeekDataList: MutableList<TrainingDetailWeekData>?,
        /** 二级页面切回来的时候的列表 **/
        val completeIndexList: MutableList<Int>?,
        /** 周小结的网址 **/
        val weeklySummaryUrl: String = "",
        /** 本周训练需要自己判断的个数 **/
        val weeklyTrainingNumber: Int = 0
)
