/*
 * Singleton, reached through instance, that reports true when a current Jzvd player exists and its
 * currentState is 1 or 3.
 */
package cn.zalvelio.www.ezonrunning.utils;

public final class PlayerStateChecker {
    public static final PlayerStateChecker instance = new PlayerStateChecker();

    private PlayerStateChecker() {
    }

    public final boolean isPlaying() {
        return cn.jzvd.JzvdMgr.getCurrentJzvd() != null && (cn.jzvd.JzvdMgr.getCurrentJzvd().currentState == 3 || cn.jzvd.JzvdMgr.getCurrentJzvd().currentState == 1);
    }
}
