package cn.zalvelio.www.ezonrunning.archmvvm.ui.device

import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.utils.LevelTextUtils
import com.cyrorio.lib.base.app.LibAppHelper

/**
 * A body measure's grade as the scale's algorithm gives it: its text, and the index of its colour
 * in DataDetailActivity's level colours (0 low, 2 standard, 3 high, 4 very high).
 */
class LevelDetail(val level: String, private val colorIndex: Int) {
    fun getColor(): Int = colorIndex
}

/** Grades are "1" low, "2" standard, "3" high and "4" very high; any other shows no text. */
private fun levelDetail(level: String): LevelDetail = when (level) {
    "1" -> LevelDetail(LibAppHelper.getString(R.string.scale_level_low), 0)
    "2" -> LevelDetail(LibAppHelper.getString(R.string.scale_level_standard), 2)
    "3" -> LevelDetail(LibAppHelper.getString(R.string.scale_level_high), 3)
    "4" -> LevelDetail(LibAppHelper.getString(R.string.scale_level_very_high), 4)
    else -> LevelDetail("", 2)
}

internal val WeightEntity.bodyTypeLevelDetail: String
    get() = LevelTextUtils.getLevelText(bodyLevel, "0")
internal val WeightEntity.bmiLevelDetail: LevelDetail get() = levelDetail(bmiLevel)
internal val WeightEntity.weightLevelDetail: LevelDetail get() = levelDetail(weightLevel)
internal val WeightEntity.bfrLevelDetail: LevelDetail get() = levelDetail(bfrLevel)
internal val WeightEntity.bwrLevelDetail: LevelDetail get() = levelDetail(bwrLevel)
internal val WeightEntity.bmcLevelDetail: LevelDetail get() = levelDetail(bmcLevel)
internal val WeightEntity.slmLevelDetail: LevelDetail get() = levelDetail(slmLevel)
internal val WeightEntity.bprLevelDetail: LevelDetail get() = levelDetail(bprLevel)
internal val WeightEntity.smcLevelDetail: LevelDetail get() = levelDetail(smcLevel)
internal val WeightEntity.vfrLevelDetail: LevelDetail get() = levelDetail(vfrLevel)
internal val WeightEntity.bmrLevelDetail: LevelDetail get() = levelDetail(bmrLevel)
