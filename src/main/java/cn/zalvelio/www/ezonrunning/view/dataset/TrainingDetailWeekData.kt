package cn.zalvelio.www.ezonrunning.view.dataset

import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * 详情列表里面1天的处理类
 */
class TrainingDetailWeekData(

        /** 某一天的训练详情 **/
        val userTrainingMission: Trainingplan.UserTrainingMission,
        /** 这一天的日期 **/
        val date: String,
        /** 这一天的星期**/
        val weekday: String,
        /** 是否需要高亮 **/
        val needHighLight: Boolean
)
