/*
 * Shows the detail page of one recorded sport session: a track map (or a fixed indoor image for
 * types without GPS), a grid of stats, the device and location line, an invalid-data banner and a
 * comment section. initView injects two view models, reads the session entity from the arguments
 * and subscribes to their LiveData. Each movement-data emission, and each finished emission of
 * false, runs showData, which rebuilds the stats rows and adds the map page once. The map page
 * reports back through onCalEnd or onCalFail, and a share request through getShareBitmap waits for
 * the map if needed, then merges the map and stats into one bitmap.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.FeedbackActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampDataCommentListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportDataAboutViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel;
import cn.zalvelio.www.ezonrunning.di.component.DataComponentImpl;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DataViewModelModule;
import cn.zalvelio.www.ezonrunning.dialog.ActionListener;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;
import cn.zalvelio.www.ezonrunning.dialog.MultiLineInputDialog;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.ui.adapter.CommentAdapter;
import cn.zalvelio.www.ezonrunning.ui.adapter.StatViewHolder;
import cn.zalvelio.www.ezonrunning.ui.entity.SportInfo;
import cn.zalvelio.www.ezonrunning.ui.fragment.BaseShareFragment;
import cn.zalvelio.www.ezonrunning.ui.map.MapPage;
import cn.zalvelio.www.ezonrunning.ui.map.MapTypeManager;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.view.LoadingView;
import cn.zalvelio.www.ezonrunning.view.utils.OnCalEndListener;
import cn.zalvelio.www.ezonrunning.view.utils.OnScreenShotEndListener;
import cn.zalvelio.www.gpslib.coordinate.ChinaBounds;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.common.ExecutorManager;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.BitmapUtils;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

/**
 * The layout comes from the annotation. Implementing OnCalEndListener lets the child map page
 * report through onCalEnd and onCalFail whether its track work finished, which controls the
 * loading view and pending screenshots.
 */
@InitLayoutRes(layoutId = R.layout.fragment_radar_info)
public class RadarDetailFragment extends BaseShareFragment implements OnCalEndListener {

    /**
     * Supplies the movement data, the finished flag and the data description. It is filled by
     * injection in initView, so nothing may touch it before that.
     */
    @Inject
    SportMovementViewModel viewModel;
    /**
     * Handles comments, likes, the speak flag, and the toasts and loading passed to
     * observeToastAndLoading. It is injected together with viewModel.
     */
    @Inject
    SportDataAboutViewModel aboutViewModel;

    /**
     * Holds the stats rows that loadSportData rebuilds. Its measured height is also the lower part
     * of the share bitmap.
     */
    @BindView(R.id.parent_radar_info)
    LinearLayout dataParent;
    @BindView(R.id.parent_recommend)
    LinearLayout parent_recommend;
    @BindView(R.id.parent_invalid_data)
    LinearLayout parent_invalid_data;

    @BindView(R.id.cb_map_type)
    CheckBox cb_map_type;
    @BindView(R.id.iv_map_full)
    ImageView iv_map_full;
    @BindView(R.id.iv_recommend)
    ImageView iv_recommend;
    @BindView(R.id.iv_from)
    ImageView iv_from;
    @BindView(R.id.iv_indoor_place)
    ImageView iv_indoor_place;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_distance_unit)
    TextView tv_distance_unit;
    @BindView(R.id.parent_training_camp_comment)
    ViewGroup parentTrainingCampComment;
    @BindView(R.id.tv_training_camp_comment)
    TextView tvTrainingCampComment;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.parent_map)
    RelativeLayout parent_map;

    @BindView(R.id.tv_map_distance)
    TextView tvMapDistance;
    @BindView(R.id.commentRecycleView)
    RecyclerView commentRecycleView;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.card_recommend)
    CardView card_recommend;

    /**
     * Set by getShareBitmap and cleared inside mergeScreenShot, so each request gets at most one
     * callback.
     */
    private OnScreenShotEndListener mapListener;

    /**
     * The single map page. showMapByType creates it only for GPS types, it stays null for indoor
     * types, and onDestroy drops it.
     */
    private MapPage curFragment;

    /**
     * Latest movement data from viewModel. It is null until the first emission, which is why the
     * swim, climb, cycling, location and validity code checks it.
     */
    private Movement.MovementData data;
    /**
     * Read from the fragment arguments in initSubView. Later code dereferences it without checks,
     * so the argument must be present.
     */
    SportMovementEntity entity;

    /**
     * True from a GPS share request until startScreenShot runs, so a request made before the map
     * is ready is served by onCalEnd.
     */
    private boolean waitingScreenShot =false;
    /**
     * Becomes true only after the loading view's fade-out finishes, not when onCalEnd is first
     * called.
     */
    private boolean isMapLoaded =false;

    private MessageDialog invalidDialog;

    private MultiLineInputDialog commentDialog;
    private CommentAdapter commentAdapter;

    /**
     * Static, so every instance of this fragment shares it. showData resets it to false, and any
     * toggle of the map-type checkbox sets it to true.
     */
    private static boolean isHideMap;

    /**
     * Shows the invalid-data banner when entity.isValid() is 0 and hides it otherwise. It does
     * nothing until movement data has arrived. The dialog is built on the first tap and reused
     * after that. Its OK button opens feedback for the session's server id, and cancel only closes
     * it.
     */
    private void checkDataValid() {
        if(data==null){
            return;
        }
        parent_invalid_data.setVisibility(entity.isValid()==0?View.VISIBLE:View.GONE);
        parent_invalid_data.setOnClickListener(view -> {
            if(invalidDialog==null){
                invalidDialog = new MessageDialog(getActivity());
                invalidDialog.setMessage((CharSequence) getResources().getString(R.string.ezon_invalid_data));
                invalidDialog.setGravity(Gravity.START);
                invalidDialog.setImageResId(R.mipmap.ic_data_invalid_large);
                invalidDialog.setOkText(getString(R.string.ez_feedback));
                invalidDialog.setCancelText(getString(R.string.tip_msg_know));
                invalidDialog.setListener(new ActionListener() {
                    @Override
                    public void onEnter() {
                        FeedbackActivity.show(getActivity(),entity.getServerIdd());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                invalidDialog.setGrayButton(false);
            }
            invalidDialog.show();
        });
    }

    /**
     * A null sport type falls back to the "other" constant, so the int comparisons elsewhere never
     * unbox null.
     */
    private int getSportType(){
        return entity.getSportType()==null?SportConstants.SPORT_TYPE_OTHER:entity.getSportType();
    }

    /**
     * Maps the sport type to a label resource for the "device·type" line. For example, indoor
     * cycling gives the ride label, and any type not listed, including "other", gives the generic
     * out_sport label.
     */
    private String getSportTypeName(){
        int resId;
        if(getSportType()==SportConstants.SPORT_TYPE_CYCLING||getSportType()==SportConstants.SPORT_TYPE_INDOOR_CYCLING){
            resId = R.string.ride;
        }else if(getSportType()==SportConstants.SPORT_TYPE_WALK||getSportType()==SportConstants.SPORT_TYPE_WALK_INDOOR){
            resId = R.string.walk;
        }else if(getSportType()==SportConstants.SPORT_TYPE_HIKE){
            resId = R.string.walk;
        }else if(getSportType()==SportConstants.SPORT_TYPE_CROSS_COUNTRY){
            resId = R.string.text_cross_country_run;
        }else if(getSportType()==SportConstants.SPORT_TYPE_OUTDOOR_SWIM){
            resId = R.string.text_outdoor_swim;
        }else if(getSportType()==SportConstants.SPORT_TYPE_3D_CLIMB||getSportType()==SportConstants.SPORT_TYPE_CLIMB){
            resId = R.string.climb;
        }else if(getSportType()==SportConstants.SPORT_TYPE_INDOOR_RUN){
            resId = R.string.indoor_run;
        }else{
            resId = R.string.out_sport;
        }
        return getString(resId);
    }

    /**
     * The adapter and layout manager are created on the first call only, and later calls just
     * replace the comment list. A like tap on a comment is forwarded to aboutViewModel.thumbUp.
     */
    private void initCommentList(List<Race.CommentInfoModel> list) {
        if(commentAdapter==null){
            commentAdapter = new CommentAdapter();
            commentAdapter.setOnCommentLikeListener(model -> aboutViewModel.thumbUp(model));
            commentRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
            commentRecycleView.setAdapter(commentAdapter);
        }
        commentAdapter.setComments(list);
    }

    /**
     * Sizes the map area and the recommend card, then loads the session entity. It must run before
     * any observer calls showData, because those paths read entity.
     */
    private void initSubView() {
        FragmentActivity activity = requireActivity();
        // The map height is the screen height minus the status bar, two title bars, dp2, the radar
        // data height and dp5, capped at dp350. For example, in pixels: 1920 − 60 − 2×150 − 6 −
        // 400 − 15 = 1139, and with dp350 = 1050 the map gets 1050.
        parent_map.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.min(DeviceUtils.getScreenHeigth(activity)-DeviceUtils.getStatusBarHeight(requireActivity())-ResourceUtil.getDimens(activity, R.dimen.titlebar_height)*2-ResourceUtil.getDimens(activity, R.dimen.dp2)-ResourceUtil.getDimens(activity, R.dimen.height_radar_data)-ResourceUtil.getDimens(activity, R.dimen.dp5),
                        ResourceUtil.getDimens(activity, R.dimen.dp350))));
        EZLog.d("parent_recommend.getPaddingLeft() :"+parent_recommend.getPaddingLeft());
        // Keeps the card at a 100:345 height-to-width ratio of the padded width. For example, 1080
        // px wide with 45 px padding on each side gives 990, and 100×990/345 ≈ 286.9, truncated to
        // 286 px.
        card_recommend.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(100f*(DeviceUtils.getScreenWidth(activity)-parent_recommend.getPaddingLeft()-parent_recommend.getPaddingRight())/345f)));
        entity = getArguments().getParcelable("KEY_SPORT_MOVEMENT_ENTITY");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),4);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);

        // Nested scrolling is off so the list scrolls with the outer NestedScrollView. Fixed size
        // is off because the comment count changes.
        commentRecycleView.setHasFixedSize(false);
        commentRecycleView.setNestedScrollingEnabled(false);
    }

    /**
     * Static accessor for the shared flag set by showData and the map-type checkbox.
     */
    public static boolean isHideMap(){
        return isHideMap;
    }

    /**
     * Sport types with no GPS track. These show iv_indoor_place instead of a map page, and their
     * share image is captured straight from that view.
     */
    private boolean isNoneDps(){
        int sportType = getSportType();
        return sportType == SportConstants.SPORT_TYPE_INDOOR_RUN||sportType==SportConstants.SPORT_TYPE_POOL_SWIM||sportType==SportConstants.SPORT_TYPE_NO_DPS
                ||sportType==SportConstants.SPORT_TYPE_INDOOR_CYCLING||sportType==SportConstants.SPORT_TYPE_WALK_INDOOR||sportType==SportConstants.SPORT_TYPE_CLIMB;
    }

    private boolean isUseBaiduMap(){
        boolean res = false;
        if(data!=null&&data.getLocListCount()>0){
            Movement.MovementLocation movementLocation = data.getLocList(0);
            boolean isInChina = ChinaBounds.isInChina(movementLocation.getLongitude(),movementLocation.getLatitude());
            res = !isInChina;
        }
        return res;
    }

    /**
     * The order matters: injection must come before observeLiveData uses the view models, and
     * initSubView must set entity before any observer can call showData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        DataComponentImpl.Builder builder = DataComponentImpl.builder();
        builder.setComponent(new DataViewModelModule(requireActivity()));
        builder.build().inject(this);
        initSubView();
        observeLiveData();
        // For GPS types, the loading view stays up until the map fragment reports onCalEnd or onCalFail.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.loadding();
    }

    /**
     * The distance overlay on the map uses the same two-decimal format as the distance stat, in
     * the bundled main font.
     */
    private void loadDetailData() {
        tvMapDistance.setText(NumberUtils.formatKeepTwoNumber(entity.getTotalMetres()));
        TypeFaceUtils.loadTypeface(tvMapDistance,"font/text_main.otf");
        loadSportData();
    }

    /**
     * Builds the SportInfo list and lays it out as two rows. Duration and distance are always
     * added first, so indexes 0 and 1 exist for the top row. Each call empties dataParent first,
     * so repeated calls do not stack rows.
     */
    private void loadSportData() {
        List<SportInfo> infoList = new Vector();

        infoList.add(new SportInfo(getResources().getString(R.string.text_duration), DateUtils.convertTime(entity.getDuration(),true),getColorResIdFromAttr(R.attr.ic_time)));
        // 3D climbs use a different distance title but the same value and unit.
        if(getSportType()==SportConstants.SPORT_TYPE_3D_CLIMB){
            infoList.add(new SportInfo(getResources().getString(R.string.text_distance_3d), NumberUtils.formatKeepTwoNumber(entity.getTotalMetres())+" "+getResources().getString(R.string.distance_unit),"",getColorResIdFromAttr(R.attr.ic_distance)));
        }else{
            infoList.add(new SportInfo(getResources().getString(R.string.text_distance), NumberUtils.formatKeepTwoNumber(entity.getTotalMetres())+" "+getResources().getString(R.string.distance_unit),"",getColorResIdFromAttr(R.attr.ic_distance)));
        }
        infoList.add(new SportInfo(getResources().getString(R.string.text_kcal), entity.getTotalKcals()+" "+getResources().getString(R.string.kcal_unit),getColorResIdFromAttr(R.attr.ic_cal)));
        // Heart rate is skipped entirely when null. An average of 0 is shown as "---" instead of
        // "0 bpm".
        if(entity.getAvgHeartRate()!=null){
            infoList.add(new SportInfo(getResources().getString(R.string.text_hr), entity.getAvgHeartRate()==0?"---":(entity.getAvgHeartRate()+" "+getResources().getString(R.string.bpm_unit)),getColorResIdFromAttr(R.attr.ic_hr)));
        }
        if(getSportType() == SportConstants.SPORT_TYPE_CYCLING||getSportType() == SportConstants.SPORT_TYPE_INDOOR_CYCLING){
            // Average speed is computed from distance and duration. For example, a total of 30000
            // and a duration of 3600 gives 30000/1000/(3600/3600) = 30.0.
            infoList.add(new SportInfo(getResources().getString(R.string.text_speed), NumberUtils.formatKeepOneNumber(entity.getTotalMetres()/1000f/(entity.getDuration()/3600f))+" "+ getResources().getString(R.string.speed_unit),"",getColorResIdFromAttr(R.attr.ic_pace)));
        }else if(getSportType() == SportConstants.SPORT_TYPE_3D_CLIMB||getSportType() == SportConstants.SPORT_TYPE_CLIMB){
            infoList.add(new SportInfo(getResources().getString(R.string.text_speed_3d_avg), NumberUtils.formatKeepOneNumber(entity.getAvgSpeed())+" "+ getResources().getString(R.string.speed_unit),"",getColorResIdFromAttr(R.attr.ic_pace)));
        }else if(getSportType()==SportConstants.SPORT_TYPE_POOL_SWIM||getSportType()==SportConstants.SPORT_TYPE_OUTDOOR_SWIM){
            if(data!=null){
                if(getSportType()==SportConstants.SPORT_TYPE_POOL_SWIM){
                    infoList.add(new SportInfo(getResources().getString(R.string.trips), String.valueOf(data.getRepsNumber()),"",getColorResIdFromAttr(R.attr.ic_pace)));
                }
                infoList.add(new SportInfo(getResources().getString(R.string.swolf), String.valueOf(data.getAvgSwolf()),"",getColorResIdFromAttr(R.attr.ic_pace)));
            }
        }else{
            // Every type not handled above shows average pace.
            infoList.add(new SportInfo(getResources().getString(R.string.text_pace), FormatUtils.formatPaceDefault(entity.getAvgPace()),getColorResIdFromAttr(R.attr.ic_pace)));
        }

        // The third metric: climbs get their fastest speed, and cycling gets average cadence when
        // above 0, otherwise fastest speed; both need data. Other types except swims and rowing
        // get average steps.
        if(getSportType() == SportConstants.SPORT_TYPE_3D_CLIMB||getSportType() == SportConstants.SPORT_TYPE_CLIMB){
            if(data!=null){
                infoList.add(new SportInfo(getResources().getString(R.string.text_speed_3d_fast), NumberUtils.formatKeepOneNumber(data.getFastSpeed())+" "+ getResources().getString(R.string.speed_unit),"",getColorResIdFromAttr(R.attr.ic_pace)));
            }
        }else if(getSportType() == SportConstants.SPORT_TYPE_CYCLING || getSportType() == SportConstants.SPORT_TYPE_INDOOR_CYCLING){
            if(data!=null){
                if(data.getAvgBicycleCadence()>0){
                    infoList.add(new SportInfo(getResources().getString(R.string.text_bicycle_cadence_avg), ""+data.getAvgBicycleCadence() ,"",getColorResIdFromAttr(R.attr.ic_pace)));
                }else{
                    infoList.add(new SportInfo(getResources().getString(R.string.text_jisu), NumberUtils.formatKeepOneNumber(data.getFastSpeed())+" "+ getResources().getString(R.string.speed_unit),"",getColorResIdFromAttr(R.attr.ic_pace)));
                }
            }
        }else if(getSportType()!=SportConstants.SPORT_TYPE_OUTDOOR_SWIM&&getSportType()!=SportConstants.SPORT_TYPE_POOL_SWIM&&getSportType()!=SportConstants.SPORT_TYPE_ROWING){
            infoList.add(new SportInfo(getResources().getString(R.string.text_step_num), entity.getAvgSteps()+" "+ getResources().getString(R.string.spm_unit),getColorResIdFromAttr(R.attr.ic_step)));
        }


        dataParent.removeAllViews();
        int size = infoList.size();
        LinearLayout rootLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1f);
        View userInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_user_info,rootLayout,false);
        ImageView ivUser = userInfoView.findViewById(R.id.ivUser);
        TextView tvUser = userInfoView.findViewById(R.id.tvUser);

        // The user card takes the cached nickname, or a placeholder when it is empty, plus the
        // small avatar.
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
        tvUser.setText(TextUtils.isEmpty(userInfo.getNickName())? getString(R.string.to_be_filled) :userInfo.getNickName());
        EzonHttpApi.loadAvatarImage(userInfo.getIcon().getSmallPath(), ivUser);
        rootLayout.addView(userInfoView,innerParams);
        StatViewHolder statViewHolder;

        LinearLayout innerLayout = new LinearLayout(getContext());
        // Top row: the user card and the first two stats, each with weight 1, giving three equal
        // columns.
        for (int i = 0; i <2; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info,rootLayout,false);
            statViewHolder = new StatViewHolder(view);
            SportInfo sportInfo = infoList.get(i);
            statViewHolder.setData(sportInfo.getValue(),sportInfo.getTitle(),sportInfo.getUnit(),sportInfo.getImg());
            innerLayout.addView(view,innerParams);
        }
        rootLayout.addView(innerLayout,innerParams);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dataParent.addView(rootLayout,layoutParams);

        innerLayout = new LinearLayout(getContext());
        // Every remaining stat goes into one equally weighted row. For example, a run with heart
        // rate has six items, so this row holds kcal, heart rate, pace and steps.
        for (int i = 2; i < size; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info,rootLayout,false);
            statViewHolder = new StatViewHolder(view);
            SportInfo sportInfo = infoList.get(i);
            statViewHolder.setData(sportInfo.getValue(),sportInfo.getTitle(),sportInfo.getUnit(),sportInfo.getImg());
            innerLayout.addView(view,innerParams);
        }
        dataParent.addView(innerLayout,layoutParams);
    }



    /**
     * Every observer is bound to this fragment's lifecycle. The movement-data and finished
     * observers both call showData, so the page can render from entity alone when loading ends
     * without data.
     */
    private void observeLiveData() {
        observeToastAndLoading(aboutViewModel);
        // When a comment list arrives, the training-camp comment section is shown and the list is
        // bound.
        aboutViewModel.getCommentListLiveData().observe(this,commentInfoModels -> {
            parentTrainingCampComment.setVisibility(View.VISIBLE);
            tvTrainingCampComment.setVisibility(View.VISIBLE);
            initCommentList(commentInfoModels);
        });
        viewModel.getMovementDataLiveData().observe(this,movementData -> {
            data = movementData;
            showData();
        });
        viewModel.getFinishedLiveData().observe(this,aBoolean -> {
            if (!aBoolean) showData();
        });
        // Forwards the movement id and student flag from the data description to aboutViewModel.
        viewModel.getDataDesLiveData().observe(this,dataDes -> aboutViewModel.setParams(dataDes.getMovementId(), dataDes.isStudentData(), false));
        // A comment change sent elsewhere through the event bus channel makes this page reload its
        // comments.
        LiveDataEventBus.getInstance().getChannel("CommentChangedEventChannel",Boolean.class).observe(this,aBoolean -> aboutViewModel.refreshComments());
        // A non-empty result reopens the input dialog with that text. An empty result reloads the
        // comments and clears any text left in the dialog.
        aboutViewModel.getCommentResult().observe(this,s -> {
            if(!TextUtils.isEmpty(s)){
                showCommentDialog(s);
            }else{
                aboutViewModel.refreshComments();
                if(commentDialog!=null){
                    commentDialog.setText("");
                }
            }
        });
        // Any speak emission hides the recommend section, whatever its value.
        aboutViewModel.getSpeakLiveData().observe(this,speak -> parent_recommend.setVisibility(View.GONE));
    }

    /**
     * Creates the input dialog once and reuses it. Each call replaces its text, so onClick starts
     * empty while a returned comment result restores that text. The entered text goes to
     * sendComment.
     */
    private void showCommentDialog(String currentTxt) {
        if(commentDialog==null){
            commentDialog = new MultiLineInputDialog(getContext());
            commentDialog.setTitle(getString(R.string.com_input_comment));
            commentDialog.setHint(getString(R.string.talk_something));
            commentDialog.setListener(new MultiLineInputDialog.InputListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onInput(String s) {
                    aboutViewModel.sendComment(s);
                }
            });
        }
        commentDialog.setText(currentTxt);
        commentDialog.show();
    }

    /**
     * It can run several times, once per data emission and once per finished emission of false.
     * Rows are rebuilt each time, but the map page is added only once.
     */
    private void showData() {
        if(isDestroy()) {
            return;
        }
        checkDataValid();
        loadDetailData();
        if(data!=null){
            String city = data.getAddr().getCity();
            String province = data.getAddr().getProvince();
            // Shows just the city when city and province are equal, otherwise "province·city".
            tvLocation.setText(city.equals(province)?city:province+"\u00b7"+city);
            TypeFaceUtils.loadTypeface(tvLocation,"font/text_main.otf");
            tv_from.setText(data.getDeviceCustomName() + "\u00b7" + getSportTypeName());
        }
        // A device type id that is null or 0 shows the phone icon, and any other value shows the
        // watch icon.
        iv_from.setImageResource(getColorResIdFromAttr((entity.getDeviceTypeId() == null || entity.getDeviceTypeId() == 0) ? R.attr.ic_from_phone : R.attr.ic_from_watch));
        iv_map_full.setVisibility(View.VISIBLE);
        tv_distance_unit.setVisibility(View.VISIBLE);
        showMapByType();
        // Each render resets the shared flag. The listener then marks it on any toggle and shows
        // or hides the track on the map page.
        isHideMap = false;
        cb_map_type.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isHideMap = true;
            curFragment.setTrackVisible(isChecked);
        });
    }

    /**
     * Opens the comment input with empty text, the full comment list for the session's server id,
     * or the full-screen map for the entity.
     */
    @OnClick({R.id.iv_map_full,R.id.tv_all_comment,R.id.tv_training_camp_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_training_camp_comment:
                showCommentDialog("");
                break;
            case R.id.tv_all_comment:
                TrainingCampDataCommentListActivity.show(requireContext(),entity.getServerIdd());
                break;
            case R.id.iv_map_full://全屏地图
                MapTypeManager.openFullMap(requireContext(),entity);
                break;
            default:
                break;
        }
    }

    /**
     * Indoor types end and hide the loading view at once. GPS types get one map page, which is
     * reset, given this fragment as listener and handed the entity and data before it is added.
     * commitAllowingStateLoss does not throw if state was already saved.
     */
    private void showMapByType(){
        if(isNoneDps()){
            iv_indoor_place.setVisibility(View.VISIBLE);
            loadingView.loadEnd(true);
            loadingView.setVisibility(View.GONE);
        }else{
            if(curFragment!=null) return;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            curFragment = MapTypeManager.createMapFragment();
            curFragment.reset();
            curFragment.setCalEndListener(this);
            curFragment.showMovement(entity,data);
            transaction.add(R.id.map_parent, curFragment.getFragment(),"map");
            transaction.commitAllowingStateLoss();
        }
    }
    @Override
    public void showPage() {

    }

    /**
     * Marks loading as done, then fades it out over 150 ms. Only when the fade ends does
     * isMapLoaded turn true and a pending share screenshot start.
     */
    @Override
    public void onCalEnd() {
        loadingView.loadEnd(true);
        Animation animation = AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadingView.setVisibility(View.GONE);
                isMapLoaded = true;
                if(waitingScreenShot){
                    startScreenShot();
                }
            }

            @Override public void onAnimationRepeat(Animation animation) { }

        });
        animation.setDuration(150);
        loadingView.startAnimation(animation);
    }

    @Override
    public void onCalFail() {
        // The loading view stays visible with a message: a fetch failure when no movement data
        // exists, otherwise a "no GPS data" message.
        loadingView.loadEnd(false,getString(data==null?R.string.get_data_fail:R.string.com_no_gps_data));
    }

    /**
     * The pending flag is cleared before capture so no second capture starts for the same request.
     * The full-map icon is hidden so it is not copied from parent_map's drawing cache, and
     * mergeScreenShot shows it again afterwards.
     */
    private void startScreenShot(){
        waitingScreenShot =false;
        curFragment.takeScreenShot(bm -> {
            iv_map_full.setVisibility(View.INVISIBLE);
            mergeScreenShot(bm,true);
        });
    }

    /**
     * For GPS types the capture starts now if the map has finished loading. Otherwise it is left
     * pending for onCalEnd, and if the map fails no callback is made.
     */
    @Override
    public void getShareBitmap(OnScreenShotEndListener listener) {
        mapListener = listener;
        // Types without GPS have no map fragment, so the static indoor image is captured directly.
        if(isNoneDps()){
            final Bitmap cacheBitmap = BitmapUtils.cacheViewBitmap(iv_indoor_place);
            mergeScreenShot(cacheBitmap,false);
        }else{
            waitingScreenShot =true;
            if(isMapLoaded){
                startScreenShot();
            }
        }
    }

    /**
     * Runs on the UI thread. The output is the map area on top with the data rows drawn
     * directly below it. Its height is map height plus data height.
     */
    private void mergeScreenShot(Bitmap mapBm, boolean needBdMap){
        runOnUiThread(() -> {
            if(mapListener!=null){
                // The bitmap is as wide as the map area and as tall as the map area plus the
                // stats. For example, 1050 + 600 gives a 1650 px tall image.
                Bitmap bm =Bitmap.createBitmap(parent_map.getMeasuredWidth(), parent_map.getMeasuredHeight()+dataParent.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                // The theme background fills any area the drawn layers leave transparent.
                canvas.drawColor(getColorFromAttr(R.attr.ezon_main_bg_color));
                canvas.drawBitmap(mapBm,0,0,null);
                // The source bitmap is recycled once drawn, so callers must not use it afterwards.
                mapBm.recycle();
                // For map captures, the views inside parent_map are drawn over the map image.
                // Indoor captures skip this because the captured iv_indoor_place already is that
                // content.
                if(needBdMap){
                    parent_map.buildDrawingCache(true);
                    canvas.drawBitmap(parent_map.getDrawingCache(true),0,0,null);
                    parent_map.destroyDrawingCache();
                }
                dataParent.buildDrawingCache(true);
                // The stats are drawn directly under the map area, at y equal to the map height.
                canvas.drawBitmap(dataParent.getDrawingCache(true),0,parent_map.getMeasuredHeight(),null);
                dataParent.destroyDrawingCache();
                mapListener.onScrennShotEnd(bm);
            }
            // Cleared even when no listener was set, so a later capture cannot reach an old
            // listener.
            mapListener =null;
            runOnUiThread(() -> iv_map_full.setVisibility(View.VISIBLE));
        });
    }

    /**
     * Drops the map page reference before the base class teardown.
     */
    @Override
    public void onDestroy() {
        curFragment =null;
        super.onDestroy();
    }

}
