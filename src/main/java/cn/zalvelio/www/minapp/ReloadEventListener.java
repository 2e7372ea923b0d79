/*
 * Singleton listener that reacts only to the reload event, calling l.c().a("reload", "") and
 * ignoring the app id.
 */
package cn.zalvelio.www.minapp;

import io.dcloud.feature.sdk.l;

final class ReloadEventListener implements l.b_2 {
    public static final ReloadEventListener INSTANCE = new ReloadEventListener();

    @Override
    public final void a(String appId, String event) {
        try {
            // A null event is skipped first, and both the hashCode comparison and equals must pass
            // before the call is made.
            if (event != null && event.hashCode() == -934641255 && event.equals("reload")) {
                l.c().a("reload", "");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    // rethrows checked exceptions from the SDK call unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
