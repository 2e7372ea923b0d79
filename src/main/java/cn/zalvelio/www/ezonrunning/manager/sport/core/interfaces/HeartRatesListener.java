/*
 * Callback that receives a non-null list of heart rate values.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface HeartRatesListener {
   void onHeartRatesUpdated(@NotNull List<Integer> heartRates);
}
