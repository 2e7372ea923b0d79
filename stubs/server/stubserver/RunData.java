// The app server's part of "/movement/data" for a run the phone uploaded (a MetaAppRun): from its GPS
// points (and pauses, heart rates) it works out what the detail pages draw, as the server does: the track
// (each point marked paused or not, its speed as a fraction of the run's range for the line's colour), the
// pace series in km/h (a value a second from the run's start: the charts take an entry's index for its
// second) with its range, its fastest pace and the time spent in each pace zone, and the kilometre laps.
package stubserver;

import com.zalvelio.protocbuf.entity.Movement;

import java.util.List;

final class RunData {
    /** Pace zones in seconds a km (upper bounds), their titles and colours. */
    private static final int[] ZONES = {240, 300, 360, Integer.MAX_VALUE};
    private static final String[] ZONE_TITLES = {"< 4'00\"", "4'00\"-5'00\"", "5'00\"-6'00\"", "> 6'00\""};
    private static final String[] ZONE_COLORS = {"E53935", "FB8C00", "43A047", "1E88E5"};
    private static final String LAP_COLOR = "26C6A0";

    private RunData() {
    }

    static void fill(Movement.MetaAppRun run, Movement.MovementData.Builder data) {
        List<Movement.MetaAppLocation> locs = run.getLocListList();
        if (locs.isEmpty()) {
            return;
        }
        int n = locs.size();
        double[] speed = new double[n]; // metres a second
        double min = Double.MAX_VALUE, max = 0;
        for (int i = 0; i < n; i++) {
            Movement.MetaAppLocation loc = locs.get(i);
            double dt = i == 0 ? 0 : (loc.getSysUptime() - locs.get(i - 1).getSysUptime()) / 1000.0;
            speed[i] = loc.getSpeed() > 0 ? loc.getSpeed() : dt > 0 ? metres(locs.get(i - 1), loc) / dt : 0;
            if (i > 0 || n == 1) {
                min = Math.min(min, speed[i]);
                max = Math.max(max, speed[i]);
            }
        }
        int[] zoneSeconds = new int[ZONES.length];
        double walked = 0, lapStart = 0;
        long lapStartTime = locs.get(0).getSysUptime();
        int lapHrSum = 0, lapHrCount = 0;
        for (int i = 0; i < n; i++) {
            Movement.MetaAppLocation loc = locs.get(i);
            data.addLocList(Movement.MovementLocation.newBuilder().setLatitude(loc.getLatitude())
                    .setLongitude(loc.getLongitude()).setIsSupend(paused(run, loc.getSysUptime()))
                    .setVelocity(max > min ? (float) ((speed[i] - min) / (max - min)) : 0.5f));
            if (i == 0) {
                continue;
            }
            int kmh = (int) Math.round(speed[i] * 3.6);
            while (data.getPaceListCount() < (loc.getSysUptime() - run.getStartSysUptime()) / 1000) {
                data.addPaceList(kmh);
            }
            if (kmh > 0) {
                int secondsPerKm = 3600 / kmh, zone = 0;
                while (secondsPerKm >= ZONES[zone]) {
                    zone++;
                }
                zoneSeconds[zone] += (int) ((loc.getSysUptime() - locs.get(i - 1).getSysUptime()) / 1000);
            }
            int hr = heartRate(run, loc.getSysUptime());
            if (hr > 0) {
                lapHrSum += hr;
                lapHrCount++;
            }
            walked += metres(locs.get(i - 1), loc);
            boolean kilometre = Math.floor(walked / 1000) > Math.floor(lapStart / 1000);
            if (kilometre || i == n - 1 && walked - lapStart >= 1) {
                int lapMetres = (int) Math.round(walked - lapStart);
                int seconds = (int) ((loc.getSysUptime() - lapStartTime) / 1000);
                data.addAutoLapList(Movement.MovementLap.newBuilder()
                        .setMetres(kilometre ? (int) Math.floor(walked / 1000) * 1000 : (int) Math.round(walked))
                        .setDuration(seconds).setPace(lapMetres > 0 ? seconds * 1000 / lapMetres : 0)
                        .setHr(lapHrCount > 0 ? lapHrSum / lapHrCount : 0).setColor(LAP_COLOR)
                        .setSignType(Movement.LapSignType.Sign_auto)
                        .setLatitude(loc.getLatitude()).setLongitude(loc.getLongitude()));
                lapStart = walked;
                lapStartTime = loc.getSysUptime();
                lapHrSum = 0;
                lapHrCount = 0;
            }
        }
        data.addPaceRange((int) Math.floor(min * 3.6)).addPaceRange((int) Math.ceil(max * 3.6)).setCurveRenderInterval(1);
        int fastKmh = (int) Math.round(max * 3.6); // the fastest pace is the series' top, unless the run gave its own
        if (run.getFastPace() == 0 && fastKmh > 0) {
            data.setFastPace(3600 / fastKmh);
        }
        int total = 0;
        for (int s : zoneSeconds) {
            total += s;
        }
        for (int z = 0; z < ZONES.length; z++) {
            data.addPacePie(Movement.MovementPie.newBuilder().setTitle(ZONE_TITLES[z]).setColor(ZONE_COLORS[z])
                    .setSeconds(zoneSeconds[z]).setValue(total > 0 ? zoneSeconds[z] / (float) total : 0));
        }
    }

    private static boolean paused(Movement.MetaAppRun run, long time) {
        for (Movement.MetaAppSupend pause : run.getSupendListList()) {
            if (time >= pause.getStartSysUptime() && time <= pause.getEndSysUptime()) {
                return true;
            }
        }
        return false;
    }

    /** The heart rate last measured at the time (0 when none was). */
    private static int heartRate(Movement.MetaAppRun run, long time) {
        int hr = 0;
        for (Movement.MetaAppHeartRate beat : run.getHeartRateListList()) {
            if (beat.getSysUptime() <= time) {
                hr = beat.getHeartRate();
            }
        }
        return hr;
    }

    /** Great-circle distance in metres (haversine). */
    private static double metres(Movement.MetaAppLocation a, Movement.MetaAppLocation b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
