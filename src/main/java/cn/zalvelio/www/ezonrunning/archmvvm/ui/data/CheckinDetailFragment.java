/*
 * Shows the lap list for one recorded sport session, with tabs that switch between automatic and
 * manual laps. The fragment reads its session entity from the arguments and injects the view
 * model. It then observes the movement data, which rebuilds the tabs, the auto and manual lap
 * lists and their pace statistics. For timed-section sport types that have no recorded laps, it
 * splits the total distance into fixed 1 km or 2 km manual sections. A tab selection copies one
 * prepared list and its average and fastest pace into the fields the adapter reads. For sharing,
 * each row is rendered separately and the row images are stacked into one bitmap.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel;
import cn.zalvelio.www.ezonrunning.di.component.DataComponentImpl;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DataViewModelModule;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.ui.adapter.LapViewHolder;
import cn.zalvelio.www.ezonrunning.ui.fragment.BaseShareFragment;
import cn.zalvelio.www.ezonrunning.view.indicator.CommonTabLayout;
import cn.zalvelio.www.ezonrunning.view.indicator.listener.CustomTabEntity;
import cn.zalvelio.www.ezonrunning.view.indicator.listener.OnTabSelectListener;
import cn.zalvelio.www.ezonrunning.view.indicator.listener.TabEntity;
import cn.zalvelio.www.ezonrunning.view.utils.OnScreenShotEndListener;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.common.ExecutorManager;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CheckinDetailFragment extends BaseShareFragment implements OnTabSelectListener {
    @Inject
    SportMovementViewModel viewModel;
    @BindView(com.zalvelio.health.android.R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.checkin_indicator_parent)
    CommonTabLayout checkin_indicator_parent;

    /**
     * Latest movement data from the view model; showData reads it, so it must be set before that
     * call.
     */
    private Movement.MovementData data;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The rows the adapter currently shows; onTabSelect refills it from autoLapList or
     * manualLapList.
     */
    private List<Movement.MovementLap> lapList = new ArrayList<>();
    private List<Movement.MovementLap> autoLapList = new ArrayList<>();
    private List<Movement.MovementLap> manualLapList = new ArrayList<>();
    private SportMovementEntity entity;
    /**
     * Pace statistics for the shown tab, passed to every row; the auto and manual pairs below hold
     * each tab's own values.
     */
    private float avgPace;
    private int fastestPace;
    private float avgAutoPace;
    private int fastestAutoPace;
    private float avgManualPace;
    private int fastestManualPace;
    private boolean hasAuto = false;
    private boolean needSectionManual = false;
    private int scrollPosition;
    private CheckinAdapter adapter;
    private boolean isDraw = false;
    /**
     * Keys are row positions as strings; a position that is absent here is bound with its
     * animation flag on.
     */
    private Map<String, Boolean> animMap = new HashMap<>();

    @Override
    protected int fragmentResId() {
        return cn.zalvelio.www.ezonrunning.R.layout.fragment_list_checkin;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The entity is required: showData and the adapter read its total distance and sport type.
        entity = (SportMovementEntity) getArguments().getParcelable("KEY_SPORT_MOVEMENT_ENTITY");
        // Injection must come before the observe call below, since it fills viewModel.
        DataComponentImpl.builder()
                .setComponent(new DataViewModelModule(requireActivity()))
                .build()
                .inject(CheckinDetailFragment.this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        checkin_indicator_parent.setOnTabSelectListener(this);
        recycleview.setLayoutManager(linearLayoutManager);
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, this records the first fully visible row.
                    scrollPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                }
            }
        });
        viewModel.getMovementDataLiveData().observe(this, data -> {
            CheckinDetailFragment.this.data = data;
            // Each new data set rebuilds the tabs and then the lists, so a later emission replaces
            // the earlier content.
            initTabSelect();
            showData();
        });
    }

    /**
     * Sets the fastest and average pace for one tab from its laps. Callers pass only non-empty
     * lists, because the single-lap branch reads element 0.
     */
    private void calAvgAndFastest(List<Movement.MovementLap> lapList, boolean isAuto) {
        int count = lapList.size();
        int sum = 0;
        int min = 0;
        for (int i = 0; i < count; i++) {
            int itemPace = lapList.get(i).getPace();
            sum = sum + itemPace;
            // A zero pace is skipped once a value exists, but it still counts in the sum. For
            // paces 0, 300, 280: min goes 0, 300, 280, and the sum is 580 over 3 laps.
            if (min == 0) {
                min = itemPace;
            } else if (itemPace != 0) {
                min = Math.min(itemPace, min);
            }
        }
        if (isAuto) {
            fastestAutoPace = min;
        } else {
            fastestManualPace = min;
        }
        if (count > 1) {
            if (isAuto) {
                avgAutoPace = sum * 1.0f / count;
            } else {
                avgManualPace = sum * 1.0f / count;
            }
        } else if (isAuto) {
            avgAutoPace = lapList.get(0).getPace();
        } else {
            avgManualPace = lapList.get(0).getPace();
        }
    }

    private void initTabSelect() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        checkin_indicator_parent.setOnTabSelectListener(this);
        for (String tab : new String[]{getString(R.string.com_lap_auto), getString(R.string.com_lap_manual)}) {
            tabEntities.add(new TabEntity(tab.toString(), 0, 0));
        }
        checkin_indicator_parent.setTabData(tabEntities);
        // After the first layout pass, this listener removes itself so tab 0 is selected only
        // once.
        checkin_indicator_parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkin_indicator_parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                checkin_indicator_parent.setCurrentTab(0);
            }
        });
    }


    /**
     * Two modes: timed-section types with no auto or manual laps are rebuilt from the generic lap
     * list, otherwise the recorded lists are copied as they are.
     */
    private void showData() {
        int totalMetres = entity.getTotalMetres();
        // Clearing and resetting first keeps values from earlier data out of this run.
        manualLapList.clear();
        autoLapList.clear();
        hasAuto = false;
        fastestPace = 0;
        needSectionManual =
                (entity.getSportType() == SportConstants.SPORT_TYPE_2KM_SECTION ||
                        entity.getSportType() == SportConstants.SPORT_TYPE_KM_SECTION ||
                        entity.getSportType() == SportConstants.SPORT_TYPE_KM_SECTION_ALT) &&
                        data.getAutoLapListCount() == 0 && data.getManuLapListCount() == 0;
        // The tab bar is shown only when manual laps exist along with auto or silent laps.
        if ((data.getAutoLapListCount() != 0 || data.getSlientLapListCount() != 0) && data.getManuLapListCount() != 0) {
            checkin_indicator_parent.setVisibility(View.VISIBLE);
        }
        if (needSectionManual) {
            List<Movement.MovementLap> manuLapList = new ArrayList<>(data.getLapListList());
            if (manuLapList.size() == 0) {
                // With no laps to split, the adapter is not created and no tab is selected.
                return;
            }
            int sectionFormat = entity.getSportType() == SportConstants.SPORT_TYPE_2KM_SECTION ? 2000 : 1000;
            int sections = 0;
            int sum = 0;
            if (needSectionManual) {
                // Sections round up. For 4500 m in 1000 m sections, 4500 % 1000 is not 0, so there
                // are 4 + 1 = 5 sections.
                if (totalMetres % sectionFormat == 0) {
                    sections = totalMetres / sectionFormat;
                } else {
                    sections = totalMetres / sectionFormat + 1;
                }
            } else {
                sections = manuLapList.size();
            }
            for (int section = 0; section < sections; section++) {
                // When there are fewer laps than sections, the last lap is reused for the
                // remaining sections.
                Movement.MovementLap sourceLap = manuLapList.get(Math.min(section, manuLapList.size() - 1));
                int itemPace = sourceLap.getPace();
                if (fastestPace == 0) {
                    fastestPace = itemPace;
                } else if (itemPace != 0) {
                    fastestPace = Math.min(itemPace, fastestPace);
                }
                // Each section shows its cumulative distance, capped at the total. In the 4500 m
                // example, section 4 would be 5000 and shows 4500.
                int itemMeters = (section + 1) * sectionFormat > totalMetres ? totalMetres : (section + 1) * sectionFormat;
                // A final section of 100 m or less gets no row, but its pace is still added to the
                // sum and to the section count. For 4050 m, section 4 needs more than 4100 m, so
                // it is dropped.
                if (totalMetres > section * sectionFormat + 100) {
                    manualLapList.add(sourceLap.toBuilder().setMetres(itemMeters).build());
                }
                sum = sum + itemPace;
            }
            if (sections > 1) {
                // The average divides by every section, including any dropped short tail.
                avgPace = sum * 1.0f / sections;
            } else {
                avgPace = manuLapList.get(0).getPace();
            }
        } else {
            if (data.getManuLapListCount() != 0) {
                manualLapList.addAll(data.getManuLapListList());
                calAvgAndFastest(data.getManuLapListList(), false);
            }
            if (data.getAutoLapListCount() != 0) {
                hasAuto = true;
                autoLapList.addAll(data.getAutoLapListList());
                calAvgAndFastest(data.getAutoLapListList(), true);
            }
        }
        adapter = new CheckinAdapter();
        recycleview.setAdapter(adapter);
        // Opens the auto tab when auto laps exist, otherwise the manual tab. Section mode always
        // lands on manual.
        onTabSelect(!hasAuto ? 1 : 0);
    }

    private class CheckinAdapter extends RecyclerView.Adapter<LapViewHolder> {
        @NonNull
        @Override
        public LapViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LapViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_checkin_list, parent, false), entity.getSportType());
        }

        @Override
        public void onBindViewHolder(@NonNull LapViewHolder holder, int position) {
            // A row animates only on its first bind after the map is cleared. The last flag marks
            // the final row.
            holder.bindLap(position, lapList.get(position), avgPace, fastestPace, !animMap.containsKey(position + ""), position == getItemCount() - 1);
            animMap.put(position + "", true);
        }

        @Override
        public int getItemCount() {
            return lapList.size();
        }
    }

    @Override
    public void onTabSelect(int position) {
        lapList.clear();
        // If the chosen tab's list is empty, lapList stays cleared and the pace fields are left as
        // they were.
        if (position == 0 && autoLapList.size() != 0) {
            lapList.addAll(autoLapList);
            avgPace = avgAutoPace;
            fastestPace = fastestAutoPace;
        } else if (position == 1 && manualLapList.size() != 0) {
            lapList.addAll(manualLapList);
            // In section mode, the averages computed in showData are kept rather than overwritten
            // by the manual-tab values.
            if (!needSectionManual) {
                avgPace = avgManualPace;
                fastestPace = fastestManualPace;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void showPage() {
        // Runs once per fragment: clearing animMap lets every row animate again on the first
        // showing.
        if (!isDraw && adapter != null) {
            isDraw = true;
            animMap.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getShareBitmap(OnScreenShotEndListener listener) {
        EZLog.d("Checkin getShareBitmap");
        postRunable(new Runnable() {
            @Override
            public void run() {
                // Runs as a posted task: every row is bound into a fresh holder, measured at the
                // list's exact width with unconstrained height, laid out, and captured from its
                // drawing cache.
                List<Bitmap> bitmapCache = new ArrayList<>();
                // The total height is the sum of measured row heights plus one. A row whose cache
                // is null still adds its height but leaves a blank band.
                int height = 1;
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    LapViewHolder holder = adapter.createViewHolder(recycleview, adapter.getItemViewType(i));
                    adapter.onBindViewHolder(holder, i);
                    holder.itemView.measure(
                            View.MeasureSpec.makeMeasureSpec(recycleview.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                    holder.itemView.setDrawingCacheEnabled(true);
                    holder.itemView.buildDrawingCache();
                    Bitmap bit = holder.itemView.getDrawingCache();
                    if (bit != null) {
                        bitmapCache.add(bit);
                    }
                    height = height + holder.itemView.getMeasuredHeight();
                }
                EZLog.d("Checkin getShareBitmap heigth :" + height);
                int totalHeight = height;
                // Stitch the item bitmaps vertically off the UI thread
                ExecutorManager.getInstance().submitTask(new Runnable() {
                    @Override
                    public void run() {
                        // The result is as wide as the list. Rows are drawn top to bottom at their
                        // running offset, and each row bitmap is recycled once it has been drawn.
                        Bitmap bitmap = Bitmap.createBitmap(recycleview.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        float top = 0;
                        for (int i = 0; i < bitmapCache.size(); i++) {
                            Bitmap itemBitmap = bitmapCache.get(i);
                            canvas.drawBitmap(itemBitmap, 0, top, null);
                            top = top + itemBitmap.getHeight();
                            itemBitmap.recycle();
                        }
                        bitmapCache.clear();
                        // The listener receives the bitmap on the executor's thread, not on the UI
                        // thread.
                        if (listener != null) {
                            listener.onScrennShotEnd(bitmap);
                        }
                    }
                });
            }
        }, 0);
    }
}
