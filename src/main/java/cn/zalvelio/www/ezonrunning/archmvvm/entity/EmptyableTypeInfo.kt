package cn.zalvelio.www.ezonrunning.archmvvm.entity

import cn.zalvelio.www.ezonrunning.archmvvm.utils.TypeInfo

/** One data slot of a sport page: the data type shown there, or null for an empty slot. */
class EmptyableTypeInfo(val typeInfo: TypeInfo?)
