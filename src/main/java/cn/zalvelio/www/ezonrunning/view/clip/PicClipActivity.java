package cn.zalvelio.www.ezonrunning.view.clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.utils.BitmapCache;

import com.cyrorio.lib.base.ui.base.BaseActivity;

/**
 * Clips the picture at KEY_PATH to the picWidth:picHeight ratio around its centre and scales it to
 * picWidth x picHeight. On confirm the result goes to BitmapCache under "data" with RESULT_OK.
 */
public class PicClipActivity extends BaseActivity {
    private Bitmap source;

    public static void show(Activity activity, String filePath, int picWidth, int picHeight, int requestCode) {
        Intent intent = new Intent(activity, PicClipActivity.class);
        intent.putExtra("KEY_PATH", filePath);
        intent.putExtra("KEY_WIDTH", picWidth);
        intent.putExtra("KEY_HEIGHT", picHeight);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_pic_clip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        source = BitmapFactory.decodeFile(getIntent().getStringExtra("KEY_PATH"));
        ImageView ivClip = findViewById(R.id.iv_clip);
        ivClip.setImageBitmap(source);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (source != null) {
                BitmapCache.getInstance().put("data", clip(source,
                        getIntent().getIntExtra("KEY_WIDTH", 120), getIntent().getIntExtra("KEY_HEIGHT", 120)));
                setResult(RESULT_OK);
            }
            finish();
        });
    }

    static Bitmap clip(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = (int) ((long) w * height / width);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * width / height);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }
}
