package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

/**
 * One row of a team list, as a BaseEzonTeamViewHolder binds it.
 */
class EzonTeamItemData
