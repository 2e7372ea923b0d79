package cn.zalvelio.www.ezonrunning.view.wheel.adapters;

import android.content.Context;
import android.text.TextUtils;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.utils.ResourceUtil;

/**
 * 带有数字范围的滚轮适配器
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	/** 默认最大值 */
	public static final int DEFAULT_MAX_VALUE = 9;

	/** 默认最小值 */
	private static final int DEFAULT_MIN_VALUE = 0;

	// 取值范围
	private int minValue;
	private int maxValue;

	// 格式
	private String format;
	private boolean isNeedAddZero = false;

	/**
	 * 默认构造函数
	 * @param context 上下文
	 */
	public NumericWheelAdapter(Context context) {
		this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	/**
	 * 构造函数
	 * @param context  上下文
	 * @param minValue 最小值
	 * @param maxValue 最大值
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	/**
	 * 构造函数
	 * @param context  上下文
	 * @param minValue 最小值
	 * @param maxValue 最大值
	 * @param format   文字格式
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);

		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.isNeedAddZero=false;
		// The color comes from a theme attribute and replaces DEFAULT_TEXT_COLOR.
		setTextColor(ResourceUtil.getColorFromAttr(context, R.attr.ezon_title_text_color));
	}

	/**
	 * 构造函数
	 * @param context  上下文
	 * @param minValue 最小值
	 * @param maxValue 最大值
	 * @param format   文字格式
	 * @param isNeedAddZero 是否需要补0
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, boolean isNeedAddZero) {
		super(context);

		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.isNeedAddZero=isNeedAddZero;
		setTextColor(ResourceUtil.getColorFromAttr(context, R.attr.ezon_title_text_color));
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// The index maps linearly onto the range: minValue 5 and index 3 give 8.
			int value = minValue + index;
			String item = "";
			// format is a String.format pattern taking one int, e.g. "%02d" turns 7 into "07".
			if (!TextUtils.isEmpty(format)) {
				item = String.format(format, value);
			}else{
				item = Integer.toString(value);
			}
			// Padding is added after formatting, so 7 becomes "07". Combined with a padded format
			// it gives "007".
			if(isNeedAddZero&&value<10){
				item = "0"+item;
			}
			return item;
		}
		return null;
	}

	public int getItemValue(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return minValue + index;
		}
		return 1;
	}

	@Override
	public int getItemsCount() {
		// Both ends are included: 0..9 gives 10 items. A maxValue below minValue gives zero or a
		// negative count.
		return maxValue - minValue + 1;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public int getMinValue() {
		return minValue;
	}

}
