/*
 * Fills a five-row wheel that is blank except for the units string at index 2; each row is built
 * from temp_simple_text, and its tempValue TextView is restyled and given text on every getItem
 * call.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zalvelio.www.ezonrunning.common.R;

/**
 * 带有字符串单位的简单滚轮适配器（单位显示在第三项）
 */
public class SimpleWheelStringUnitAdapter extends AbstractWheelTextAdapter {


	// 单位
	private String units;

	/**
	 * 构造函数
	 */
	public SimpleWheelStringUnitAdapter(Context context, String units) {
		super(context, R.layout.temp_simple_text, NO_RESOURCE);
		this.units = units;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// With NO_RESOURCE as the text id, the base call sets text only on a TextView root, so the
		// text is applied again below on the tempValue child.
		View view = super.getItem(index, cachedView, parent);
		TextView textView = view.findViewById(R.id.tempValue);
		configureTextView(textView);
		textView.setText(getItemText(index));
		return view;
	}

	@Override
	protected CharSequence getItemText(int index) {
		if (index == 2) {
			return units;
		} else {
			return "";
		}
	}

	@Override
	public int getItemsCount() {
		return 5;
	}

}
