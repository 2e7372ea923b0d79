/*
 * Callbacks through which sport data is reported: movements added, removed, or loaded in pages
 * with a hasMore flag; statistics loaded; a count; loading state; errors; a state reset; and
 * completion. Lists and error text are declared non-null.
 */
package cn.zalvelio.www.ezonrunning.sportlistener;

import cn.zalvelio.www.database.entity.SportMovementIsReadEntity;
import cn.zalvelio.www.database.entity.query.SportStatisticsData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SportDataListener {

    void onMovementsAdded(@NotNull List<SportMovementIsReadEntity> movements);

    void onMovementsRemoved(@NotNull List<SportMovementIsReadEntity> movements);

    void onStatisticsLoaded(@NotNull List<SportStatisticsData> statistics);

    void onCountChanged(int count);

    void onLoadingChanged(boolean isLoading);

    void onError(@NotNull String error);

    void onLoadStateReset();

    void onMovementsLoaded(@NotNull List<SportMovementIsReadEntity> list, boolean hasMore);

    void onFinish();
}
