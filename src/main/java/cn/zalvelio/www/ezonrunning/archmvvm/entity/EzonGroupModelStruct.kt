package cn.zalvelio.www.ezonrunning.archmvvm.entity

import com.zalvelio.protocbuf.entity.EzonGroup

/** A team in the recommend or search list; [isSearch] with the [keyword] that found it. */
class EzonGroupModelStruct(val model: EzonGroup.EzonGroupInfo, val isSearch: Boolean, val keyword: String = "")
