/*
 * Declares the operations a map fragment offers its callers. These are loading a movement entity
 * with its data, registering a calculation-end listener, requesting a screenshot, and switching to
 * or from the satellite map type.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.view.utils.OnCalEndListener;
import cn.zalvelio.www.ezonrunning.view.utils.OnScreenShotEndListener;

import com.zalvelio.protocbuf.entity.Movement;

import org.jetbrains.annotations.NotNull;

/**
 * 业务相关可获取的方法
 * */
public interface MapFragmentApi {
    void updateData(@NotNull SportMovementEntity entity , @NotNull Movement.MovementData data);
    void setCalEndListener(@NotNull OnCalEndListener listener);
    void takeScreenShot(@NotNull OnScreenShotEndListener onScrennShotEndListener);
    void setMapTypeSatellite(boolean isSelected);
}
