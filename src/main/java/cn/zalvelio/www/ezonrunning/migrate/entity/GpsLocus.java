/*
 * Holds one workout record whose persisted columns are marked with @DatabaseField, with most
 * numeric stats stored as strings and parsed only when a getter needs them. Derived values such as
 * average speed, pace, point count, sampled altitudes and integer speeds are computed on demand
 * and cached in fields that are not persisted. Start and end times are minute or second stamps
 * that may be comma-joined when a workout spans several days. getTimeOffset turns them into
 * minute-of-day offsets, which getBPMCountList and getStepCountList use to cut per-day detail
 * strings loaded through DaoProvider. getCheckinList merges per-minute checkin rows into one
 * record.
 */
package cn.zalvelio.www.ezonrunning.migrate.entity;

import android.text.TextUtils;

import cn.zalvelio.www.ezonrunning.migrate.db.dao.BpmCountDao;
import cn.zalvelio.www.ezonrunning.migrate.db.dao.DaoProvider;
import cn.zalvelio.www.ezonrunning.migrate.db.dao.GpsCheckinDao;
import cn.zalvelio.www.ezonrunning.migrate.db.dao.StepCountDao;
import cn.zalvelio.www.ezonrunning.migrate.db.utils.DatabaseField;

import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 运动记录数据模型
 */
public class GpsLocus implements Serializable {
	/**
	 * Primary key; the annotation marks it as the id column and forbids null.
	 */
	@DatabaseField(id = true, canBeNull = false)
	private Integer id; // 本地参数
	@DatabaseField
	private String watchId; // 手表id参数
	/**
	 * delete() resets this to 0 alongside the delete flag.
	 */
	@DatabaseField
	private Long syncTime = 0L; // 同步时间参数
	@DatabaseField
	private String email;

	@DatabaseField
	private String day; // 运动的日期，格式：yyMMdd
	@DatabaseField
	private String maxAltitude; // 最大海拔
	/**
	 * Comma-separated; getLocationSize counts its entries.
	 */
	@DatabaseField
	private String locusDetail = null; // 轨迹详情
	/**
	 * Comma-separated values in which "*" or empty entries are skipped by both altitude parsers.
	 */
	@DatabaseField
	private String altitudeDetail = null; // 海拔详情

	/**
	 * Parsed with Integer.parseInt or Float.parseFloat by the speed and hour getters, so a
	 * non-numeric value makes them throw.
	 */
	@DatabaseField
	private String totalSecond = "0"; // 总运动时间
	@DatabaseField
	private String totalKcal = "0"; // 卡路里
	@DatabaseField
	private String totalMetre = "0"; // 运动里程
	@DatabaseField
	private String sportGoal = "0"; // 运动目标
	@DatabaseField
	private String isDelete = "0"; // "是否删除";1:删除,0:正常

	/**
	 * The first six characters are used as the day key and the first ten as the minute key, so
	 * each stamp needs at least ten characters.
	 */
	@DatabaseField
	private String startTime; // 运动开始时间(如果跨天存在，则返回逗号拼接的时间)
	@DatabaseField
	private String endTime; // 运动结束时间(如果跨天存在，则返回逗号拼接的时间)
	
	/**
	 * Not persisted; filled once by getAltitudes and never rebuilt, so a later setAltitudeDetail
	 * does not refresh it.
	 */
	private List<Integer> altitudes;  //海拔
	
	@DatabaseField
	private String maxBpm = "0"; // 最大心率
	@DatabaseField
	private String avgBpm = "0"; // 平均心率
	/**
	 * getAverSpeed uses this instead of totalSecond whenever it is not "0".
	 */
	@DatabaseField
	private String second = "0"; // 运动时间
	/**
	 * Zero doubles as "not yet computed", so a genuinely zero speed is recomputed on every call.
	 */
	private double averSpeed; // 平均速度
	private int paceSpeed;

	/**
	 * When non-zero, getPaceSpeed returns it directly and skips the speed-based calculation.
	 */
	@DatabaseField
	private int avgPace = 0;//平均配速    
	@DatabaseField
	private int sportType = 0;//运动类型    
	@DatabaseField
	private long stravaSynctime = 0;//strava 同步时间   
	
	/**
	 * Built from speedDoubleList by revertToInt, which truncates each value.
	 */
	private List<Integer> speedIntList = new ArrayList<Integer>();
	private List<Double> speedDoubleList = new ArrayList<Double>();
	
	private List<Float> distanceList = new ArrayList<Float>();
	private List<Integer> timeList = new ArrayList<Integer>();
	/**
	 * Cached entry count; zero means it has not been counted yet.
	 */
	private int locationSize = 0;
	
	// 每3个心率值取最大值合并为一个
	private String getBpmMinuetsDetail(String bpmDetail){
		if(TextUtils.isEmpty(bpmDetail))
			return null;
		String[] bpms = bpmDetail.split(",");
		List<String> bpmList = new ArrayList<>();
		for(int i = 0; i < bpms.length; i++){
			int value = Integer.parseInt(bpms[i]);
			// Together with the loop header, these two increments advance i by three per group.
			i++;
			int value2 = 0, value3 = 0;
			if(i < bpms.length)
				value2 = Integer.parseInt(bpms[i]);
			i++;
			if(i < bpms.length)
				value3 = Integer.parseInt(bpms[i]);
			int max = Math.max(value, Math.max(value2, value3));
			bpmList.add(max + "");
		}
		
		if(bpmList.size() > 0){
			StringBuilder sb = new StringBuilder();
			for(int i = 0; i < bpmList.size(); i++){
				sb.append(bpmList.get(i));
				sb.append(",");
			}
			
			// Drops the trailing comma.
			return sb.substring(0, sb.length() - 1);
		}else{
			return null;
		}
	}
	
	public GpsLocus() {
		super();
	}

	// 删除(标识删除)
	public void delete() {
		// Soft delete: the row is only flagged. Zeroing syncTime is paired with the flag.
		setIsDelete("1");
		setSyncTime(0L);
	}

	public String getAltitudeDetail() {
		return altitudeDetail;
	}

	public List<Integer> getAltitudes() {
		// Parses only on first use. Every sixth valid entry is sampled, and a sample is kept only
		// if it differs by less than 50 from the last kept value. For example, samples 100, 130
		// and 200 keep [100, 130], since 200 minus 130 is 70.
		if (altitudes == null) {
			altitudes = new ArrayList<Integer>();
			if (TextUtils.isEmpty(altitudeDetail)) {
				return altitudes;
			}
			// This local array shadows the field, which is why the list is reached through
			// this.altitudes.
			String[] altitudes = altitudeDetail.split(",");
			int currIndex = 0;
			for (int n = 0; n < altitudes.length; n++) {
				String alt = altitudes[n];
				try {
					if (!alt.equals("*") && !alt.isEmpty()) {
						if (currIndex % 6 == 0) {
							// If this parse throws, the catch skips currIndex++, so the next valid
							// entry is sampled in its place.
							int val = Integer.parseInt(alt);
							if (this.altitudes.isEmpty()) {
								this.altitudes.add(val);
							} else {
								int lastVal = this.altitudes.get(this.altitudes.size() - 1);
								// 防抖动：与上一个点相差小于50才加入
								if (Math.abs(val - lastVal) < 50) {
									this.altitudes.add(val);
								}
							}
						}
						currIndex++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return altitudes;
	}

	/**
	 * 返回数据库中的海拔数据（每6个有效值取1个）
	 * 
	 * @return altitudesCountList
	 */
	public List<String> getAltitudesCountList() {
		// Applies the same every-sixth sampling as getAltitudes, but without the 50 jitter filter
		// and without parsing. It returns the raw strings and builds a new list on each call.
		List<String> altitudesCountList = new ArrayList<String>();
		if (TextUtils.isEmpty(altitudeDetail)) {
			return altitudesCountList;
		}
		String[] altitudeDetails = altitudeDetail.split(",");
		int currIndex = 0;
		for (int n = 0; n < altitudeDetails.length; n++) {
			String alt = altitudeDetails[n];

			if (!alt.equals("*") && !alt.isEmpty()) {
				// Post-increment, so the test uses the index before it advances: valid entries 0,
				// 6, 12 and so on are kept.
				if (currIndex++ % 6 == 0) {
					altitudesCountList.add(alt);
				}
			}
		}
		return altitudesCountList;
	}

	/**
	 * @return 平均速度(km/h)
	 */
	public double getAverSpeed() {
		// Computes km/h as metres × 3.6 / seconds. For example, 5000 m in 1800 s gives 10.0.
		// Negative metres are clamped to 0, and an invalid totalMetre reads as 0 through
		// getTotalMetre.
		if(averSpeed == 0) {
			int metre = Integer.parseInt(getTotalMetre());
			String seconds = totalSecond;
			seconds = !"0".equals(second) ? second : seconds;
			int secondInt = Integer.parseInt(seconds);
			if (secondInt != 0) {
				averSpeed = (Math.max(metre, 0) * 3.6 / secondInt);
			} else {
				averSpeed = 0;
			}

		}
		return averSpeed;
	}

	public String getAvgBpm() {
		return avgBpm;
	}

	public int getAvgPace() {
		return avgPace;
	}

	/**
	 * 根据时长和路程计算出平均少配，用于作为图标的纵坐标使用。
	 * @return
	 */
	public double getAvgSpeed() {

		float totalDistance = Float.parseFloat(totalMetre);
		totalDistance = totalDistance / 1000f;
		float totalSeconds = Float.parseFloat(totalSecond);
		totalSeconds = totalSeconds / 3600f;
		
		if (totalSeconds > 0){
			double averageSpeed = totalDistance / totalSeconds * 5f; //此处作为图表的 5倍缩放比
		    return (averageSpeed < 30) ? 30 : averageSpeed;          // 速度最好显示为0-10 minutes/km，这里频率这样计算是为为了比例好看一点
		}else{
			return 50;
		}
	}
	
	/**
	 * On a single day, minute offsets are multiplied by three to index the raw detail. Across
	 * days, each day is reduced to one value per three, then indexed by minute. Any exception,
	 * including bad times, yields null.
	 */
	public BPMCount getBPMCountList(){
		BpmCountDao bpmDao = DaoProvider.getBpmCountDao();
		String startDay = null;
		String endDay = null;
		try {
			startDay = startTime.substring(0, 6);
			endDay = endTime.substring(0, 6);
			PointHolder ph = getTimeOffset();
			// For example, 09:30 to 10:00 gives offsets 570 and 600, so raw entries 1710 to 1800
			// inclusive are taken.
			int startIndex = ph.startOffset * 3;
			int endIndex = ph.endOffset * 3;
			StringBuilder sb = new StringBuilder();
			boolean isToday = startDay.equals(endDay);
			// The code treats element 0 as the start day and the last element as the end day.
			List<BPMCount> countList = bpmDao.findByWatchAndDayRange(watchId, startDay, endDay);
			if(countList.size() > 0){
				if (isToday) {
					String bpmDetail = countList.get(0).getBpmDetail();
					if(bpmDetail != null && !TextUtils.isEmpty(bpmDetail)){
						String[] bpms = bpmDetail.split(",");
						// The upper bound is clamped to the array end, and a start index past the
						// end appends nothing.
						for(int j = startIndex; j <= Math.min(bpms.length-1, endIndex); j++){
							sb.append(bpms[j]);
							sb.append(",");
						}
					}
				}else{
					for(int i = 0; i < countList.size(); i++){
						// For a range spanning several days, each day's detail is first reduced to
						// the maximum of every three values. The first day is cut from the start
						// minute offset, the last day is cut up to the end minute offset, and
						// middle days are appended whole.
						String tmpBpmDetail = getBpmMinuetsDetail(countList.get(i).getBpmDetail());
						if(tmpBpmDetail != null && !TextUtils.isEmpty(tmpBpmDetail)){
							if(i == 0){
								String[] bpms = tmpBpmDetail.split(",");
								// A start offset beyond the reduced day's length contributes
								// nothing for that day.
								for(int j = ph.startOffset; j < bpms.length; j++){
									sb.append(bpms[j]);
									sb.append(",");
								}
							}else if(i == (countList.size() - 1)){
								String[] bpms = tmpBpmDetail.split(",");
								for(int j = 0; j <= Math.min(bpms.length-1, ph.endOffset); j++){
									sb.append(bpms[j]);
									sb.append(",");
								}
							}else{
								sb.append(tmpBpmDetail);
								sb.append(",");
							}
						}
					}
				}
				
				// An empty slice returns null rather than an empty record. Otherwise only the
				// detail is set, and syncTime is null.
				if(sb.length()>0){
					BPMCount bpmCount = new BPMCount();
					bpmCount.setBpmDetail(sb.substring(0, sb.length()-1));
					bpmCount.setSyncTime(null);
					
					return bpmCount;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	public GpsCheckin getCheckinList(){
		// Looks up checkins by watchId and the first ten characters of each comma-separated start
		// time. One match is returned as is, several are merged into a new record, and none gives
		// null.
		GpsCheckinDao checkinDao = DaoProvider.getGpsCheckinDao();
		List<GpsCheckin> list = new ArrayList<>();
		
		if(!TextUtils.isEmpty(startTime)){
			if(startTime.contains(",")){
				String[] times = startTime.split(",");
				if(times.length > 0){
					for(int i = 0; i < times.length; i++){
						if(!TextUtils.isEmpty(times[i])){
							List<GpsCheckin> checkins = checkinDao.findByWatchAndTime(watchId, times[i].substring(0, 10));
							if(checkins != null && checkins.size() > 0){
								list.addAll(checkins);
							}
						}
					}
				}
			}else{
				// This path is outside any try, so a start time shorter than ten characters throws
				// StringIndexOutOfBoundsException to the caller.
				List<GpsCheckin> checkins = checkinDao.findByWatchAndTime(watchId, startTime.substring(0, 10));
				if(checkins != null){
					list.addAll(checkins);
				}
			}
		}
		
		if(list.size() == 1){
			return list.get(0);
		}else if(list.size() > 0){
			// The merged record takes day, time and watchId from the first row.
			GpsCheckin checkin = new GpsCheckin();
			GpsCheckin tmp = list.get(0);
			checkin.setDay(tmp.getDay());
			checkin.setTime(tmp.getTime());
			checkin.setWatchId(tmp.getWatchId());
			
			StringBuffer ptimeSb = new StringBuffer();
			StringBuffer checkinSb = new StringBuffer();
			StringBuffer secondSb = new StringBuffer();
			StringBuffer realSecondSb = new StringBuffer();
			StringBuffer altitudeSb = new StringBuffer();
			StringBuffer metreSb = new StringBuffer();
			
			SimpleDateFormat sdf = DateUtils.getFormater("yyMMddHHmmss");
			SimpleDateFormat prevSdf = DateUtils.getFormater("yyMMddHHmm");
			// Zero means no point time has been emitted yet; after that it holds the running
			// timestamp.
			long prevTimeMiliseconds = 0;//上一个点的时间
			int prevMetre = 0;//上一个距离
			for(int i = 0; i < list.size(); i++){
				GpsCheckin data = list.get(i);
				if(!TextUtils.isEmpty(data.getpTimes())){
					//今天的
					if(prevTimeMiliseconds == 0){
						ptimeSb.append(data.getpTimes());
						ptimeSb.append(",");
						
						String[] times = data.getpTimes().split(",");
						if(times.length > 0){
							try {
								prevTimeMiliseconds = sdf.parse(times[times.length - 1]).getTime();
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}else{
						//获取当前点相对于前一个点的时间差
						String[] times = data.getpTimes().split(",");
						StringBuilder timeSb = new StringBuilder();
						if(times.length > 0){
							long[] diffSecond = new long[times.length];
							for(int j = 0; j < times.length; j++){
								try {
									long tmpPrevMiliseconds;
									if(j > 0){
										tmpPrevMiliseconds = sdf.parse(times[j-1]).getTime();
									}else{//某一分钟的第一个点，那么上一个点的时间就是 yymmddhh + hhmm + 00秒;
										// getTime is parsed as yyMMddHHmm, so the gap is measured
										// from second 00 of that minute.
										tmpPrevMiliseconds = prevSdf.parse(data.getTime()).getTime();
									}
									long currentMiliseconds;
									currentMiliseconds = sdf.parse(times[j]).getTime();
									diffSecond[j] = currentMiliseconds - tmpPrevMiliseconds;
								} catch (Exception e) {                                     
									e.printStackTrace();
								}
							}
							
							for(int k = 0; k < diffSecond.length; k++){
								prevTimeMiliseconds += diffSecond[k];
								timeSb.append(sdf.format(new Date(prevTimeMiliseconds)));
								timeSb.append(",");
							}
							
							ptimeSb.append(timeSb.toString());
						}
					}
				}
				
				// These fields are concatenated verbatim, one comma-joined chunk per row.
				if(!TextUtils.isEmpty(data.getpCheckins()))
				{
					checkinSb.append(data.getpCheckins());
					checkinSb.append(",");
				}
				if(!TextUtils.isEmpty(data.getpSeconds()))
				{
					secondSb.append(data.getpSeconds());
					secondSb.append(",");
				}
				if(!TextUtils.isEmpty(data.getpRealseconds()))
				{
					realSecondSb.append(data.getpRealseconds());
					realSecondSb.append(",");
				}
				if(!TextUtils.isEmpty(data.getpAltitudes()))
				{
					altitudeSb.append(data.getpAltitudes());
					altitudeSb.append(",");
				}
				
				// prevMetre accumulates every value appended, and only the first value of each row
				// is reduced by it. For example, rows "10,20" then "40,50" give 10,20 then 10,50.
				// A non-numeric entry is copied unchanged and not added to prevMetre.
				if(!TextUtils.isEmpty(data.getpMetres())){
					String[] metres = data.getpMetres().split(",");
					StringBuilder metreOuterSb = new StringBuilder();
					if (metres.length > 0) {
						for (int j = 0; j < metres.length; j++) {
							try {
								int currentMetre = Integer
										.parseInt(metres[j]);
								if (j == 0) {//某一分钟内的第一个点，需要减去上一分钟的最后一个点
									currentMetre -= prevMetre;
									metreOuterSb.append(currentMetre);
								} else {
									metreOuterSb.append(currentMetre);
								}
								metreOuterSb.append(",");
								prevMetre += currentMetre;
							} catch (Exception e) {
								e.printStackTrace();
								metreOuterSb.append(metres[j]);
								metreOuterSb.append(",");
							}
						}
					}
					metreSb.append(metreOuterSb.toString());
				}
			}
			// Each builder ends with a comma, which is trimmed here, and an empty builder leaves
			// its field unset.
			if (ptimeSb.length() > 0)
				checkin.setpTimes(ptimeSb.substring(0, ptimeSb.length()-1));
			if (checkinSb.length() > 0)
				checkin.setpCheckins(checkinSb.substring(0,
						checkinSb.length() - 1));
			if (secondSb.length() > 0)
				checkin.setpSeconds(secondSb.substring(0, secondSb.length() - 1));
			if (realSecondSb.length() > 0)
				checkin.setpRealseconds(realSecondSb.substring(0,
						realSecondSb.length() - 1));
			if (altitudeSb.length() > 0)
				checkin.setpAltitudes(altitudeSb.substring(0,
						altitudeSb.length() - 1));
			if (metreSb.length() > 0)
				checkin.setpMetres(metreSb.substring(0, metreSb.length() - 1));
			
			return checkin;
		}
		
		return null;
	}
	
	public String getDay() {
		return day;
	}

	public String getEmail() {
		return email;
	}
	public String getEndTime() {
		return endTime;
	}

	/**
	 * 从所有的时间中获取最后一个时间
	 * @return yyMMddHHmmss格式的时间
	 */
	public String getGpsLocusEndTime() {
		// Takes the last comma segment and appends "00" seconds when its length is not 12, so a
		// ten-character minute stamp becomes a second stamp. A null endTime throws
		// NullPointerException.
		String endTime = "";
		if (getEndTime().contains(",")) {
			String[] etList = getEndTime().split(",");
			endTime = etList[etList.length - 1];
		} else {
			endTime = getEndTime();
		}
		if (endTime.length() != 12) {
			endTime += "00";//补上秒数
		}
		return endTime;
	}

	/**
	 * 从所有时间中获取最先开始时间
	 * @return yyMMddHHmmss格式的时间
	 */
	public String getGpsLocusStartTime() {
		// Takes the first comma segment, padded the same way as the end time.
		String startTime = "";
		if (getStartTime().contains(",")) {
			String[] stList = getStartTime().split(",");
			startTime = stList[0];
		} else {
			startTime = getStartTime();
		}
		if (startTime.length() != 12) {
			startTime += "00";//补上秒数
		}
		return startTime;
	}
	
	/**
	 * @return 小时
	 */
	public float getHours() {
		// For example, "5400" gives 1.5. A non-numeric totalSecond throws.
		return Float.parseFloat(getTotalSecond()) / 3600;
	}

	public Integer getId() {
		return id;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public int getLocationSize() {
		// Counts comma entries once and caches the count; an empty detail keeps returning 0.
		if(locationSize == 0 && !TextUtils.isEmpty(locusDetail)){
			String[] tmp = locusDetail.split(",");
			if(tmp != null)
				locationSize = tmp.length;
		}
		return locationSize;
	}
	
	public String getLocusDetail() {
		return locusDetail;
	}

	public String getMaxAltitude() {
		return maxAltitude;
	}

	public String getMaxBpm() {
		return maxBpm;
	}

	public int getPaceSpeed(){
		// Returns seconds per km as 3600 / km/h. For example, 10 km/h gives 360, and zero speed
		// gives 0.
		if(avgPace !=0 )
			return avgPace;
		
		if(averSpeed == 0)
			getAverSpeed();
		
		paceSpeed = 0;
		
		if(averSpeed != 0)
			paceSpeed =(int) (3600 / averSpeed);
		
		return paceSpeed;
	}

	public String getSecond() {
		return second;
	}

	public List<Integer> getSpeedIntList() {
		// An empty speedDoubleList leaves this empty, so the conversion is retried on every call.
		if(speedIntList.size() == 0){
			revertToInt();
		}
		return speedIntList;
	}

	public String getSportGoal() {
		return sportGoal;
	}
	
	public List<SportPauseTimeEntity> getSportPauseTimeList(){
		// Looks up pauses by watchId and the first ten characters of the earliest start time.
		return DaoProvider.getSportPauseTimeEntityDao().findByWatchAndFlow(watchId, getGpsLocusStartTime().substring(0, 10));
	}

	public int getSportType() {
		return sportType;
	}

	public String getStartTime() {
		return startTime;
	}
	
	public StepCount getStepCountList() {

		StepCount stepCount = null;
		StepCountDao devDao = DaoProvider.getDeviceDao();

		String startDay = null;
		String endDay = null;
		try {
			startDay = startTime.substring(0, 6);
			endDay = endTime.substring(0, 6);
			PointHolder ph = getTimeOffset();
			int startIndex = ph.startOffset;
			int endIndex = ph.endOffset;
			StringBuilder countSb = new StringBuilder();
			boolean isToday = startDay.equals(endDay);
			List<StepCount> countList = devDao.getStepCountsBetween(
					watchId, startDay, endDay);
			EZLog.d("getStepCountList " + countList);
			if (countList.size() > 0) {
				if (isToday) {
					String stepDetail = countList.get(0).getStepDetail();
					if (!TextUtils.isEmpty(stepDetail)) {
						String[] countStrArr = stepDetail.split(",");
						for (int i = startIndex; i <= Math.min(countStrArr.length-1, endIndex); i++) {
							countSb.append(countStrArr[i]);
							countSb.append(",");
						}
					}
				} else {
					for (int i = 0; i < countList.size(); i++) {
						String countStr = countList.get(i).getStepDetail();
						if (!TextUtils.isEmpty(countStr)) {
							if (i == 0) {
								String[] countArr = countStr.split(",");
								for (int j = startIndex; j < countArr.length; j++) {
									countSb.append(countArr[j]);
									countSb.append(",");
								}
							} else if (i == (countList.size() - 1)) {
								String[] countArr = countStr.split(",");
								for (int j = 0; j <= Math.min(countArr.length-1, endIndex); j++) {
									countSb.append(countArr[j]);
									countSb.append(",");
								}
							} else {
								countSb.append(countStr);
								countSb.append(",");
							}
						}
					}
				}

				if (countSb.length() > 0) {
					stepCount = new StepCount();
					String countStr = countSb.substring(0, countSb.length() - 1);
					stepCount.setStepDetail(countStr);
					stepCount.setSyncTime(null);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return stepCount;
	}

	public long getStravaSynctime() {
		return stravaSynctime;
	}

	public Long getSyncTime() {
		return syncTime;
	}

	/**
	 * 获取运动的时间的起始偏移量
	 * @return
	 * @throws Exception
	 */
	public PointHolder getTimeOffset() throws Exception{
		SimpleDateFormat sdM = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
		SimpleDateFormat sdS = new SimpleDateFormat("HHmm", Locale.getDefault());
		// Goes through the padded getters, so minute-only stamps parse under the second pattern.
		Date startTime = sdM.parse(getGpsLocusStartTime());
		Date endTime = sdM.parse(getGpsLocusEndTime());
		
		int startHour = Integer.parseInt(sdS.format(startTime).substring(0, 2));
		int startMinute = Integer.parseInt(sdS.format(startTime).substring(2, 4));
		
		int endHour = Integer.parseInt(sdS.format(endTime).substring(0, 2));
		int endMinute = Integer.parseInt(sdS.format(endTime).substring(2, 4));
		
		PointHolder holder = new PointHolder();
		holder.startOffset = startHour * 60 + startMinute; 
		holder.endOffset = endHour * 60 + endMinute;
		
		return holder;
	}

	public String getTotalKcal() {
		return totalKcal;
	}

	/**
	 * @return 卡路里
	 */

	public int getTotalKcalInt() {
		// Any parse failure, including null, yields 0.
		int totalKcalInt = 0;
		try {
			totalKcalInt = Integer.parseInt(totalKcal);
		} catch (Exception e) {
		}
		return totalKcalInt;
	}

	public String getTotalMetre() {
		// Normalises through an int parse, so non-numeric text becomes "0" and "0012" becomes
		// "12".
		return getTotalMetreInt()+"";
	}

	/**
	 * @return 米
	 */
	public int getTotalMetreInt() {
		// Any parse failure, including null, yields 0.
		int totalMetreInt = 0;
		try {
			totalMetreInt = Integer.parseInt(totalMetre);
		} catch (Exception e) {
		}
		return totalMetreInt;
	}

	public String getTotalSecond() {
		return totalSecond;
	}	

	public String getWatchId() {
		return watchId;
	}

	public void setAltitudeDetail(String md) {
		altitudeDetail = md;
	}

	public void setAvgBpm(String avgBpm) {
		this.avgBpm = avgBpm;
	}

	public void setAvgPace(int avgPace) {
		this.avgPace = avgPace;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEndTime(String et) {
		endTime = et;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIsDelete(String isd) {
		isDelete = isd;
	}

	public void setLocusDetail(String locusDetail) {
		this.locusDetail = locusDetail;
	}

	public void setMaxAltitude(String ma) {
		maxAltitude = ma;
	}

	public void setMaxBpm(String maxBpm) {
		this.maxBpm = maxBpm;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public void setSportGoal(String sg) {
		sportGoal = sg;
	}

	public void setSportType(int st) {
		sportType = st;
	}

	public void setStartTime(String st) {
		startTime = st;
	}

	public void setStravaSynctime(long stravaSynctime) {
		this.stravaSynctime = stravaSynctime;
	}

	public void setSyncTime(Long syncTime) {
		this.syncTime = syncTime;
	}

	public void setTotalKcal(String tk) {
		totalKcal = tk;
	}

	public void setTotalMetre(String tm) {
		totalMetre = tm;
	}

	public void setTotalSecond(String ts) {
		totalSecond = ts;
	}

	public void setWatchId(String watchId) {
		this.watchId = watchId;
	}

	@Override
	public String toString() {
		// Leaves out email and the detail strings.
		return "GpsLocus [id=" + id + ", watchId=" + watchId + ", syncTime = "
				+ syncTime + ", day=" + day + ", totalSecond=" + totalSecond
				+ ", second=" + second + ", totalKcal=" + totalKcal
				+ ", totalMetre=" + totalMetre + ", sportGoal="
				+ sportGoal + ", isDelete=" + isDelete +", startTime=" + startTime + ", stravaSynctime=" 
				+ stravaSynctime  + ", endTime=" + endTime +",avgPace = "+avgPace +",sportType = "+sportType+"]";
	}

	private void revertToInt() {
		// Truncates toward zero, so 3.9 becomes 3. It appends without clearing, which is why
		// getSpeedIntList calls it only when the list is empty.
		for (int d = 0; d < speedDoubleList.size(); d++) {
			speedIntList.add((int) (speedDoubleList.get(d).doubleValue()));
		}
	}
}
