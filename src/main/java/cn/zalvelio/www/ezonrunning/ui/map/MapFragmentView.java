/*
 * Contract for a map fragment that hands back its BaseFragment, takes a movement entity with its
 * data, can be released, and names its map type.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.ui.base.BaseFragment;

public interface MapFragmentView extends MapFragmentApi {
    BaseFragment getFragment();

    void setData(SportMovementEntity entity, Movement.MovementData movementData);

    void release();

    String getMapType();
}
