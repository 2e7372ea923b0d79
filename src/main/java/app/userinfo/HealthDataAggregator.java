/*
 * Turns a day's raw watch samples into filtered pressure records, a step total, and half-hour
 * summaries. Time of day maps to one of 48 slots as (hour*60+minute)/30, and sums and counts are
 * gathered per slot. Output then runs from slot 0 to a final slot: 47 for a full day, or the
 * current half hour when count is 0. Each output timestamp takes year, month and day from one
 * sample, plus the slot's start time. All methods except aggregateHalfHourly ignore samples whose
 * date text fails DateUtil.isValidDate; no state is kept between calls.
 */
package app.userinfo;

import com.veepoo.protocol.model.datas.FiveMinuteSample;
import com.veepoo.protocol.model.datas.HalfHourSummary;
import com.veepoo.protocol.model.datas.HeartRateArraySample;
import com.veepoo.protocol.model.datas.HeartRateAverage;
import com.veepoo.protocol.model.datas.PressureRecord;
import com.veepoo.protocol.model.datas.SampleTime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HealthDataAggregator
{
    /**
     * Both bounds are inclusive: upper 60–300, lower 20–200. For example 120/80 passes, and 55/80
     * fails on the upper value.
     */
    private boolean isValidRange(int upper, int lower)
    {
        boolean b1 = (upper <= 300) && (upper >= 60);
        boolean b2 = (lower <= 200) && (lower >= 20);
        return (b1 && b2);
    }

    /**
     * A sample with no time is skipped silently; one with an invalid date is logged and skipped;
     * the rest are kept only when the pressure pair is in range.
     */
    public List<PressureRecord> filterValidSamples(List<? extends FiveMinuteSample> rawSamples)
    {
        List<PressureRecord> result = new ArrayList();
        for (FiveMinuteSample sample : rawSamples) {
            SampleTime date = sample.getTime();
            if (date == null) {
                continue;
            }
            String originalDateStr = date.getDateText();
            if (!DateUtil.isValidDate(originalDateStr)) {
                LogUtil.logWarning("Original日期不合法：" + originalDateStr);
            } else {
                int upper = sample.getHighPressure();
                int lower = sample.getLowPressure();
                if (isValidRange(upper, lower)) {
                    result.add(new PressureRecord(date, upper, lower));
                }
            }
        }
        return result;
    }

    /**
     * Both rate arrays of each sample go into the same slot, and rates outside 30–200 are ignored.
     * The output date comes from the first sample with a valid date; if there is none, the result
     * is empty.
     */
    public List<HeartRateAverage> aggregateHalfHourly(List<HeartRateArraySample> rawSamples, int count) {
        List<HeartRateAverage> result = new ArrayList();
        Iterator<HeartRateArraySample> sampleIterator = rawSamples.iterator();
        SampleTime originalDate = null;
        int[] sum = new int[48];
        int[] samePeriodCount = new int[48];
        int[] sum_next_1 = new int[48];
        int[] samePeriodCount_next_1 = new int[48];
        while (sampleIterator.hasNext()) {
            HeartRateArraySample sample = sampleIterator.next();
            SampleTime date = sample.getTime();
            if (date != null) {
                if ((originalDate == null) && (DateUtil.isValidDate(date.getDateText()))) {
                    originalDate = sample.getTime();
                }
                // For example, 13:45 gives 825/30 = 27, the slot that starts at 13:30.
                int period = (date.getHour() * 60 + date.getMinute()) / 30;
                int[] samples = sample.getRates();
                int[] samples_next_1 = sample.getNextRates();
                for (int i = 0; i < samples.length; i++) {
                    int value = samples[i];
                    // Only readings from 30 to 200 inclusive are counted, so a reading of 0 does
                    // not lower the mean.
                    if ((value <= 200) && (value >= 30)) {
                        sum[period] += value;
                        samePeriodCount[period] += 1;
                    }
                }
                for (int i = 0; i < samples_next_1.length; i++) {
                    int value_next_1 = samples_next_1[i];
                    if ((value_next_1 <= 200) && (value_next_1 >= 30)) {
                        sum_next_1[period] += value_next_1;
                        samePeriodCount_next_1[period] += 1;
                    }
                }
            }
        }
        if (originalDate == null) {
            return result;
        }
        // A count of 0 stops at the current half hour: at 09:10, 550/30 = 18, so slots 0..18 are
        // emitted, up to 09:00. Any other count emits all 48 slots.
        int finalTime = 47;
        if (count == 0) {
            int nowM = SampleTime.getCurrentHour() * 60 + SampleTime.getCurrentMinute();
            finalTime = nowM / 30;
        }
        for (int i = 0; i <= finalTime; i++) {
            SampleTime time = new SampleTime();
            time.setYear(originalDate.getYear());
            time.setMonth(originalDate.getMonth());
            time.setDay(originalDate.getDay());
            time.setHour(i / 2);
            time.setMinute(i % 2 == 0 ? 0 : 30);
            // The mean covers both arrays together: sums 300 over 4 and 150 over 2 give 450/6 =
            // 75. Integer division truncates.
            int total = sum[i] + sum_next_1[i];
            int count_ = samePeriodCount[i] + samePeriodCount_next_1[i];
            int mean = 0;
            if ((total != 0) && (count_ != 0)) {
                mean = (sum[i] + sum_next_1[i]) / (samePeriodCount[i] + samePeriodCount_next_1[i]);
            }
            // Slots with no counted rate produce no entry, so the output can skip half hours.
            if (mean != 0) {
                HeartRateAverage newEntry = new HeartRateAverage(time, mean);
                // The per-array counts are kept so a caller can see how many readings came from
                // each array.
                newEntry.setNextRateCount(samePeriodCount_next_1[i]);
                newEntry.setRateCount(samePeriodCount[i]);
                result.add(newEntry);
            }
        }
        return result;
    }

    /**
     * Adds up step counts over samples that have a time and a valid date; samples with invalid
     * dates are logged and add nothing.
     */
    public int sumValues(List<? extends FiveMinuteSample> rawSamples)
    {
        List<PressureRecord> result = new ArrayList();
        Iterator<? extends  FiveMinuteSample> sampleIterator = rawSamples.iterator();
        int sum = 0;
        while (sampleIterator.hasNext()) {
            FiveMinuteSample sample = sampleIterator.next();
            SampleTime date = sample.getTime();
            if (date != null) {
                String originalDateStr = date.getDateText();
                if (!DateUtil.isValidDate(originalDateStr)) {
                    LogUtil.logWarning("Original日期不合法：" + originalDateStr);
                } else {
                    sum += sample.getStepCount();
                }
            }
        }
        return sum;
    }

    /**
     * Every sample must have a time, since getDateText is called on it without a null check.
     */
    public List<HeartRateAverage> averageHeartRate(List<FiveMinuteSample> rawSamples, int count) {
        List<HeartRateAverage> result = new ArrayList();
        Iterator<FiveMinuteSample> sampleIterator = rawSamples.iterator();
        SampleTime originalDate = null;
        int[] sum = new int[48];
        int[] samePeriodCount = new int[48];
        while (sampleIterator.hasNext()) {
            FiveMinuteSample sample = sampleIterator.next();
            // Overwritten on each sample, so the output date comes from the last sample even when
            // that sample's date is invalid.
            originalDate = sample.getTime();
            if (DateUtil.isValidDate(originalDate.getDateText())) {
                int period = (originalDate.getHour() * 60 + originalDate.getMinute()) / 30;
                if ((sample.getHeartRate() <= 200) && (sample.getHeartRate() >= 30)) {
                    sum[period] += sample.getHeartRate();
                    samePeriodCount[period] += 1;
                }
            }
        }
        if (originalDate == null) {
            return result;
        }
        int finalTime = 47;
        if (count == 0) {
            int nowM = SampleTime.getCurrentHour() * 60 + SampleTime.getCurrentMinute();
            finalTime = nowM / 30;
        }
        for (int i = 0; i <= finalTime; i++) {
            SampleTime time = new SampleTime();
            time.setYear(originalDate.getYear());
            time.setMonth(originalDate.getMonth());
            time.setDay(originalDate.getDay());
            time.setHour(i / 2);
            time.setMinute(i % 2 == 0 ? 0 : 30);
            int mean = 0;
            if ((sum[i] != 0) && (samePeriodCount[i] != 0)) {
                // Integer division: a sum of 230 over 3 readings gives 76.
                mean = sum[i] / samePeriodCount[i];
                LogUtil.logInfo("time=" + time.getDateText() + "心率平均：" + sum[i] + "/" + samePeriodCount[i] + "=" + sum[i] / samePeriodCount[i]);
            }
            String timeStr = time.getDateText();
            // Each built timestamp is checked again; an invalid one is logged and its slot is
            // skipped.
            if (!DateUtil.isValidDate(timeStr)) {
                LogUtil.logWarning("5分钟原始[心率]数据 日期不合法：" + timeStr);
            } else if (mean != 0) {
                HeartRateAverage newEntry = new HeartRateAverage(time, mean);
                result.add(newEntry);
            }
        }
        return result;
    }

    /**
     * Sums steps, heart value and two vertical values per slot without any range filter. The
     * output date comes from the last sample, and every sample must have a time.
     */
    public List<HalfHourSummary> aggregateHeartRateSamples(List<? extends FiveMinuteSample> rawSamples, int count) {
        List<HalfHourSummary> result = new ArrayList();
        Iterator<? extends FiveMinuteSample> sampleIterator = rawSamples.iterator();
        SampleTime originalDate = null;
        int[] step = new int[48];
        int[] heart = new int[48];
        double[] vertical = new double[48];
        double[] vertical_ = new double[48];
        while (sampleIterator.hasNext()) {
            FiveMinuteSample sample = sampleIterator.next();
            originalDate = sample.getTime();
            if (DateUtil.isValidDate(originalDate.getDateText())) {
                int time = originalDate.getHour() * 60 + originalDate.getMinute();
                int step_i = sample.getStepCount();
                int heart_i = sample.getHeartValue();
                sample.getHeartRate();
                double vertical_i = sample.getVerticalValue();
                double vertical_i_ = sample.getVerticalValueAlt();
                // Same 30-minute slot as in the other methods; the four pairs of lines below add
                // this sample's values into that slot.
                int hour30 = time / 30;
 int r58 = step[hour30];
                 int r58a = r58 + step_i;
                 step[hour30] = r58a;
 int r59 = heart[hour30];
                 int r59a = r59 + heart_i;
                 heart[hour30] = r59a;
 double r7 = vertical[hour30];
                 r7 += vertical_i;
                 vertical[hour30] = r7;
 double r8 = vertical_[hour30];
                 r8 += vertical_i_;
                 vertical_[hour30] = r8;
            }
        }
        if (originalDate == null) {
            return result;
        }
        int finalTime = 47;
        if (count == 0) {
            int nowM = SampleTime.getCurrentHour() * 60 + SampleTime.getCurrentMinute();
            finalTime = nowM / 30;
        }
        for (int i = 0; i <= finalTime; i++) {
            SampleTime time = new SampleTime();
            time.setYear(originalDate.getYear());
            time.setMonth(originalDate.getMonth());
            time.setDay(originalDate.getDay());
            time.setHour(i / 2);
            time.setMinute(i % 2 == 0 ? 0 : 30);
            String timeStr = time.getDateText();
            if (!DateUtil.isValidDate(timeStr)) {
                LogUtil.logWarning("5分钟原始[心率]数据 日期不合法：" + timeStr);
            } else
            if (heart[i] != 0) {
                HalfHourSummary newEntry = new HalfHourSummary(time, step[i], heart[i], vertical[i], vertical_[i]);
                result.add(newEntry);
            }
        }
        return result;
    }
}
