package cn.zalvelio.www.ezonrunning.view.wheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorio.lib.base.utils.DeviceUtils;

/**
 * 滚轮文本适配器
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {
	/** 使用TextView作为项目视图 */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

	/** 无资源的占位符 */
	protected static final int NO_RESOURCE = 0;

	/** 默认文字颜色 */
	public static final int DEFAULT_TEXT_COLOR = 0xFF101010;

	/** 标签颜色 */
	public static final int LABEL_COLOR = 0xFF700070;

	/** 默认文本大小*/
	public static final int DEFAULT_TEXT_SIZE = 24;
	
	/** 上下文 */
	protected Context context;

	/** 布局填充器 */
	protected LayoutInflater inflater;

	/** 项目布局资源ID */
	protected int itemResourceId;

	/** 项目文本资源ID */
	protected int itemTextResourceId;

	/** 空项目资源ID */
	protected int emptyItemResourceId;

	/** 文本颜色 */
	private int textColor = DEFAULT_TEXT_COLOR;

	/** 文本大小 */
	private int textSize = DEFAULT_TEXT_SIZE;

	/**
	 * 创建一个带有默认项目布局的新的滚轮文本适配器
	 * @param context 上下文
	 */
	protected AbstractWheelTextAdapter(Context context) {
		// Items built this way are plain TextViews created in code, so configureTextView styles
		// them on every bind.
		this(context, TEXT_VIEW_ITEM_RESOURCE);
	}

	/**
	 * 创建一个新的滚轮文本适配器
	 * @param context 上下文
	 * @param itemResource  项目布局资源ID
	 */
	protected AbstractWheelTextAdapter(Context context, int itemResource) {
		// With NO_RESOURCE as the text ID, the root of the inflated item layout must itself be the
		// TextView.
		this(context, itemResource, NO_RESOURCE);
	}

	/**
	 * 创建一个新的滚轮文本适配器
	 * @param context 上下文
	 * @param itemResource  项目布局资源ID
	 * @param itemTextResource  项目文本资源ID
	 */
	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		itemResourceId = itemResource;
		itemTextResourceId = itemTextResource;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 如果给定资源ID是NO_RESOURCE且视图是TextView则返回它，否则就尝试着返回指定资源ID的TextView视图
	 * @param view 项目视图
	 * @param textResource 文本资源ID
	 * @return 对应的TextView，没有则返回null
	 */
	private TextView getTextView(View view, int textResource) {
		TextView text = null;
		try {
			// NO_RESOURCE means the item view itself holds the text. If that view is not a
			// TextView, null is returned and the item shows no text.
			if (textResource == NO_RESOURCE && view instanceof TextView) {
				text = (TextView) view;
			} else if (textResource != NO_RESOURCE) {
				text = view.findViewById(textResource);
			}
		} catch (ClassCastException e) {
			throw new IllegalStateException(
					"AbstractWheelAdapter requires the resource ID to be a TextView", e);
		}

		return text;
	}

	/**
	 * 使用指定资源ID解析父项视图
	 * @param res 资源标识
	 * @param parent 父视图
	 * @return 解析视图
	 */
	private View getView(int res, ViewGroup parent) {
		// NO_RESOURCE (0) produces no view, and callers get null back.
		switch (res) {
		case NO_RESOURCE:
			return null;
		case TEXT_VIEW_ITEM_RESOURCE:
			return (TextView) new TextView(context);
		default:
			// attachToRoot is false because the wheel adds the view itself. The parent only
			// supplies layout params.
			return inflater.inflate(res, parent, false);
		}
	}

	/**
	 * 根据给定的文本视图来配置可视属性
	 * 
	 * @param view 文本视图
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		// 10dp top and bottom padding sets the row height together with the text size, e.g. 24sp
		// text plus 20dp of padding.
		view.setPadding(0, DeviceUtils.dip2px(context, 10), 0, DeviceUtils.dip2px(context, 10));
		view.setLines(1);
		view.setTypeface(Typeface.DEFAULT, 0);
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getView(emptyItemResourceId, parent);
		}
		// Only views created in code get styled, so styles defined in inflated layouts are left as
		// they are.
		if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE
				&& convertView instanceof TextView) {
			configureTextView((TextView) convertView);
		}

		return convertView;
	}
	
	/**
	 * 检索空项的布局资源ID
	 * @return the empty item resource or NO_RESOURCE if it was disabled
	 */
	public int getEmptyItemResource() {
		return emptyItemResourceId;
	}

	@Override
	public View getItem(int index, View view, ViewGroup parent) {
		// An out-of-range index returns null and leaves the passed view untouched.
		if (index >= 0 && index < getItemsCount()) {
			if (view == null) {
				view = getView(itemResourceId, parent);
			}
			TextView text = getTextView(view, itemTextResourceId);
			if (text != null) {
				CharSequence itemText = getItemText(index);

				// Null text from a subclass is shown as an empty string.
				if (itemText == null) {
					itemText = "";
				}
				
				text.setText(itemText);

				// Styling runs again on every bind, so later setTextColor or setTextSize calls
				// reach reused views too.
				if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
					configureTextView(text);
				}
			}
			return view;
		}
		return null;
	}

	/**
	 * 检索项目布局资源ID
	 * @return the item resource or 0 if it was disabled
	 */
	public int getItemResource() {
		return itemResourceId;
	}

	/**
	 * 返回项目文本
	 * @param index 项目索引
	 * @return 所提供索引的项目文本
	 */
	protected abstract CharSequence getItemText(int index);

	/**
	 * 检索项目文本资源ID
	 * @return the item text resource or 0 if it was disabled
	 */
	public int getItemTextResource() {
		return itemTextResourceId;
	}

	/**
	 * 返回文本颜色
	 * @return  文本颜色
	 */
	public int getTextColor() {
		return textColor;
	}

	public int getTextSize() {
		return textSize;
	}

	/**
	 * 设置当前项空项的布局资源
	 * @param emptyItemResourceId 资源ID
	 *            (use {@link AbstractWheelTextAdapter#NO_RESOURCE} to disable empty items)
	 */
	public void setEmptyItemResource(int emptyItemResourceId) {
		this.emptyItemResourceId = emptyItemResourceId;
	}

	/**
	 * 设置项布局资源
	 * @param itemResourceId  资源ID
	 *            (use {@link AbstractWheelTextAdapter#TEXT_VIEW_ITEM_RESOURCE} or
	 *            {@link AbstractWheelTextAdapter#NO_RESOURCE} to disable items)
	 */
	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	/**
	 * 设置项文本资源
	 * @param itemTextResourceId 资源ID
	 *            (use {@link AbstractWheelTextAdapter#NO_RESOURCE} to disable item text)
	 */
	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/**
	 * 设置文本颜色
	 * @param textColor 文本颜色
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/**
	 * 设置文字大小
	 * @param textSize 文字大小
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

}
