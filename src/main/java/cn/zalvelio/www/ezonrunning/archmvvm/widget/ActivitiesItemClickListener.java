/*
 * Handles a tap on an entry of a card's activities list. The route manager opens the entry's URL
 * with its title and description, then a click event is tracked depending on the hosting card's
 * name.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import cn.zalvelio.www.ezonrunning.manager.route.RouteManager;
import cn.zalvelio.www.ezonrunning.ui.adapter.ItemClickListener;
import cn.zalvelio.www.ezonrunning.view.activities.ActivitiesEntity;

import com.cyrorio.lib.base.common.EventClickManager;

import java.util.List;

final class ActivitiesItemClickListener implements ItemClickListener {
    final ActivitiesCard card;
    final List items;

    ActivitiesItemClickListener(ActivitiesCard activitiesCard, List list) {
        this.card = activitiesCard;
        this.items = list;
    }

    @Override
    public final void onItemClick(int position) {
        // Each element of items must be an ActivitiesEntity and position must be a valid index, or
        // this line throws.
        ActivitiesEntity activitiesEntity = (ActivitiesEntity) this.items.get(position);
        RouteManager.getInstance().open(this.card.getContext(),
                activitiesEntity.getActivitiesUrl(), activitiesEntity.getActivitiesTitle(),
                activitiesEntity.getActivitiesDescription());
        String cardName = this.card.getCardName();
        // The hash check only narrows the case and equals confirms it, so a card name matching
        // neither case tracks nothing.
        int hashCode = cardName.hashCode();
        if (hashCode != 91764925) {
            if (hashCode == 1439047908 && cardName.equals("MonthReportCard")) {
                EventClickManager.trackMonthReportHomeClick();
            }
        } else if (cardName.equals("ActivitiesCard")) {
            EventClickManager.trackAdHomeOpenDetail();
        }
    }
}
