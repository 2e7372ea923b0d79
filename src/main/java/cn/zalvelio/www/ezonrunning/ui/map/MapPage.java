/*
 * Contract for a swappable map page: it adds showing or resetting a workout, exposing its fragment
 * and a map type string to MovementMapView.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.ui.base.BaseFragment;

public interface MapPage extends MovementMapView{
    void showMovement(SportMovementEntity entity, Movement.MovementData movementData);

    void reset();

    BaseFragment getFragment();

    String getMapType();
}
