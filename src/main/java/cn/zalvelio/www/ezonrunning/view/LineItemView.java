package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * One row of a settings list: an optional left icon, a title (or an editable title) with a detail
 * line under it, then on the right a value text, a tips text with a red point, and a switch or an
 * arrow as the show type says.
 * Show types: 1 a switch; 2 an arrow with the tips and red point; 3 the title only; 4 an arrow;
 * 5 the value text only.
 */
public class LineItemView extends LinearLayout {

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(LineItemView lineItemView, boolean isChecked);
    }

    private final ImageView ivLeft;
    private final TextView tvTitle;
    private final EditText etLineTitle;
    private final TextView tvDetail;
    private final TextView lineText;
    private final View redPoint;
    private final TextView tvTips;
    private final TextView tvRight;
    private final SwitchCompat switchView;
    private final TextView tvArrow;
    private OnSwitchCheckedChangeListener switchListener;
    private boolean notifySwitch = true;

    public LineItemView(Context context) {
        this(context, null);
    }

    public LineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);

        ivLeft = new ImageView(context);
        ivLeft.setVisibility(GONE);
        addView(ivLeft, new LayoutParams(dp(24), dp(24)));

        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        tvTitle = new TextView(context);
        etLineTitle = new EditText(context);
        etLineTitle.setVisibility(GONE);
        tvDetail = new TextView(context);
        tvDetail.setVisibility(GONE);
        titles.addView(tvTitle);
        titles.addView(etLineTitle);
        titles.addView(tvDetail);
        addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        lineText = new TextView(context);
        lineText.setVisibility(GONE);
        addView(lineText);
        redPoint = new View(context);
        redPoint.setBackgroundColor(0xFFFF3B30);
        redPoint.setVisibility(GONE);
        addView(redPoint, new LayoutParams(dp(6), dp(6)));
        tvTips = new TextView(context);
        tvTips.setVisibility(GONE);
        addView(tvTips);
        tvRight = new TextView(context);
        addView(tvRight);
        switchView = new SwitchCompat(context);
        switchView.setId(cn.zalvelio.www.ezonrunning.R.id.line_switch); // a row's switch, found by its id
        switchView.setSaveEnabled(false); // the rows of a page share the id: none restores another's state
        switchView.setVisibility(GONE);
        switchView.setOnCheckedChangeListener(this::onSwitchChanged);
        addView(switchView);
        tvArrow = new TextView(context);
        tvArrow.setText(">");
        addView(tvArrow);
        // A row that the code gives no title shows the layout's android:text; a checkable one its switch.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.checkable});
        tvTitle.setText(a.getText(0));
        if (a.getBoolean(1, false)) {
            setShowType(1);
        }
        a.recycle();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void onSwitchChanged(CompoundButton button, boolean isChecked) {
        if (notifySwitch && switchListener != null) {
            switchListener.onCheckedChanged(this, isChecked);
        }
    }

    public void setShowType(int showType) {
        switchView.setVisibility(showType == 1 ? VISIBLE : GONE);
        tvArrow.setVisibility(showType == 2 || showType == 4 ? VISIBLE : GONE);
        tvRight.setVisibility(showType == 3 ? GONE : VISIBLE);
        tvTips.setVisibility(showType == 2 && !TextUtils.isEmpty(tvTips.getText()) ? VISIBLE : GONE);
    }

    public void setLineTitle(String title) {
        tvTitle.setText(title);
    }

    public String getLineTitle() {
        return tvTitle.getText().toString();
    }

    public void setTitleTextSize(float size) {
        tvTitle.setTextSize(size);
    }

    public EditText getEtLineTitle() {
        return etLineTitle;
    }

    public void setLineDetail(String detail) {
        tvDetail.setText(detail);
        tvDetail.setVisibility(TextUtils.isEmpty(detail) ? GONE : VISIBLE);
    }

    public TextView getLineText() {
        return lineText;
    }

    public void setLineRightText(String text) {
        tvRight.setText(text);
    }

    public String getLineRightText() {
        return tvRight.getText().toString();
    }

    public void setLineRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setLingRightHint(String hint) {
        tvRight.setHint(hint);
    }

    public void setTips(String tips) {
        tvTips.setText(tips);
        tvTips.setVisibility(TextUtils.isEmpty(tips) ? GONE : VISIBLE);
    }

    public void setHaveRedPoint(boolean haveRedPoint) {
        redPoint.setVisibility(haveRedPoint ? VISIBLE : GONE);
    }

    /** Shows the icon on the left of the title. */
    public void getIvLeft(Drawable drawable) {
        ivLeft.setImageDrawable(drawable);
        ivLeft.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setSwitch(boolean checked) {
        setSwitch(checked, true);
    }

    /** With notify false the switch listener is not told of this change. */
    public void setSwitch(boolean checked, boolean notify) {
        notifySwitch = notify;
        switchView.setChecked(checked);
        notifySwitch = true;
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setOnSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        this.switchListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        switchView.setEnabled(enabled);
    }
}
