/*
 * Supplies wheel item text from a List, with rows built from the item_wheel_white_text layout; a
 * bind-text listener, when set, is used for every item, CharSequence ones included, and toString
 * is the last fallback.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.adapters;

import android.content.Context;

import cn.zalvelio.www.ezonrunning.common.R;

import java.util.List;

public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {

	private List<T> items;
	private OnBindTextListener<T> bindTextListener;

	public ListWheelAdapter(Context context, List<T> items) {
		// The text resource stays NO_RESOURCE, so the base getItem only sets text when this
		// layout's root is itself a TextView, and it skips configureTextView because the layout is
		// not TEXT_VIEW_ITEM_RESOURCE.
		super(context, R.layout.item_wheel_white_text);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.size()) {
			T item = items.get(index);
			if (bindTextListener != null) {
				return bindTextListener.onBindText(item);
			} else if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	public interface OnBindTextListener<T> {
		String onBindText(T item);
	}

	public void setBindTextListener(OnBindTextListener<T> bindTextListener) {
		this.bindTextListener = bindTextListener;
	}
}
