/*
 * Holds the selectable data types as named categories, each with a list of TypeInfo entries. Two
 * per-typeId filters narrow that table. fillCategories puts the table into the inherited
 * categories map. getCategoryNames uses typeCategoryNames to pick which category titles a given
 * typeId may see. loadTypes returns one category's entries, less the numbers that
 * excludedTypeValues lists for that typeId. Both queries only read categories, so they return
 * empty lists until fillCategories has stored entries. All category matching compares resolved
 * strings exactly, so a key and its filter entry must resolve to the same text, built by the same
 * call on the same resource.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils

import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper

/**
 * 自由显示类型信息目录
 */
class DataTypeCatalog : TypeInfoCatalog() {

    /**
     * Keyed by typeId, and each list holds category titles that getCategoryNames compares by
     * string equality with the keys of categories. The meaning of a list depends on
     * getCategoryNames, not on this map. For typeIds 5, 12, 13, 14 and 15 it is the set of
     * categories to keep. For every other key it is the set to hide: typeId 3, for example, hides
     * DPS, the step-num title and the frequency title and shows every other key. A typeId with no
     * entry here, such as 6, 7 or 9, hides nothing. The strings are resolved once, when the
     * instance is constructed.
     */
    private val typeCategoryNames = mapOf(//先按typeCategoryName过滤类型，然后再按id过滤类型
        0 to listOf("DPS", getTypeTitle(R.string.text_bicycle_cadence), getTypeTitle(
                    R.string.text_common_work
                ), getTypeTitle(R.string.frequency), getTypeTitle(R.string.text_common_glide_ratio)),
        3 to listOf("DPS", getTypeTitle(R.string.text_step_num), getTypeTitle(R.string.frequency)),
        10 to listOf("DPS", getTypeTitle(R.string.text_bicycle_cadence), getTypeTitle(
                    R.string.text_common_work
                ), getTypeTitle(R.string.frequency)),
        2 to listOf(
            getTypeTitle(R.string.text_common_loc),
            getTypeTitle(R.string.text_bicycle_cadence),
            getTypeTitle(R.string.text_common_work),
            getTypeTitle(R.string.text_step_num),
            getTypeTitle(R.string.text_common_latitude),
            getTypeTitle(R.string.text_common_compass),
            getTypeTitle(R.string.text_common_glide_ratio) //罗盘，滑翔比
        ),
        4 to listOf(
            getTypeTitle(R.string.text_common_loc),
            getTypeTitle(R.string.text_bicycle_cadence),
            getTypeTitle(
                R.string.text_common_work
            ),
            getTypeTitle(R.string.text_step_num),
            getTypeTitle(R.string.text_common_latitude),
            getTypeTitle(R.string.text_common_compass),
            getTypeTitle(R.string.text_common_glide_ratio)
        ),
        8 to listOf(
            getTypeTitle(R.string.text_bicycle_cadence),
            getTypeTitle(R.string.text_common_work),
            getTypeTitle(R.string.frequency),
            "DPS"
        ),
        1 to listOf(
            getTypeTitle(R.string.text_bicycle_cadence),
            getTypeTitle(R.string.text_common_work),
            getTypeTitle(R.string.frequency),
            "DPS"
        ),
        11 to listOf(
            getTypeTitle(R.string.text_common_loc),
            getTypeTitle(R.string.text_bicycle_cadence),
            getTypeTitle(R.string.text_common_work),
            getTypeTitle(R.string.frequency),
            "DPS",
            getTypeTitle(R.string.temperature),
            getTypeTitle(R.string.text_common_latitude),
            getTypeTitle(R.string.text_common_glide_ratio),//滑翔比
            getTypeTitle(R.string.text_common_compass)//罗盘
        ),
        12 to listOf(
            LibAppHelper.getString(R.string.timing),
            LibAppHelper.getString(R.string.text_hr),
            LibAppHelper.getString(R.string.calculation)
        ),
        13 to listOf(
            LibAppHelper.getString(R.string.timing),
            LibAppHelper.getString(R.string.text_hr),
            LibAppHelper.getString(R.string.calculation)
        ),
        14 to listOf(
            LibAppHelper.getString(R.string.timing),
            LibAppHelper.getString(R.string.text_hr),
            LibAppHelper.getString(R.string.calculation)
        ),
        5 to listOf(
            LibAppHelper.getString(R.string.timing),
            LibAppHelper.getString(R.string.text_hr),
            LibAppHelper.getString(R.string.calculation)
        ),
        15 to listOf(
            LibAppHelper.getString(R.string.timing),
            LibAppHelper.getString(R.string.text_hr),
            LibAppHelper.getString(R.string.calculation)
        )
    )

    /**
     * Keyed by typeId, and each list holds typeValue numbers that loadTypes removes from whichever
     * category is being loaded. A typeId with no entry keeps every entry. The lists differ in
     * small ways that change the result. typeId 2 drops 33 but keeps 34, while typeId 4 drops 34
     * but keeps 33. typeId 11 also drops 21 and 24. typeId 15 drops only 1, 26 and 33, so 72 and
     * 73 remain for it, whereas 5, 12, 13 and 14 drop them. A repeated number in a list would
     * change nothing, since only membership is tested.
     */
    private val excludedTypeValues = mapOf(//按value过滤掉一些不需要的type
        0 to listOf(
            47,
            48,
            49,
            50,
            51,
            52,
            53,
            54,
            55,
            56,
            57,
            58,
            33,
            72,
            73
        ),
        3 to listOf(
            33,
            72,
            73
        ),
        10 to listOf(
            33,
            72,
            73
        ),
        2 to listOf(
            1,
            3,
            47,//三维距离
            48,
            6,
            49,
            50,
            51,
            7,
            53,
            11,
            54,
            55,
            56,
            57,
            58,
            59,
            60,
            17,
            33,
            26,
            72,
            73
        ),
        4 to listOf(
            1,
            3,
            47,//三维距离
            48,
            6,
            49,
            50,
            51,
            7,
            53,
            11,
            54,
            55,
            56,
            57,
            58,
            59,
            60,
            17,
            34,
            26,
            72,
            73
        ),
        8 to listOf(
            52,
            53,
            33,
            72,
            73
        ),
        1 to listOf(
            33,
            72,
            73
        ),
        11 to listOf(
            1,
            3,
            47,//三维距离
            48,
            6,
            49,
            50,
            51,
            7,
            53,
            11,
            54,
            55,
            56,
            57,
            58,
            59,
            60,
            21,
            24,
            33,
            26,
            72,
            73
        ),
        12 to listOf(
            1,
            26,
            33,
            72,
            73
        ),
        13 to listOf(
            1,
            26,
            33,
            72,
            73
        ),
        14 to listOf(
            1,
            26,
            33,
            72,
            73
        ),
        5 to listOf(
            1,
            26,
            33,
            72,
            73
        ),
        15 to listOf(
            1,
            26,
            33
        )
    )

    /**
     * Builds the whole category table. Each key is a category title, and each value is the ordered
     * list of TypeInfo entries under it. Each entry is made from a number, a title and a fixed
     * display string such as "01:30:30", "05'40\"" or "--". Titles come either from
     * LibAppHelper.getString or from getTypeTitle, and which of the two builds a key decides
     * whether it can equal the matching string in typeCategoryNames. The same numbers 28 to 32
     * appear under two keys built from R.string.frequency, once through getTypeTitle and once
     * through LibAppHelper.getString, with different fixed strings ("150" versus "50").
     */
    override fun fillCategories() {
        // putAll replaces any list already stored under an equal key and leaves other keys in
        // categories as they were, so calling this again does not duplicate entries. Inside mapOf,
        // if two keys resolve to the same string, only one pair survives: it keeps the later list,
        // at the position of the first key.
        categories.putAll(
            mapOf(
                LibAppHelper.getString(R.string.timing) to listOf(
                    TypeInfo(
                        0, //训练计时
                        LibAppHelper.getString(R.string.time),
                        "01:30:30"
                    ),
                    TypeInfo(
                        1, //圈计时
                        LibAppHelper.getString(R.string.round_time),
                        "01:30:30"
                    )
                ),

                getTypeTitle(R.string.text_common_loc) to listOf(
                    TypeInfo(
                        46,
                        getTypeTitle(R.string.text_common_loc),//"当前经纬度"
                        "- -°--.--"
                    )
                ),

                LibAppHelper.getString(R.string.text_distance) to listOf(// 距离
                    TypeInfo(
                        2,
                        LibAppHelper.getString(R.string.text_distance),
                        "20.00"
                    ),
                    TypeInfo(
                        3, //圈距离
                        LibAppHelper.getString(R.string.round_distance),
                        "20.00"
                    ),
                    TypeInfo(
                        47, //三维距离
                        getTypeTitle(R.string.text_distance_3d),
                        "20.00"
                    ),
                    TypeInfo(
                        48, //三维圈距离
                        getTypeTitle(R.string.text_distance_3d_lap),
                        "20.00"
                    )
                ),
                LibAppHelper.getString(R.string.text_pace) to listOf(// 配速
                    TypeInfo(
                        4, //当前配速
                        LibAppHelper.getString(R.string.text_pace),
                        "05'40\""
                    ),
                    TypeInfo(
                        5, //平均配速
                        LibAppHelper.getString(R.string.com_avg_pace),
                        "05'40\""
                    ),
                    TypeInfo(
                        6, //圈均配速
                        LibAppHelper.getString(R.string.round_com_avg_pace),
                        "05'40\""
                    ),
                    TypeInfo(
                        7, //最快配速
                        LibAppHelper.getString(R.string.com_fast_pace),
                        "05'40\""
                    ),
                    TypeInfo(
                        8, //最慢配速
                        LibAppHelper.getString(R.string.com_low_pace),
                        "05'40\""
                    ),
                    TypeInfo(
                        49, //3D配速
                        getTypeTitle(R.string.text_pace_3d),
                        "05'40\""
                    ),
                    TypeInfo(
                        50, //3D平均配速
                        getTypeTitle(R.string.text_pace_3d_avg),
                        "05'40\""
                    ),
                    TypeInfo(
                        51, //3D平局圈配
                        getTypeTitle(R.string.text_pace_3d_lap_avg),
                        "05'40\""
                    ),
                    TypeInfo(
                        52, //3D最快配
                        getTypeTitle(R.string.text_pace_3d_fast),
                        "05'40\""
                    ),
                    TypeInfo(
                        53, //3D最low配
                        getTypeTitle(R.string.text_pace_3d_slow),
                        "05'40\""
                    )
                ),
                LibAppHelper.getString(R.string.text_speed) to listOf(// 速度
                    TypeInfo(
                        9, //当前速度
                        LibAppHelper.getString(R.string.text_speed),
                        "12"
                    ),
                    TypeInfo(
                        10, //平均速度
                        LibAppHelper.getString(R.string.text_speed_avg),
                        "12"
                    ),
                    TypeInfo(
                        11, //圈均速度
                        LibAppHelper.getString(R.string.round_speed_avg),
                        "12"
                    ),
                    TypeInfo(
                        12, //最快速度
                        LibAppHelper.getString(R.string.com_fast_speed),
                        "13"
                    ),
                    TypeInfo(
                        13, //最慢速度
                        LibAppHelper.getString(R.string.com_low_speed),
                        "11"
                    ),

                    TypeInfo(
                        54, //3D速度
                        getTypeTitle(R.string.text_speed_3d),
                        "12"
                    ),
                    TypeInfo(
                        55, //平均3D速度
                        getTypeTitle(R.string.text_speed_3d_avg),
                        "12"
                    ),
                    TypeInfo(
                        56, //圈均3D速度
                        getTypeTitle(R.string.text_speed_3d_lap_avg),
                        "12"
                    ),
                    TypeInfo(
                        57, //最快3D速度
                        getTypeTitle(R.string.text_speed_3d_fast),
                        "13"
                    ),
                    TypeInfo(
                        58, //最慢3D速度
                        getTypeTitle(R.string.text_speed_3d_slow),
                        "11"
                    ),

                    TypeInfo(
                        59, //垂直速度
                        getTypeTitle(R.string.text_speed_vertical),
                        "13"
                    ),
                    TypeInfo(
                        60, //平均垂直速度
                        getTypeTitle(R.string.text_speed_vertical_avg),
                        "11"
                    )
                ),
                "DPS" to listOf(// DPS
                    TypeInfo(
                        14,
                        LibAppHelper.getString(R.string.com_avg_dps),
                        "55"
                    ),
                    TypeInfo(
                        34,
                        "DPS",
                        "55"
                    )
                ),
                LibAppHelper.getString(R.string.text_hr) to listOf(// 心跳
                    TypeInfo(
                        15, //实时心率
                        LibAppHelper.getString(R.string.text_hr),
                        "120"
                    ),
                    TypeInfo(
                        16, //平均心率
                        LibAppHelper.getString(R.string.com_avg_bpm),
                        "120"
                    ),
                    TypeInfo(
                        17, //圈均心率
                        LibAppHelper.getString(R.string.round_com_avg_bpm),
                        "120"
                    ),
                    TypeInfo(
                        18, //最大心率
                        LibAppHelper.getString(R.string.text_max_hr),
                        "150"
                    ),
                    TypeInfo(
                        19, //最小心率
                        LibAppHelper.getString(R.string.text_min_hr),
                        "100"
                    )
                ),

                LibAppHelper.getString(R.string.text_step_num) to listOf(//单步频
                    TypeInfo(
                        20, //步伐数
                        LibAppHelper.getString(R.string.step),
                        "6666"
                    ),
                    TypeInfo(
                        21, //圈步伐数
                        LibAppHelper.getString(R.string.round_step),
                        "6666"
                    ),
                    TypeInfo(
                        22, //实时步频
                        LibAppHelper.getString(R.string.text_step_num),
                        "150"
                    ),
                    TypeInfo(
                        23, //平均步频
                        LibAppHelper.getString(R.string.text_step_avg),
                        "150"
                    ),
                    TypeInfo(
                        24, //圈均步频
                        LibAppHelper.getString(R.string.round_step_avg),
                        "150"
                    )
                ),
                getTypeTitle(R.string.text_bicycle_cadence) to listOf(
                    TypeInfo(
                        37, //车频
                        getTypeTitle(R.string.text_bicycle_cadence),
                        "150"
                    ),
                    TypeInfo(
                        38, //车频
                        getTypeTitle(R.string.text_bicycle_cadence_avg),
                        "150"
                    ),
                    TypeInfo(
                        39, //车频
                        getTypeTitle(R.string.text_bicycle_cadence_lap_avg),
                        "150"
                    )
                ),
                getTypeTitle(R.string.text_common_work) to listOf(
                    TypeInfo(
                        40,
                        getTypeTitle(R.string.text_common_work_total),
                        "1500"
                    ),
                    TypeInfo(
                        41,
                        getTypeTitle(R.string.text_common_work_total_lap),
                        "1500"
                    ),
                    TypeInfo(
                        42,
                        getTypeTitle(R.string.text_common_power),
                        "1500"
                    ),
                    TypeInfo(
                        43,
                        getTypeTitle(R.string.text_common_power_max),
                        "1500"
                    ),
                    TypeInfo(
                        44,
                        getTypeTitle(R.string.text_common_power_avg),
                        "1500"
                    ),
                    TypeInfo(
                        45,
                        getTypeTitle(R.string.text_common_power_avg_lap),
                        "1500"
                    )
                ),
                LibAppHelper.getString(R.string.calculation) to listOf(//计算
                    TypeInfo(
                        25, //消耗热量
                        LibAppHelper.getString(R.string.text_kcal_unit),
                        "888"
                    ),
                    TypeInfo(
                        26, //圈数
                        LibAppHelper.getString(R.string.number_turns),
                        "5"
                    ),
                    TypeInfo(
                        33, //趟数
                        LibAppHelper.getString(R.string.trips),
                        "5"
                    ),
                    TypeInfo(
                        71, //电量
                        getTypeTitle(R.string.text_common_battery),
                        "85"
                    ),
                    TypeInfo(
                        72, //组数
                        getTypeTitle(R.string.text_common_sets),
                        "5"
                    ),
                    TypeInfo(
                        73, //次数
                        getTypeTitle(R.string.text_common_reps),
                        "5"
                    )
                ),
                getTypeTitle(R.string.frequency) to listOf( //步频
                    TypeInfo(
                        28, //步伐数
                        getTypeTitle(R.string.frequency_num),
                        "150"
                    ),
                    TypeInfo(
                        29, //实时步频
                        getTypeTitle(R.string.frequency),
                        "150"
                    ),
                    TypeInfo(
                        30, //平均步频
                        getTypeTitle(R.string.frequency_avg),
                        "150"
                    ),
                    TypeInfo(
                        31, //最大步频
                        getTypeTitle(R.string.frequency_max),
                        "150"
                    ),
                    TypeInfo(
                        32, //最小步频
                        getTypeTitle(R.string.frequency_min),
                        "150"
                    )
                ),

                getTypeTitle(R.string.temperature) to listOf(//温度
                    TypeInfo(
                        35, //温度
                        getTypeTitle(R.string.temperature),
                        "26°"
                    )
                ),

                getTypeTitle(R.string.text_common_latitude) to listOf(//海拔
                    TypeInfo(
                        61, //最大爬升率
                        getTypeTitle(R.string.text_altitude_ascent_max),
                        "150"
                    ),
                    TypeInfo(
                        62, //最大下滑率
                        getTypeTitle(R.string.text_altitude_descent_max),
                        "150"
                    ),
                    TypeInfo(
                        63, //最高海拔
                        getTypeTitle(R.string.text_altitude_max),
                        "150"
                    ),
                    TypeInfo(
                        64, //最低海拔
                        getTypeTitle(R.string.text_altitude_min),
                        "150"
                    ),
                    TypeInfo(
                        65, //总上升
                        getTypeTitle(R.string.text_altitude_ascent_total),
                        "150"
                    ),
                    TypeInfo(
                        66, //总下滑
                        getTypeTitle(R.string.text_altitude_descent_total),
                        "150"
                    ),
                    TypeInfo(
                        67, //高度
                        getTypeTitle(R.string.text_altitude),
                        "150"
                    ),
                    TypeInfo(
                        68, //气压
                        getTypeTitle(R.string.text_altitude_barometric),
                        "150"
                    )
                ),
                getTypeTitle(R.string.text_common_compass) to listOf(
                    TypeInfo(
                        36, //方位
                        getTypeTitle(R.string.text_common_compass),
                        "--"
                    )
                ),
                getTypeTitle(R.string.text_common_glide_ratio) to listOf(
                    TypeInfo(
                        69, //滑翔比
                        getTypeTitle(R.string.text_common_glide_ratio),
                        "--"
                    ),
                    TypeInfo(
                        70, //平均滑翔比
                        getTypeTitle(R.string.text_common_glide_ratio_avg),
                        "--"
                    )
                ),

                LibAppHelper.getString(R.string.frequency) to listOf( //步频
                    TypeInfo(
                        28, //步伐数
                        LibAppHelper.getString(R.string.frequency_num),
                        "150"
                    ),
                    TypeInfo(
                        29, //实时步频
                        LibAppHelper.getString(R.string.frequency),
                        "50"
                    ),
                    TypeInfo(
                        30, //平均步频
                        LibAppHelper.getString(R.string.frequency_avg),
                        "50"
                    ),
                    TypeInfo(
                        31, //最大步频
                        LibAppHelper.getString(R.string.frequency_max),
                        "50"
                    ),
                    TypeInfo(
                        32, //最小步频
                        LibAppHelper.getString(R.string.frequency_min),
                        "50"
                    )
                )
            )
        )
    }

    /**
     * Returns the category titles offered for typeId, in the order categories.keys yields them.
     * Both branches read the same typeCategoryNames lookup but apply opposite rules: an allow list
     * for the ids in the first branch and a deny list for all others. For example, typeId 12
     * yields only the timing, heart-rate and calculation keys. typeId 0 yields every key except
     * DPS, bicycle cadence, work, frequency and glide ratio. An id with no entry, such as 99,
     * yields every key.
     */
    override fun getCategoryNames(typeId: Int): List<String> {
        // A new list is built on each call, so a caller that edits the result leaves categories
        // unchanged.
        val ret = mutableListOf<String>()
        // Adding a typeId to typeCategoryNames does not make its list an allow list by itself. It
        // must also be listed in the first branch, or its list will hide those categories instead
        // of keeping them.
        when (typeId) {
            // With == true, a missing map entry yields null and keeps nothing, so an id added here
            // without a typeCategoryNames list would get an empty result. All five ids here have
            // lists, and those lists are identical, so these ids see the same categories.
            5,
            12,
            13,
            14,
            15 -> {
                // 只保留该类型列出的分类
                ret.addAll(
                    categories.keys.filter { typeCategoryNames[typeId]?.contains(it) == true }
                )
            }
            else -> {
                // With != true, both a failed match and a null lookup keep the key, which is why
                // an id absent from typeCategoryNames sees every category. Names in a list that
                // are not keys of categories have no effect. Only keys that exactly equal a listed
                // string are dropped.
                ret.addAll(
                    categories.keys.filter { typeCategoryNames[typeId]?.contains(it) != true }
                )
            }
        }
        // This is empty when categories has no keys, and for an allow-list id whose listed titles
        // match no key.
        return ret
    }

    /**
     * Returns the TypeInfo entries stored under categoryName, minus those whose typeValue appears
     * in excludedTypeValues for typeId, keeping the order of the stored list. An unknown
     * categoryName gives an empty list. For example, typeId 3 with the calculation category drops
     * any entry whose typeValue is 33, 72 or 73 and keeps the rest. typeId 6 has no exclusion
     * list, so its whole category comes back. The typeId filter works on its own here: loadTypes
     * does not check whether getCategoryNames would have offered categoryName for that typeId.
     */
    override fun loadTypes(typeId: Int, categoryName: String): List<TypeInfo> {
        // A new list is built per call, and the stored category lists are never filtered in place,
        // so repeated calls with different typeIds all start from the full table.
        val ret = mutableListOf<TypeInfo>()
        // filterKeys keeps at most one pair, since map keys are unique, so flatMap only unwraps
        // that category's list. The exclusion test uses != true, so a typeId with no list in
        // excludedTypeValues drops nothing.
        ret.addAll(
            categories.filterKeys { it == categoryName }.flatMap { it.value }
                .filter { excludedTypeValues[typeId]?.contains(it.typeValue) != true }
        )

        // This is empty for an unknown category, before fillCategories has run, and when every
        // entry of the chosen category is excluded for typeId.
        return ret
    }
}
