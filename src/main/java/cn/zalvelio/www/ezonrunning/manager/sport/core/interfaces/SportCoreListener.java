/*
 * Callbacks a sport screen gets from the session core: setup and info changes, state flags, text
 * messages, countdown ticks, movement updates, and pause, resume, stop and exit events.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.manager.entity.SportInitInfo;

import org.jetbrains.annotations.NotNull;

public interface SportCoreListener {

   void onSportInit(@NotNull SportInitInfo info);

   void onStateChanged(boolean managed, boolean gps);

   void onMessage(@NotNull String text);

   void onCountdown(int second);

   void onMovementUpdated(@NotNull SportMovementEntity info);

   void onSportInfoChanged(@NotNull SportInitInfo info);

   void onSportStopped();
   void onSportResumed();
   void onSportExit();
   void onSportPaused();
   void onCountdownStart();
}
