/*
 * Builds a catalog of sport statistic items grouped under category titles, and answers which
 * categories, and which items within a category, apply to a given integer sport type.
 * fillCategories puts every group into the inherited categories map, keyed by resource text or by
 * the literal "DPS" and "Swolf". getCategoryNames and loadTypes only read that map, so it must be
 * filled before either is called. For sport types 2 and 5, loadTypes throws from getValue when a
 * needed key is absent. The groupNames lists decide which categories each sport type drops or
 * keeps, while loadTypes picks items by fixed list index, which ties it to the order written in
 * fillCategories.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils

import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.ResourceUtil

/**
 * The groupNames titles are resolved once, at construction, through getTypeTitle, while the
 * category keys come from ResourceUtil.getString in fillCategories; the filters below only match
 * when both give identical text for the same resource.
 */
class SportStatItemProvider : TypeInfoCatalog() {

    /**
     * groupName
     */
    private val groupNames: List<List<String>> = listOf(
        listOf("DPS", getTypeTitle(R.string.frequency), "Swolf"),
        listOf(getTypeTitle(R.string.text_step_num)),
        listOf(getTypeTitle(R.string.timing), getTypeTitle(R.string.text_hr), getTypeTitle(R.string.calculation))
    )

    /**
     * 获取分组名
     */
    override fun getCategoryNames(sportType: Int): MutableList<String> {
        // Starts empty, so any sport type other than 0, 2, 3 or 5 gets an empty category list.
        val txtList = mutableListOf<String>()
        when (sportType) {
            // Types 0 and 3 drop the first group, which holds "DPS", the frequency title and
            // "Swolf", and keep every other key.
            0, 3 -> {
                txtList.addAll(this.categories.keys.filter {
                    !groupNames[0].contains(it)
                })
            }
            // Type 2 drops only the step-number category, the sole entry of the second group;
            // loadTypes has no branch for that category under type 2 either.
            2 -> {
                txtList.addAll(this.categories.keys.filter {
                    !groupNames[1].contains(it)
                })
            }
            // Type 5 is the only keeping filter: only the timing, heart-rate and calculation keys
            // pass, and only if they are present in categories.
            5 -> {
                txtList.addAll(this.categories.keys.filter {
                    groupNames[2].contains(it)
                })
            }
        }
        // The returned order follows the iteration order of categories, not the order of
        // groupNames.
        return txtList
    }

    /**
     * 获取分组中的item
     */
    override fun loadTypes(sportType: Int, categoryName: String): MutableList<TypeInfo> {
        // An unmatched sport type or category name falls through every branch and yields an empty
        // list.
        val typeInfos = mutableListOf<TypeInfo>()
        when (sportType) {
            0, 3 -> {
                // Filtering the map by key yields at most one entry, so this copies the whole item
                // list of the named category; an unknown name gives an empty result rather than an
                // exception.
                val filter = this.categories.filter { it.key == categoryName }
                val list = mutableListOf<TypeInfo>()
                filter.forEach { (_, infos) ->
                    list.addAll(infos)
                }
                typeInfos.addAll(list)
            }
            2 -> {
                // Single items are taken by position: timing[0] is id 0, distance[0] is id 2,
                // pace[1] is id 5 and speed[1] is id 10, so reordering the lists in fillCategories
                // changes what type 2 shows.
                when (categoryName) {
                    // getValue throws NoSuchElementException if this key was never put into
                    // categories.
                    getTypeTitle(R.string.timing) -> typeInfos.add(this.categories.getValue(getTypeTitle(R.string.timing))[0])
                    getTypeTitle(R.string.text_distance) -> typeInfos.add(this.categories.getValue(getTypeTitle(R.string.text_distance))[0])
                    getTypeTitle(R.string.text_pace) -> typeInfos.add(this.categories.getValue(getTypeTitle(R.string.text_pace))[1])
                    getTypeTitle(R.string.text_speed) -> typeInfos.add(this.categories.getValue(getTypeTitle(R.string.text_speed))[1])
                    // Heart rate keeps each item whose typeName differs from the round-average
                    // title; with the data filled below, that leaves ids 15, 16, 18 and 19.
                    getTypeTitle(R.string.text_hr) -> {
                        typeInfos.addAll(this.categories.getValue(getTypeTitle(R.string.text_hr)).filter {
                            it.typeName != getTypeTitle(R.string.round_com_avg_bpm)
                        })
                    }
                    // Calculation drops the number-of-turns item; from ids 25, 26 and 33 this
                    // leaves 25 and 33.
                    getTypeTitle(R.string.calculation) -> {
                        typeInfos.addAll(this.categories.getValue(getTypeTitle(R.string.calculation)).filter {
                            it.typeName != getTypeTitle(R.string.number_turns)
                        })
                    }
                    // Frequency, Swolf and DPS are returned whole: ids 28 to 32, id 27 and id 14
                    // respectively.
                    getTypeTitle(R.string.frequency) -> typeInfos.addAll(this.categories.getValue(getTypeTitle(R.string.frequency)))
                    "Swolf" -> typeInfos.addAll(this.categories.getValue("Swolf"))
                    "DPS" -> typeInfos.addAll(this.categories.getValue("DPS"))
                }
            }
            // Type 5 matches type 2 for timing and heart rate, but its calculation branch yields
            // only index 0, the item with id 25, so id 33 is not offered here.
            5 -> {
                when (categoryName) {
                    getTypeTitle(R.string.timing) -> typeInfos.add(this.categories.getValue(getTypeTitle(R.string.timing))[0])
                    getTypeTitle(R.string.text_hr) -> {
                        typeInfos.addAll(this.categories.getValue(getTypeTitle(R.string.text_hr)).filter {
                            it.typeName != getTypeTitle(R.string.round_com_avg_bpm)
                        })
                    }
                    // Categories that getCategoryNames never returns for type 5, such as distance
                    // or pace, have no branch here and give an empty list.
                    getTypeTitle(R.string.calculation) -> typeInfos.add(this.categories.getValue(getTypeTitle(R.string.calculation))[0])
                }
            }
        }
        // The list is new on every call, but it holds the same TypeInfo objects that are stored in
        // categories.
        return typeInfos
    }

    /**
     * 填充数据
     */
    override fun fillCategories() {
        // Each TypeInfo takes an integer id, the resolved resource text and a fixed display
        // string. Ids 0 to 33 are unique across groups, with 33 placed in calculation after 26.
        // putAll replaces any list already stored under the same key, so refilling does not
        // duplicate groups. If two resources resolved to the same text, mapOf would keep only the
        // later pair.
        this.categories.putAll(
            mapOf(
                Pair(
                    ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.timing), listOf(
                        TypeInfo(0, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.time), "01:30:30"),
                        TypeInfo(1, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.round_time), "01:30:30")
                    )
                ),
                Pair(
                    ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.text_distance), listOf(
                        TypeInfo(2, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.text_distance), "20.00"),
                        TypeInfo(3, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.round_distance), "20.00")
                    )
                ),
                Pair(
                    ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.text_pace), listOf(
                        TypeInfo(4, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.text_pace), "05'40\""),
                        TypeInfo(5, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.com_avg_pace), "05'40\""),
                        TypeInfo(6, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.round_com_avg_pace), "05'40\""),
                        TypeInfo(7, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.com_fast_pace), "05'40\""),
                        TypeInfo(8, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.com_low_pace), "05'40\"")
                    )
                ),
                Pair(
                    ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.text_speed), listOf(
                        TypeInfo(9, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.text_speed), "12"),
                        TypeInfo(10, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.text_speed_avg), "12"),
                        TypeInfo(11, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.round_speed_avg), "12"),
                        TypeInfo(12, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.com_fast_speed), "13"),
                        TypeInfo(13, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.com_low_speed), "11")
                    )
                ),
                Pair(
                    "DPS", listOf(
                        TypeInfo(14, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.com_avg_dps), "55")
                    )
                ),
                Pair(
                    ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.text_hr), listOf(
                        TypeInfo(15, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.text_hr), "120"),
                        TypeInfo(16, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.com_avg_bpm), "120"),
                        TypeInfo(17, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.round_com_avg_bpm), "120"),
                        TypeInfo(18, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.text_max_hr), "150"),
                        TypeInfo(19, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.text_min_hr), "100")
                    )
                ),
                Pair(
                    ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.text_step_num), listOf(
                        TypeInfo(20, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.step), "6666"),
                        TypeInfo(21, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.round_step), "6666"),
                        TypeInfo(22, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.text_step_num), "150"),
                        TypeInfo(23, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.text_step_avg), "150"),
                        TypeInfo(24, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.round_step_avg), "150")
                    )
                ),
                Pair(
                    ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.calculation), listOf(
                        TypeInfo(25, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.text_kcal_unit), "888"),
                        TypeInfo(26, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.number_turns), "5"),
                        TypeInfo(33, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.trips), "5")
                    )
                ),
                Pair(
                    "Swolf", listOf(
                        TypeInfo(27, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.swolf), "50")
                    )
                ),
                Pair(
                    ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.frequency), listOf(
                        TypeInfo(28, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.frequency_num), "150"),
                        TypeInfo(29, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.frequency), "50"),
                        TypeInfo(30, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.frequency_avg), "50"),
                        TypeInfo(31, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.frequency_max), "50"),
                        TypeInfo(32, ResourceUtil.getString(LibAppHelper.getApplicationNonNull().applicationContext, R.string.frequency_min), "50")
                    )
                )
            )
        )
    }
}
