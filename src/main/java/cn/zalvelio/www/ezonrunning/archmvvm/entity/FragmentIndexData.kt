package cn.zalvelio.www.ezonrunning.archmvvm.entity

/**
 * Which page of the VIP screen shows (the info page or the buy page) and whether a payment is under way.
 */
data class FragmentIndexData(val isFirstFragment: Boolean, val isPaying: Boolean)
