/*
 * Resolves a card name to a fresh card object for the CardLookup contract.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils

import cn.zalvelio.www.ezonrunning.archmvvm.widget.BaseCard
import cn.zalvelio.www.ezonrunning.archmvvm.widget.CardLookup
import cn.zalvelio.www.ezonrunning.archmvvm.widget.LastSportCard

class CardFactory : CardLookup {

    override fun findCard(cardName: String): BaseCard? {

        when (cardName) {
            "LastSportDataCard" -> return LastSportCard()
        }

        // Any name other than "LastSportDataCard" falls through to null.
        return null
    }
}
