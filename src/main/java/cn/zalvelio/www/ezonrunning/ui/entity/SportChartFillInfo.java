/*
 * Holds data for one chart fill: label text, an int type, and an optional movement entity,
 * interval lap and segment number. The shorter constructors pass through to the full one, with the
 * entity and lap defaulting to null and segment to 0.
 */
package cn.zalvelio.www.ezonrunning.ui.entity;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;

public class SportChartFillInfo {
	public String text;
	public int pieType;
	public int segment;
	public SportMovementEntity entity;
	public Movement.MovementLap intervalLap;

	public SportChartFillInfo(String text, int type) { this(text, type, null); }
	public SportChartFillInfo(String text, int type, SportMovementEntity e) { this(text, type, e, null, 0); }
	public SportChartFillInfo(String text, int type, SportMovementEntity e, Movement.MovementLap interval, int segment) {
		this.text = text;
		this.pieType = type;
		this.entity = e;
		this.intervalLap = interval;
		this.segment = segment;
	}
}
