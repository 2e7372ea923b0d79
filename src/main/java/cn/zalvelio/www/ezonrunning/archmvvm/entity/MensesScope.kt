package cn.zalvelio.www.ezonrunning.archmvvm.entity

/**
 * Where today falls in the menstrual cycle: type 0 period, 1 safe, 2 fertile (-1 not yet set),
 * with the text the menses card and info page show for it.
 */
data class MensesScope(val type: Int, val typeText: String)
