/*
 * Runs the map track pipeline on the looper it is given, reading and writing MapSportView's
 * package-level lists and fields directly. An added location becomes a TrackPoint and triggers a
 * draw message. The draw copies every undrawn point into the newest track segment and asks the
 * view to redraw. Marker and camera messages just forward to the view. Messages are handled in
 * posting order, so each draw sees every point added before it.
 */
package cn.zalvelio.www.ezonrunning.manager.display;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.gpslib.entity.LocationHolder;

import com.amap.api.maps.model.LatLng;

class MapHandler extends Handler {
    final MapSportView owner;

    MapHandler(MapSportView owner, Looper mainLooper) {
        super(mainLooper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MapSportView.MSG_ADD_LOCATION) {
            //新的一轮
            if (owner.allPointsDrawn()) {
                owner.points.clear();
            }
            // Locations parked in pendingLocations go in before the message's own location, which
            // keeps arrival order.
            if (owner.pendingLocations.size() > 0) {
                for (int i = 0; i < owner.pendingLocations.size(); i++) {
                    LocationHolder point = owner.pendingLocations.get(i);
                    owner.points.add(owner.new TrackPoint(point.getLatLng()));
                }
                owner.pendingLocations.clear();
            }
            LocationHolder point = (LocationHolder) msg.obj;
            owner.points.add(owner.new TrackPoint(point.getLatLng()));
            sendEmptyMessage(MapSportView.MSG_DRAW_POINTS);
        } else if (msg.what == MapSportView.MSG_DRAW_POINTS) {
            if (!owner.allPointsDrawn()) {
                for (int i = 0; i < owner.points.size(); i++) {
                    MapSportView.TrackPoint temp = owner.points.get(i);
                    if (!temp.drawn) {
                        // Points join the last entry of trackSegments, which relies on at least
                        // one segment existing; the view's constructor adds the first one.
                        owner.trackSegments.get(owner.trackSegments.size() - 1).add(temp.latLng);
                        temp.drawn = true;
                    }
                }
            }
            owner.redrawTrack();
        } else if (msg.what == MapSportView.MSG_PLACE_MARKER) {
            if(owner.lastLatLng != null) {
                owner.placeMarker(owner.lastLatLng);
            }
        } else if (msg.what == MapSportView.MSG_MOVE_CAMERA) {
            LatLng latLng = (LatLng) msg.obj;
            owner.moveCameraTo(latLng);
        }
    }
}
