/*
 * Shows an HrCountView in a test layout and builds sample heart-rate data in initView.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.os.Bundle;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.HrCountView;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {

    @BindView(R.id.wevebackview)
    HrCountView wevebackview;
    @Override protected int topBarId() {
        return cn.zalvelio.www.http.R.id.title_bar;
    }
    @Override protected boolean isTranslucentStatus() {
        return true;
    }
    @Override
    protected int activityResId() {
        return R.layout.test_main;
    }

    @Override protected void onPause() {
        super.onPause();
        // releaseLock and addLock pair with onPause and onResume, so the lock is held only while
        // the activity is in the foreground.
        releaseLock();
    }

    @Override protected void onResume() {
        super.onResume();
        addLock();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override public void onRightClick() {
    }

    @Override protected void initView(Bundle savedInstanceState) {
        // Builds 50 samples: x runs from 120 to 218 in steps of 2, and y is a random float in [1,
        // 3) because Math.random() returns a value in [0, 1).
        List<Movement.HeartRateCount> list = new ArrayList<>();
        for(int i= 0; i< 50; i++) {

           Movement.HeartRateCount c =  Movement.HeartRateCount.newBuilder()
                .setX(120 + 2 * i)
                .setY((float) (Math.random() * 2 + 1))
                .build();
           list.add(c);
        }
    }
}
