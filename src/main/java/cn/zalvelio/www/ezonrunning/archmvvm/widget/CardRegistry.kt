/*
 * Maps card-name strings to `BaseCard` instances and layout rules for the home page. `mapCardName`
 * folds the six paired cards into three group names. `createCard` tries the optional `cardFactory`
 * before its built-in mapping. Column, width and grouping checks give the paired names their
 * two-column layout, and `getGroupCards` expands "TodayTrainingCard" into six training names.
 * `cardListener` is the shared target that card click listeners forward to.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

/**
 * 首页卡片注册表。
 */
object CardRegistry {

    /**
     * Mixes single card names with group names such as "CardGroupHROxygen". "MensesDataCard" is
     * absent here, although other functions below handle it.
     */
    val cardNames = arrayListOf<String>(
        "SportTodayDataCard",
        "CardGroupSleepKCal",
        "SleepDataCard",
        "KCalDataCard",
        "LastSportDataCard",
        "ActivitiesCard",
        "MonthReportCard",
        "LoginCard",
        "RecommendMarathonCard",
        "RecommendTrainingCard",
        "TodayTrainingCard",
        "TodayTrainingStatus",
        "TodayTrainingCompletedCard",
        "TrainingPlanCompletedCard",
        "CardGroupHROxygen",
        "FindRunnerCard",
        "SportDataCard",
        "StaminaCard",
        "CardGroupBPMenses",
        "BPDataCard",
        "OxygenDataCard",
        "SportIntensity",
        "VO2MAXCard",
        "HRDataCard",
        "TotalStaminaCard",
        "RusuanCard",
        "MarthonTimeCard",
        "MoreInfoCard",
        "SettingCard"
    )

    /**
     * When set, a non-null result from `findCard` takes precedence over every built-in card in
     * `createCard`.
     */
    var cardFactory: CardLookup? = null

    /**
     * 首页卡片事件监听，由外部设置，用来响应卡片的点击。
     */
    var cardListener: CardEventListener? = null

    /**
     * For example, "OxygenDataCard" becomes "CardGroupHROxygen"; names outside the six paired ones
     * are returned unchanged.
     */
    fun mapCardName(cardName: String): String {
        return when (cardName) {
            "HRDataCard", "OxygenDataCard" -> "CardGroupHROxygen"
            "BPDataCard", "MensesDataCard" -> "CardGroupBPMenses"
            "SleepDataCard", "KCalDataCard" -> "CardGroupSleepKCal"
            else -> cardName
        }
    }

    /**
     * Builds a new instance per call. "ActivitiesCard" and "MonthReportCard" share one class that
     * receives the name. Any unmatched name, group names included, yields `MoreInfoCard`.
     */
    fun createCard(cardName: String): BaseCard {
        return cardFactory?.findCard(cardName)
            ?: when (cardName) {
                "SportTodayDataCard" -> SportTodayDataCard()
                "SleepDataCard" -> SleepDataCard()
                "KCalDataCard" -> KcalDataCard()
                "ActivitiesCard", "MonthReportCard" -> ActivitiesCard(cardName)
                "LoginCard" -> LoginCard()
                "RecommendMarathonCard" -> RecommendMarathonCard()
                "RecommendTrainingCard" -> RecommendTrainingCard()
                "TodayTrainingCard" -> TodayTrainingCard()
                "TodayTrainingStatus" -> TodayTrainingStatusCard()
                "TodayTrainingCompletedCard" -> TodayTrainingCompletedCard()
                "TrainingPlanCompletedCard" -> TrainingPlanCompletedCard()
                "SportDataCard" -> SportDataCard()
                "StaminaCard" -> StaminaCard()
                "BPDataCard" -> BloodPressureDataCard()
                "OxygenDataCard" -> OxygenDataCard()
                "SportIntensity" -> SportIntensityCard()
                "VO2MAXCard" -> Vo2MaxCard()
                "HRDataCard" -> HeartRateCard()
                "MensesDataCard" -> MensesDataCard()
                "TotalStaminaCard" -> TotalStaminaCard()
                "RusuanCard" -> LactateThresholdCard()
                "MarthonTimeCard" -> MarathonTimeCard()
                "SettingCard" -> SettingCard()
                else -> MoreInfoCard()
            }
    }

    /**
     * The six paired names get 2 and all others get 1; this set matches `isWideCard` and both must
     * change together.
     */
    fun getCardColumns(cardName: String): Int {
        return when(cardName) {
            "HRDataCard", "OxygenDataCard", "BPDataCard", "MensesDataCard",
            "SleepDataCard", "KCalDataCard" -> 2
            else -> 1
        }
    }

    /**
     * 是否是宽的卡片
     */
    fun isWideCard(cardName: String): Boolean {
        return when(cardName) {
            "HRDataCard", "OxygenDataCard", "BPDataCard", "MensesDataCard",
            "SleepDataCard", "KCalDataCard" -> true
            else -> false
        }
    }

    /**
     * 是否是分组卡片。
     */
    fun isGroupedCard(cardName: String): Boolean {
        // Only the first member of each pair, HR, BP and sleep, counts as grouped.
        return when(cardName) {
            "HRDataCard", "BPDataCard", "SleepDataCard" -> true
            else -> false
        }
    }

    /**
     * "TodayTrainingCard" expands to six training-related names, itself included; any other name
     * yields a one-item list of itself.
     */
    fun getGroupCards(cardName: String): List<String> {
        return when(cardName) {
            "TodayTrainingCard" -> listOf(
                "RecommendMarathonCard",
                "RecommendTrainingCard",
                "TodayTrainingCard",
                "TodayTrainingCompletedCard",
                "TrainingPlanCompletedCard",
                "TodayTrainingStatus"
            )
            else -> listOf(cardName)
        }
    }

}
