/*
 * Pager adapter that builds one page per text entry of a ViewEntity, each page being a vertical
 * column with an image above its caption. instantiateItem creates the page and adds it to the
 * container, destroyItem removes it, and the page view itself serves as the key object, which
 * isViewFromObject compares by identity.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.dataset.ViewEntity;

import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class ImagePageAdapter extends PagerAdapter {

    private ViewEntity entity;
    private Context context;
    private ViewGroup.LayoutParams curParams;
    private int screenWidth;
    private int dp8;

    public ImagePageAdapter(Context context, ViewEntity entity) {
        super();
        this.context = context;
        this.entity = entity;
        screenWidth = DeviceUtils.getScreenWidth(context);
        dp8 = context.getResources().getDimensionPixelSize(R.dimen.dp8);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count comes from the text list only; instantiateItem guards against a shorter
        // image list.
        return entity.getTextList().length;
    }
    public ViewGroup.LayoutParams getCurParams() {
        return curParams;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions past either array return null instead of throwing an index error.
        if(position >= entity.getImageList().length || position >= entity.getTextList().length){
            return null;
        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView imageView = new ImageView(context);
        TextView textView = new TextView(context);
        textView.setTextColor(ResourceUtil.getColorFromAttr(context, R.attr.ezon_text_gray));
        textView.setPadding(15, 15, 15, 15);
        textView.setText(entity.getTextList()[position]);
        textView.setGravity(Gravity.CENTER);
        imageView.setImageResource(entity.getImageList()[position]);
        // Image box is half the screen width minus 20 px, and 1.8 times as tall: on a 1080 px
        // screen that is 520 x 936 px.
        int viewRawWidth = (int)(screenWidth/2f - 20);
        int viewRawHeight = (int)(viewRawWidth * 1.8f);
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(viewRawWidth,viewRawHeight);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        linearLayout.addView(imageView, viewParams);
        linearLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Keeps the container's layout params after each page is added; getCurParams returns them.
        curParams = container.getLayoutParams();
        return linearLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
