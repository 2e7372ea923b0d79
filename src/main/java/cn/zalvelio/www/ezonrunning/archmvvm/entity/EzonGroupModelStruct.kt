package cn.zalvelio.www.ezonrunning.archmvvm.entity

import com.zalvelio.protocbuf.entity.EzonGroup

/**
 * One group in the recommend/search list: the group, whether it came from a search, and the
 * query text that found it (empty for a recommendation).
 */
data class EzonGroupModelStruct(val model: EzonGroup.EzonGroupInfo, val isSearch: Boolean, val keyword: String = "")
