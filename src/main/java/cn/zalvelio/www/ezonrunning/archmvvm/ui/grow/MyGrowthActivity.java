package cn.zalvelio.www.ezonrunning.archmvvm.ui.grow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.GrowthViewModel;
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule;

import com.cyrorio.lib.base.ui.base.BaseActivity;

import javax.inject.Inject;

/**
 * The user's growth summary; the details row opens MyGrowthDetailsActivity.
 */
public class MyGrowthActivity extends BaseActivity {
    @Inject
    GrowthViewModel viewModel;

    public static void show(Context context) {
        context.startActivity(new Intent(context, MyGrowthActivity.class));
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_my_growth;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        DaggerAccountComponent.builder().setModule(new FragmentViewModelModule(this)).build().inject(this);
        observeToastAndLoading(viewModel);
        // The summary is only fetched while observed; it carries no field to show yet.
        viewModel.getSummary().observe(this, summary -> { });
        findViewById(R.id.tv_growth_details).setOnClickListener(v -> MyGrowthDetailsActivity.show(this));
        viewModel.loadSummary();
    }
}
