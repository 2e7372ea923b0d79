/*
 * Shows a list of images full screen, one swipeable page per image, with a row of dots marking the
 * current page. start packs the items and the starting index into the Intent, and initView reads
 * them back under the same keys. initView then fills an ImagePreviewAdapter, sizes the dot
 * indicator and selects the starting page. Finally it attaches ImagePreviewPageChangeListener,
 * which reads the activity's indicator field directly to move the dot after each swipe.
 */
package cn.zalvelio.www.ezonrunning.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.view.ViewPagerPointIndicator;

import com.zalvelio.health.android.R;
import com.cyrorio.lib.base.ui.base.BaseActivity;

import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity {
    
    /**
     * The extra keys used here must match the ones initView reads. position is the index of the
     * page to show first.
     */
    public static void start(Context context, ArrayList<ImagePreviewItem> items, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("args_items", items);
        intent.putExtra("args_position", position);

        context.startActivity(intent);
    }

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(cn.zalvelio.www.ezonrunning.R.id.view_pager_indicator)
    ViewPagerPointIndicator view_pager_indicator;

    @Override
    protected int activityResId() {
        return cn.zalvelio.www.ezonrunning.R.layout.activity_image_preview;
    }

    @Override
    protected boolean isTranslucentStatus() {
        return true;
    }

    @Override
    protected int topBarId() {
        return 0;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Without the items extra, no adapter is set and the pager and indicator stay empty.
        if (!this.getIntent().hasExtra("args_items")) {
            return;
        }
        ImagePreviewAdapter adapter = new ImagePreviewAdapter(this.getSupportFragmentManager());
        ArrayList<ImagePreviewItem> items = this.getIntent().getParcelableArrayListExtra("args_items");
        adapter.addItems(items);

        int position = this.getIntent().getIntExtra("args_position", 0);
        // An empty list hides the indicator. The adapter is still attached, with zero pages.
        if (items.size() == 0) {
            this.view_pager_indicator.setVisibility(View.GONE);
        }
        this.view_pager_indicator.setMPointSum(items.size());
        // The dot is set by hand because setCurrentItem runs before the page listener is added, so
        // the listener never sees the starting page.
        this.view_pager_indicator.setMPointIndex(position);

        this.view_pager.setAdapter(adapter);
        this.view_pager.setCurrentItem(position);
        this.view_pager.addOnPageChangeListener(new ImagePreviewPageChangeListener(this));
    }
}
