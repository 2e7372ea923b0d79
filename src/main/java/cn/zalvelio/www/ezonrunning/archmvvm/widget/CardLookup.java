/*
 * Contract for finding a card by its name; the result may be null, so callers must check it.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CardLookup {
    @Nullable
    BaseCard findCard(@NotNull String cardName);
}
