/*
 * Base for type catalogs. Subclasses fill categories, a map from category name to its TypeInfo
 * list, and answer category names and per-category lists for a chart type value. The base flattens
 * all categories into typeList for lookup by value and finds the position of a type within the
 * groups. Construction calls rebuildTypeList, which calls the abstract fillCategories.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils

import com.cyrorio.lib.base.app.LibAppHelper

abstract class TypeInfoCatalog {
    protected val categories = mutableMapOf<String, List<TypeInfo>>()

    private val typeList = mutableListOf<TypeInfo>()


    /**
     * This runs from the base constructor before subclass property initializers, so fillCategories
     * must not rely on subclass fields.
     */
    init {
        rebuildTypeList()
    }

    /**
     * 填充分类数据
     */
    abstract fun fillCategories()

    /**
     * 获取分类名称
     */
    abstract fun getCategoryNames(typeValue: Int): List<String>

    /**
     * 根据分类名称获取类型列表
     * @param typeValue 某个图表的类型值
     * @param categoryName 分类名称
     */
    abstract fun loadTypes(typeValue: Int, categoryName: String): List<TypeInfo>


    /**
     * 获取某个类型对应的标题
     * @param typeValue 某个图表的类型值
     */
    fun getTypeTitle(typeValue: Int): String {
        // typeValue is used directly as a string resource id.
        return LibAppHelper.getString(typeValue)
    }

    /**
     * 返回属于typeValue列表中，findTypeInfo所在的[分组位置，组内位置]，未找到时返回(0, 0)
     * @param typeValue 某个图表的类型值
     * @param findTypeInfo 要查找的TypeInfo
     */
    fun findPosition(typeValue: Int, findTypeInfo: TypeInfo): Pair<Int, Int> {
        // Positions follow the order given by getCategoryNames and loadTypes, not the categories
        // map, and a match compares typeValue only. For example, a match on the second type of the
        // third category returns (2, 1).
        val categoryNames = getCategoryNames(typeValue)
        categoryNames.forEachIndexed { categoryIndex, categoryName ->
            val typeList = loadTypes(typeValue, categoryName)
            typeList.forEachIndexed { typeIndex, typeInfo ->
                if (findTypeInfo.typeValue == typeInfo.typeValue) {
                    // This return leaves findPosition itself, not just the lambda, so the first
                    // match wins.
                    return Pair(categoryIndex, typeIndex)
                }
            }
        }
        // A type that is not found gives the same result as the first item of the first category.
        return Pair(0, 0)
    }

    /**
     * 重新填充分类并生成扁平化的[typeList]列表
     */
    fun rebuildTypeList() {
        categories.clear()
        fillCategories()
        typeList.clear()
        // mutableMapOf keeps insertion order, so typeList follows the order in which
        // fillCategories added the categories; with duplicate values, findTypeByValue returns the
        // first one.
        typeList += categories.values.flatMap { it }
    }

    fun findTypeByValue(typeValue: Int): TypeInfo? = typeList.find { it.typeValue == typeValue }

}
