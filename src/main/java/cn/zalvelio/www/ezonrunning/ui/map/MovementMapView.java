/*
 * Contract the map fragments implement, so a host can replace run data, register a calculation-end
 * listener, request a screenshot and toggle the track layer without depending on a particular map
 * SDK.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.view.utils.OnCalEndListener;
import cn.zalvelio.www.ezonrunning.view.utils.OnScreenShotEndListener;

import com.zalvelio.protocbuf.entity.Movement;

import org.jetbrains.annotations.NotNull;

public interface MovementMapView {

    void updateMovement(@NotNull SportMovementEntity sportMovementEntity, @NotNull Movement.MovementData movementData);

    void setCalEndListener(@NotNull OnCalEndListener calEndListener);

    void takeScreenShot(@NotNull OnScreenShotEndListener onScreenShotEndListener);

    /**
     * Both fragments here map this onto a loader display flag: deep blur for AMap, gray map for
     * Baidu.
     */
    void setTrackVisible(boolean visible);
}
