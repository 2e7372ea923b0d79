/*
 * Receives the chosen file paths; isVideo marks video results.
 */
package cn.zalvelio.www.ezonrunning.proxy;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PickListener {

  void onPick(@NotNull List<String> paths, boolean isVideo);
}
