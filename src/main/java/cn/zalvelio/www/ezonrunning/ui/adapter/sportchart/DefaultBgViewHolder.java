/*
 * Shows a full-width placeholder image in place of a chart; the image is picked by whether the app
 * language is Chinese. bindContent() resolves the image from a theme attribute, sizes the
 * ImageView to the screen width while keeping the image's aspect ratio, and colors the introduce
 * container with the sport background color. Clicks go to the parent_chart container, and
 * startAnim() does nothing.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;

import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.MetaDataUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class DefaultBgViewHolder extends BaseChartViewHolder {

    @BindView(R.id.parent_chart)
    View parentChart;

    @BindView(R.id.iv_default_bg)
    ImageView ivDefaultBg;

    public DefaultBgViewHolder(View itemView) {
        super(itemView);
    }

    private void updateBgImage() {
        int defaultImageResId = ResourceUtil.getColorResIdFromAttr(itemView.getContext(), MetaDataUtils.isZhLanguage() ? R.attr.bg_indoor_hr_default_zh : R.attr.bg_indoor_hr_default_en);
        ivDefaultBg.setImageResource(defaultImageResId);


        // The bitmap is decoded only to read its pixel size. The height is scaled as imgHeight *
        // screenWidth / imgWidth, multiplying first to keep integer precision; for example, a 750
        // x 400 image on a 1080 px screen gives 576.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), defaultImageResId);
        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();
        int screenWidth = DeviceUtils.getScreenWidth(getContext());
        int dstWidth = screenWidth;
        int dstHeight = (imgHeight * screenWidth) / imgWidth;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivDefaultBg.getLayoutParams();
        layoutParams.width = dstWidth;
        layoutParams.height = dstHeight;
        ivDefaultBg.setLayoutParams(layoutParams);
    }

    @Override
    public void bindContent(int position) {
        updateBgImage();
        parentIntroduce.setBackgroundColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_sport_bg_color));
    }

    @Override
    protected View getClickTargetView() {
        return parentChart;
    }

    @Override
    public void startAnim() {
    }
}
