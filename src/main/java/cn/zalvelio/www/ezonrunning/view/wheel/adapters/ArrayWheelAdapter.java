/*
 * Supplies wheel item text from a fixed array: the base adapter asks getItemText for each index it
 * shows, and this class returns CharSequence items as they are, passes other items to the optional
 * formater, or falls back to toString.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.adapters;

import android.content.Context;

/**
 * 数组滚轮适配器
 *
 * @param <T> 项目类型
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
	/** 项目 */
	private T items[];

    /** 格式器 */
    public OnItemFormatListener<T> formater;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param items 数组项目
	 */
	public ArrayWheelAdapter(Context context, T items[]) {
		super(context);
		
		this.items = items;
	}

	
	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			T item = items[index];
			// CharSequence items are checked first, so a formater only changes how non-text items
			// are shown.
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			} else if (formater != null) {
			    return formater.formatItem(item);
            }
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	
	public interface OnItemFormatListener <T> {
		CharSequence formatItem(T item);	}
}
