/*
 * Converts a list of Movement.MovementRadar entries into RadarView entries and pushes them to the
 * view, together with fixed axis sizes and colors. The constructors apply background and fill
 * colors to the view at once; the data is drawn only when draw or drawData is called, and each
 * call rebuilds everything from the stored list.
 */
package cn.zalvelio.www.ezonrunning.utils;

import android.content.res.Resources;
import android.graphics.Color;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.RadarView;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图数据绑定类
 *
 */
public class RadarChartBinder {

    private RadarView radarView;
    private List<Movement.MovementRadar> movements;
    private boolean highlightFirst;

    public RadarChartBinder(RadarView radarView, List<Movement.MovementRadar> movements,
                            int backgroundColor, int fillColor, boolean highlightFirst) {
        this.radarView = radarView;
        this.movements = movements;
        this.radarView.setBackgroundColor(backgroundColor);
        radarView.setFillColor(fillColor);
        this.highlightFirst = highlightFirst;
    }

    /**
     * Takes the fill color from the theme attribute ezon_main_bg_color of the view's context.
     */
    public RadarChartBinder(RadarView radarView, List<Movement.MovementRadar> movements, int backgroundColor, boolean highlightFirst) {
        this(radarView, movements, backgroundColor, ResourceUtil.getColorFromAttr(radarView.getContext(), R.attr.ezon_main_bg_color)
        ,highlightFirst);
    }


    private Resources getResources() {
        return radarView.getResources();
    }

    public void draw() {
        drawData(false);
    }

    /**
     * The list is read at call time, so changes made to it show on the next call; an empty list
     * sends an empty data list to the view.
     */
    public void drawData(boolean animate) {
        int[] colors = new int[movements.size()];
        float[] values = new float[movements.size()];
        String[] titles = new String[movements.size()];
        // Entry i takes colorIds[i], so the list must hold at most five movements; a sixth would
        // index past this array.
        int[] colorIds = {R.color.radar_color1,
                R.color.radar_color2,
                R.color.radar_color3,
                R.color.radar_color4,
                R.color.radar_color5};

        for (int i = 0; i < movements.size(); i++) {
            Movement.MovementRadar radarData = movements.get(i);
            // getColor must give a hex color without the leading #, such as FF8800, or
            // Color.parseColor throws IllegalArgumentException.
            colors[i] = Color.parseColor("#" + radarData.getColor());
            values[i] = radarData.getValue();
            titles[i] = radarData.getTitle();
        }


        radarView.setAxisCircleLineWidth(getResources().getDimensionPixelSize(R.dimen.dp1));
        radarView.setAxisCircleRadius(getResources().getDimensionPixelSize(R.dimen.dp3));
        // All five axes get the same text_gray color.
        radarView.setAxisColors(new int[]{getResources().getColor(R.color.text_gray), getResources().getColor(R.color.text_gray), getResources().getColor(R.color.text_gray), getResources().getColor(R.color.text_gray), getResources().getColor(R.color.text_gray)});
        List<RadarView.RadarEntry> list = new ArrayList<>();
        int normalColor = ResourceUtil.getColorFromAttr(radarView.getContext(), R.attr.ezon_text_gray);
        int highlightColor = ResourceUtil.getColorFromAttr(radarView.getContext(), R.attr.ezon_title_text_color);
        for (int i = 0; i < values.length; i++) {
            RadarView.RadarEntry entry;
            // With highlightFirst false only the first entry uses normalColor and a false flag;
            // every other entry, and the first one when highlightFirst is true, uses
            // highlightColor and true.
            if (i == 0 && !highlightFirst) {
                entry = new RadarView.RadarEntry(values[i], titles[i], normalColor, false, getResources().getColor(colorIds[i]));
            } else {
                entry = new RadarView.RadarEntry(values[i], titles[i], highlightColor, true, getResources().getColor(colorIds[i]));
            }
            list.add(entry);
        }
        // draw passes false here, so only direct drawData(true) calls animate.
        radarView.setDataList(list, animate);
    }
}
