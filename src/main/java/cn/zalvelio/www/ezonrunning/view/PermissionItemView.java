/*
 * A permission row that inflates a layout with a title, a justified description, a toggle switch
 * or a set button, and an image pager. Title and description may come from XML attributes. Switch
 * changes are forwarded to one item-level listener with this row as the source. setSwitch can
 * change the switch without firing that listener, and updateStatus flips the set button between
 * its done and actionable looks.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.common.R2;
import cn.zalvelio.www.ezonrunning.view.dataset.ViewEntity;

import com.cyrorio.lib.base.app.LibAppHelper;

/** @Description 权限设置item */
public class PermissionItemView extends FrameLayout {

	@BindView(R2.id.tv_permission_title)
	TextView tvPermissionTitle;
	@BindView(R2.id.switch_toggle)
	SwitchView switchToggle;
	@BindView(R2.id.btn_set)
	TextView btnSet;
	@BindView(R2.id.tv_permission_desc)
	JustifyTextView tvPermissionDesc;
	@BindView(R2.id.vp_parent)
	CustomViewPager vpParent;
	/**
	 * The adapter that turns SwitchView clicks into OnSwitchCheckedChangeListener calls; it is
	 * rebuilt on each non-null registration and set to null on removal.
	 */
	private SwitchView.OnSwitchClickListener checkedChangeListener;
	private ImagePageAdapter imagePageAdapter = null;

	public interface OnSwitchCheckedChangeListener {
		void onCheckedChanged(PermissionItemView permissionItemView, boolean isChecked);
	}

	private OnSwitchCheckedChangeListener mOnSwitchCheckedChangeListener;

	public PermissionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public PermissionItemView(Context context) {
		super(context);
		init(null);
	}

	public PermissionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private String autoSplitText(final TextView tv) {
		final String rawText = tv.getText().toString(); // 原始文本
		final Paint tvPaint = tv.getPaint(); // paint，包含字体等信息
		final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); // 控件可用宽度

		// 将原始文本按行拆分
		String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
		StringBuilder sbNewText = new StringBuilder();
		float lineWidth = 0;
		for (String rawTextLine : rawTextLines) {
			if (tvPaint.measureText(rawTextLine) <= tvWidth) {
				// 如果整行宽度在控件可用宽度之内，就不处理了
				sbNewText.append(rawTextLine);
			} else {
				// 如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
				for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
					char ch = rawTextLine.charAt(cnt);
					lineWidth += tvPaint.measureText(String.valueOf(ch));
					if (lineWidth <= tvWidth) {
						sbNewText.append(ch);
					} else {
						sbNewText.append("\n");
						lineWidth = 0;
						--cnt;
					}
				}
			}
			sbNewText.append("\n");
		}

		// 把结尾多余的\n去掉
		if (!rawText.endsWith("\n")) {
			sbNewText.deleteCharAt(sbNewText.length() - 1);
		}
		return sbNewText.toString();
	}

	private void init(AttributeSet attrs) {
		View containerView = LayoutInflater.from(getContext()).inflate(R.layout.item_permission, PermissionItemView.this, false);
		addView(containerView);
		// Binding must come after addView, because the bound ids live in the inflated child.
		ButterKnife.bind(this);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PermissionItemView);
			setTitle(a.getString(R.styleable.PermissionItemView_permission_title));
			setDesc(a.getString(R.styleable.PermissionItemView_permission_desc));
			a.recycle();
		}
		// A starting page margin; setViewEntity later sets a different one.
		vpParent.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp50));
	}

	private void initCheckedChangeListener() {
		checkedChangeListener = new SwitchView.OnSwitchClickListener() {
			@Override
			public void onSwitch(SwitchView v, boolean isChecked) {
				if (mOnSwitchCheckedChangeListener != null) {
					mOnSwitchCheckedChangeListener.onCheckedChanged(PermissionItemView.this, isChecked);
				}
			}
		};
	}

	public boolean isChecked() {
		return switchToggle.isChecked();
	}

	public void setDesc(String desc) {
		tvPermissionDesc.setText(desc);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		tvPermissionTitle.setEnabled(enabled);
		tvPermissionDesc.setEnabled(enabled);
		// btnSet is left out, so its enabled state is not changed here.
		switchToggle.setEnabled(enabled);
	}
	public void setIsToggle(Boolean isToggle) {
		// Exactly one of the button and the switch is shown. A null argument throws
		// NullPointerException on unboxing.
		btnSet.setVisibility(isToggle ? View.GONE : View.VISIBLE);
		switchToggle.setVisibility(isToggle ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setOnClickListener(@Nullable OnClickListener l) {
		// Clicks on the row itself are not wired; the listener goes to the set button, which is
		// made clickable. This undoes the setClickable(false) from updateStatus(true).
		btnSet.setOnClickListener(l);
		btnSet.setClickable(true);
	}

	public void setOnItemClickListener(OnClickListener l) {
		// Attaches only if the button is visible at call time, so call setIsToggle(false) first.
		if (btnSet.getVisibility() == View.VISIBLE) {
			btnSet.setOnClickListener(l);
		}
	}
	public void setOnSwitchCheckedChangeListener(OnSwitchCheckedChangeListener l) {
		mOnSwitchCheckedChangeListener = l;
		if (l == null) {
			checkedChangeListener = null;
			switchToggle.setOnSwitchClickListener(null);
		} else {
			initCheckedChangeListener();
			switchToggle.setOnSwitchClickListener(checkedChangeListener);
		}
	}

	public void setSwitch(boolean checked) {
		setSwitch(checked, true);
	}

	public void setSwitch(boolean checked, boolean showAnimation) {
		if (!showAnimation) {
			// With animation off, the switch's listener is removed around the change so no
			// item-level callback can run from it. It is then restored with checkedChangeListener,
			// which is null if no listener was ever set.
			switchToggle.setOnSwitchClickListener(null);
		}
		switchToggle.setChecked(checked, showAnimation);
		if (!showAnimation) {
			switchToggle.setOnSwitchClickListener(checkedChangeListener);
		}
	}

	public void setTitle(String title) {
		tvPermissionTitle.setText(title);
	}

	public void setTitleColor(int titleColorId) {
		// The argument goes straight to setTextColor as a color value, and 0 leaves the current
		// color.
		if (titleColorId != 0) {
			tvPermissionTitle.setTextColor(titleColorId);
		}
	}

	public void setViewEntity(ViewEntity viewEntity) {
		// The pager is shown only when both the image and text arrays are non-empty; otherwise its
		// visibility is left unchanged.
		if (viewEntity.getImageList().length > 0 && viewEntity.getTextList().length > 0) {
			vpParent.setVisibility(VISIBLE);
			// The offscreen limit equals the page count, so every page stays built.
			vpParent.setOffscreenPageLimit(viewEntity.getTextList().length);
			imagePageAdapter = new ImagePageAdapter(getContext(), viewEntity);
			vpParent.setAdapter(imagePageAdapter);
			vpParent.setPageMargin(getResources().getDimensionPixelSize(R.dimen.dp40));
			vpParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// A one-shot listener: it removes itself first, then after the first layout it
					// applies the adapter's size and fades the pager in over 1000 ms.
					vpParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					vpParent.setLayoutParams(imagePageAdapter.getCurParams());
					vpParent.animate().alpha(1).setDuration(1000).start();
				}
			});
		}
	}

	public void updateStatus(boolean status) {
		// True shows the done text and background and makes the button unclickable; false restores
		// the set label and makes it clickable.
		if (status) {
			btnSet.setText(LibAppHelper.getString(R.string.com_gen_text461));
			btnSet.setBackground(getResources().getDrawable(R.drawable.bg_ezon_bg_color_click));
			btnSet.setClickable(false);
		} else {
			btnSet.setText(LibAppHelper.getString(R.string.set));
			btnSet.setBackground(getResources().getDrawable(R.drawable.bg_btn_login_green_click));
			btnSet.setClickable(true);
		}
	}
}
