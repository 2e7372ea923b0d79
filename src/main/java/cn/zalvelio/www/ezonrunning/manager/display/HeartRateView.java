/*
 * Fills a shared sport layout with a duration-and-calories view. The constructor looks up the text
 * views, hides the left and right slots, sets fonts and starting text, and reads the training
 * heart-rate limit once. Later, showHeartRate recolours and rewrites the heart value for each
 * reading, and reset returns it to the fixed placeholder text and colour. showSportData writes
 * elapsed time into the main slot and calories into the centre slot. Location and marker callbacks
 * keep the empty bodies inherited from the base class, so nothing here touches a map.
 */
package cn.zalvelio.www.ezonrunning.manager.display;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.utils.HeartRateZoneCalculator;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

public class HeartRateView extends BaseSportListener {
    private TextView leftValue, mainValue, mainSubValue,centerValue,centerSubValue, heartValue,rightValue;
    private ImageView heartIcon;
    private int maxHr = 0;
    private int displayMode;
    private int sportType;
    private HeartRateZoneCalculator zoneColors;
    private View leftParent;

    /**
     * parent must contain every id looked up below, because the views are used without null
     * checks. The main value starts at 00:00, and its size comes from the dp64 dimension in
     * pixels, so it scales with screen density.
     */
    public   HeartRateView(ViewGroup parent, HeartRateZoneCalculator zoneColors, int sportType, int displayMode) {
        this.displayMode = displayMode;
        this.sportType = sportType;
        this.zoneColors = zoneColors;
        leftValue = parent.findViewById(R.id.tv_left);
        leftParent = parent.findViewById(R.id.parentLeft);
        rightValue = parent.findViewById(R.id.tv_right);
        mainValue = parent.findViewById(R.id.tv_main);
        mainSubValue = parent.findViewById(R.id.tv_main_sub);
        centerValue = parent.findViewById(R.id.tv_center);
        centerSubValue = parent.findViewById(R.id.tv_center_sub);
        heartValue = parent.findViewById(R.id.tv_value);
        heartIcon = parent.findViewById(R.id.iv_yi_hr);
        heartValue.setTextColor(Color.parseColor("#ec3251"));
        heartValue.setText(LibAppHelper.getString(R.string.com_gen_text372));
        heartValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        mainValue.setText("00:00");
        TypeFaceUtils.loadTypeface(new TextView[]{mainValue, heartValue}, "font/text_main.otf");
        mainValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,parent.getContext().getResources().getDimensionPixelSize(R.dimen.dp64));
        leftParent.setVisibility(View.GONE);
        leftValue.setVisibility(View.INVISIBLE);
        rightValue.setVisibility(View.INVISIBLE);
        centerValue.setVisibility(View.VISIBLE);
        // The limit is read once, so a changed training heart-rate setting only takes effect for a
        // new instance.
        maxHr = FormatUtils.getTrainingHeartRate();
    }

    @Override
    public void reset() {
        heartValue.setTextColor(Color.parseColor("#ec3251"));
        heartValue.setText(LibAppHelper.getString(R.string.com_gen_text372));
        heartIcon.setVisibility(View.GONE);
    }

    @Override
    public void showHeartRate(int hr) {
        heartValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
        boolean isDanger = false;
        // The warning icon shows only when hr is at most maxHr and no more than 10 below it. With
        // maxHr 180, readings 170 to 180 show it, while 169 and 181 do not.
        if (hr <= maxHr) {
            isDanger = hr >= maxHr - 10;
        }
        heartIcon.setVisibility(isDanger ? View.VISIBLE : View.GONE);
        // The colour comes from the zone calculator for this exact reading, and the text is the
        // bare integer with no unit.
        heartValue.setTextColor(zoneColors.getZoneColor(hr));
        heartValue.setText("" + hr);

    }

    @Override
    public void showSportData(AppSportDataInfo appSportDataInfo) {
        // The int cast truncates calories toward zero, so 152.9 shows as 152 kcal.
        mainValue.setText(DateUtils.convertTime(appSportDataInfo.getTime()));
        mainSubValue.setText(LibAppHelper.getString(R.string.text_duration));
        centerValue.setText((int) appSportDataInfo.getKcal()+" kcal");
        centerSubValue.setText(LibAppHelper.getString(R.string.com_gen_text182));

    }
}
