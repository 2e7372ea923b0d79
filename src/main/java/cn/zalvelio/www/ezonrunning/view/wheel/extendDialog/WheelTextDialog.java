/*
 * Shows a single non-cyclic wheel of the given strings and reports the selected index to a
 * listener. The text color comes from the ezon_title_text_color theme attribute. No scrolling
 * listener is registered, so unlike the numeric dialogs nothing is submitted when a scroll
 * finishes. The selection is reported only when submitClick runs.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.ArrayWheelAdapter;

import com.cyrorio.lib.base.utils.ResourceUtil;

/**
 * 单滚轴文本选择
 * 
 */
public class WheelTextDialog extends BaseWheelDialog {

	private LinearLayout layout;
	private WheelView wheelView;
	private ArrayWheelAdapter<String> adapter;

	private WheelTextDialogListener listener;

	/**
	 * OnSelected gets the position in the items array given to the constructor; the caller looks
	 * up the string itself.
	 */
	public interface WheelTextDialogListener {
		void OnSelected(int index);
		void OnCancel();
	}

	// 构造
	public WheelTextDialog(final Context context, String[] items) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(
				R.layout.layout_wheel_text, null);

		wheelView = layout.findViewById(R.id.wheelView);

		adapter = new ArrayWheelAdapter<>(context, items);
		// The color is resolved from a theme attribute instead of a fixed value, so it follows the
		// dialog's theme.
		adapter.setTextColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color));
		wheelView.setViewAdapter(adapter);
		wheelView.setCyclic(false);

		loadView(layout);
	}
	

	// 取消点击时
	@Override
	protected void cancelClick() {
		if (listener != null) {
			listener.OnCancel();
		}
	}

	// 设置监听
	public WheelTextDialog setListener(WheelTextDialogListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * position indexes the items array and is not checked against its length here.
	 */
	public WheelTextDialog setValue(int position) {
		wheelView.setCurrentItem(position);
		return this;
	}

	// 提交时
	@Override
	protected void submitClick() {
		if (listener != null) {
			int index = wheelView.getCurrentItem();
			listener.OnSelected(index);
		}
	}
}
