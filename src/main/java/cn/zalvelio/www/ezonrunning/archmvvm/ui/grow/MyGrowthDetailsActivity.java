package cn.zalvelio.www.ezonrunning.archmvvm.ui.grow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.GrowthViewModel;
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule;

import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.zalvelio.protocbuf.entity.UserPointOuterClass;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The growth value records, one row each, newest first; scrolling to the end loads the next page.
 */
public class MyGrowthDetailsActivity extends BaseActivity {
    @Inject
    GrowthViewModel viewModel;

    private final List<UserPointOuterClass.EzonGrowthLevelDetailModel> items = new ArrayList<>();

    public static void show(Context context) {
        context.startActivity(new Intent(context, MyGrowthDetailsActivity.class));
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_my_growth_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        DaggerAccountComponent.builder().setModule(new FragmentViewModelModule(this)).build().inject(this);
        observeToastAndLoading(viewModel);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView textView = new TextView(parent.getContext());
                textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(textView) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position).getQueryTime());
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= items.size() - 1) {
                    viewModel.loadMore();
                }
            }
        });
        viewModel.getLevelDetails().observe(this, list -> {
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
        });
        viewModel.refresh();
    }
}
