/*
 * Holds one GPS check-in record whose per-point data is kept as parallel comma-separated strings,
 * and expands them on demand into point objects. getPoints splits the lists and pairs entries by
 * position. For each entry it reformats the time, turns metres into kilometres and builds a point,
 * which then derives its speed and pace. The list is built once and cached, so setters called
 * afterwards do not change it.
 */
package cn.zalvelio.www.ezonrunning.migrate.entity;

import android.text.TextUtils;

import cn.zalvelio.www.ezonrunning.migrate.prefs.NumberFormatUtil;
import cn.zalvelio.www.ezonrunning.migrate.db.utils.DatabaseField;

import java.util.ArrayList;
import java.util.List;

public class GpsCheckin {

	@DatabaseField(canBeNull = false, id = true)
	private Integer id;

	@DatabaseField
	private String watchId;

	@DatabaseField
	private String time;

	@DatabaseField
	private String day;

	@DatabaseField
	private String ptimes;

	@DatabaseField
	private String pcheckIns;

	@DatabaseField
	private String pseconds;

	@DatabaseField
	private String pRealseconds;

	@DatabaseField
	private String paltitudes;

	@DatabaseField
	private String pmetres;

	@DatabaseField
	private String maxAltitude;

	@DatabaseField
	private String email;

	/**
	 * Defaults to 0 rather than null until a sync time is set.
	 */
	@DatabaseField
	private Long syncTime = 0L;

	/**
	 * Not annotated as a database field; filled only by getPoints.
	 */
	private List<GpsCheckinPoint> points;

	/**
	 * Returns a new array on each call, so callers may change it freely.
	 */
	public static String[] getIgnoreFiedls() {
		return new String[] { "syncTime", "id", "points" };
	}

	/**
	 * Skips the first two characters and lays out the rest by position: a 12-character input
	 * XX0102030405 becomes 01-02 03:04:05. Input shorter than 10 characters throws
	 * StringIndexOutOfBoundsException.
	 */
	private String getTime(String s) {
		return s.substring(2, 4) + "-" + s.substring(4, 6) + " " + s.substring(6, 8) + ":" + s.substring(8, 10) + ":"
		        + s.substring(10);
	}

	public String getDay() {
		return day;
	}

	public String getEmail() {
		return email;
	}

	public Integer getId() {
		return id;
	}

	public String getMaxAltitude() {
		return maxAltitude;
	}

	public List<GpsCheckinPoint> getPoints() {
		// Null marks a list not yet built; once built, even an empty list is returned as is.
		if (points == null) {
			points = new ArrayList<GpsCheckinPoint>();
			// With no times there are no points, and the other lists are never read.
			if (ptimes != null && !ptimes.isEmpty()) {
				String[] ts = ptimes.split(",");
				if (ts.length > 0) {
					// Assumes pcheckIns and pmetres are non-null, as isAvaid checks. If both
					// seconds strings are null, the empty string splits to one blank entry, so
					// parseInt fails and points are skipped.
					String[] scs = pcheckIns.split(",");
					// real seconds take precedence over the plain seconds when present
					String[] seconds = (pRealseconds == null ? (pseconds == null ? "" : pseconds) : pRealseconds).split(",");
					String[] meters = pmetres.split(",");
					if (!TextUtils.isEmpty(paltitudes)) {
						String[] altitudes = paltitudes.split(",");
						// The number of times sets the point count; a missing altitude at index i
						// falls back to "0".
						for (int i = 0, len = ts.length; i < len; i++) {
							try {
								String altitude = "0";
								try {
									altitude = altitudes[i];
								} catch (Exception e) {
									e.printStackTrace();
								}
								// 2500 metres becomes 2.5 before formatting. Any failure skips
								// just that point, but later points keep index i + 1, so indexes
								// can have gaps.
								points.add(new GpsCheckinPoint(i + 1, getTime(ts[i]), scs[i], NumberFormatUtil
								        .format2((double) Integer.parseInt(meters[i]) / 1000), Integer
								        .parseInt(seconds[i]), altitude));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						for (int i = 0, len = ts.length; i < len; i++) {
							try {
								points.add(new GpsCheckinPoint(i + 1, getTime(ts[i]), scs[i], NumberFormatUtil
								        .format2((double) Integer.parseInt(meters[i]) / 1000), Integer
								        .parseInt(seconds[i]), "0"));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

			}
		}
		return points;
	}

	public Long getSyncTime() {
		return syncTime;
	}

	public String getTime() {
		return time;
	}

	public String getWatchId() {
		return watchId;
	}

	public String getpAltitudes() {
		return paltitudes;
	}

	public String getpCheckins() {
		return pcheckIns;
	}

	public String getpMetres() {
		return pmetres;
	}

	public String getpRealseconds() {
		return pRealseconds;
	}

	public String getpSeconds() {
		return pseconds;
	}

	public String getpTimes() {
		return ptimes;
	}

	/**
	 * Checks only the three lists that getPoints splits without a null guard.
	 */
	public boolean isAvaid() {
		return !TextUtils.isEmpty(pcheckIns) && !TextUtils.isEmpty(ptimes) && !TextUtils.isEmpty(pmetres);
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setMaxAltitude(String maxAltitude) {
		this.maxAltitude = maxAltitude;
	}

	public void setSyncTime(Long syncTime) {
		this.syncTime = syncTime;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setWatchId(String watchId) {
		this.watchId = watchId;
	}

	public void setpAltitudes(String pAltitudes) {
		this.paltitudes = pAltitudes;
	}

	public void setpCheckins(String pCheckins) {
		this.pcheckIns = pCheckins;
	}

	public void setpMetres(String pMetres) {
		this.pmetres = pMetres;
	}

	public void setpRealseconds(String pRealseconds) {
		this.pRealseconds = pRealseconds;
	}

	public void setpSeconds(String pSeconds) {
		this.pseconds = pSeconds;
	}

	public void setpTimes(String pTimes) {
		this.ptimes = pTimes;
	}

	@Override
	public String toString() {
		return "GpsCheckin [watchId=" + watchId + ", time=" + time + ", day=" + day + ", ptimes=" + ptimes
		        + ", pcheckIns=" + pcheckIns + ", pseconds=" + pseconds + ", pRealseconds=" + pRealseconds
		        + ", paltitudes=" + paltitudes + ", pmetres=" + pmetres + "]";
	}

	/**
	 * Not static, so each point needs an enclosing GpsCheckin instance.
	 */
	public class GpsCheckinPoint {

		public int index;
		public String checkinTime;
		public String locus;
		public String distance;
		public String pace;
		public int seconds;
		public String altitude;
		public double speed;

		public GpsCheckinPoint(int index, String checkinTime, String locus, String distance, int seconds,
		        String altitude) {
			this.index = index;
			this.checkinTime = checkinTime;
			this.locus = locus;
			this.distance = distance;
			this.seconds = seconds;
			this.altitude = altitude;
			// This is km/h. Distance 2.5 over 600 seconds gives 9000 / 600 = 15, and pace 3600 /
			// 15 = 240 seconds per kilometre. Zero seconds gives an infinite or NaN speed, which
			// casts to a pace of 0.
			double kma = Double.parseDouble(distance) * 3600;
			this.speed = kma / seconds;
			int p = (int) (3600 / speed);
			this.pace = NumberFormatUtil.formatDuration(p);

		}

	}
}
