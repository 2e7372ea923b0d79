/*
 * Builds the start page for one sport type: a running total of distance or duration, the last
 * session, pickers for mode and time range, status widgets for GPS, heart rate and weather, and
 * the start button. The sport type comes from the arguments and decides which view-model LiveData
 * are observed and which popups and rows appear. initView must inject the view model before
 * anything else, because the observers, click handlers and popups all read it. Two main-looper
 * handlers carry delayed work: heart-rate tips and timeouts on mViewHandler, and the periodic
 * location refresh on mGpsHandler. A tap on start goes through account init, then a GPS check for
 * outdoor run and ride, then a heart-rate check for indoor, and then launches SportActivity.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.Keep
import androidx.lifecycle.Observer

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.EzonRunningApplication
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.warmup.WarmUpListActivity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RunSportViewModel
import cn.zalvelio.www.ezonrunning.di.component.sport.ViewComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SportViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.manager.SportTrainningModeParams
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity
import cn.zalvelio.www.ezonrunning.ui.WebActivity
import cn.zalvelio.www.ezonrunning.ui.sport.SportActivity
import cn.zalvelio.www.ezonrunning.utils.MemUtils
import cn.zalvelio.www.ezonrunning.view.EasyPopup
import cn.zalvelio.www.ezonrunning.view.StatusWidgetView
import cn.zalvelio.www.http.CommentManager
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.skin.SkinManager
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.GpsStatusUtils
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.utils.TypeFaceUtils
import com.cyrorio.lib.base.widget.ToastHelper

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_run_sport_item.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * A fragment that is its own click listener for the plain views, the unread-comment listener and
 * the multi-click listener for the three status widgets.
 */
class RunSportItemFragment : BaseFragment(), View.OnClickListener,
    CommentManager.UnReadListener, StatusWidgetView.OnMutiClickListener {
    /**
     * Built on the first open of the time-range picker and reused after that, so its layout is
     * fixed by the sport type at that first open.
     */
    private var pushDownPupup: EasyPopup? = null
    /**
     * Built by whichever of pickIndoorMode or pickOutdoorMode runs first and reused after that;
     * pickMode picks between them by mSportType.
     */
    private var modePupup: EasyPopup? = null
    /**
     * Created in initHandler on the main looper; it takes the three MSG_* codes below.
     */
    private var mViewHandler: Handler? = null
    /**
     * Any message on this handler triggers readyLocation; the message code is ignored, so sending
     * 0 is enough.
     */
    private var mGpsHandler: Handler? = null
    /**
     * 心率刷新状态
     */
    private var tipsHrStatus = false
    /**
     * 上一次心率取值数值
     */
    private var lastHrValue = 0
    /**
     * Not null only while the GPS dialog exists; both dialog buttons set it back to null, and
     * checkGps returns early while it is showing.
     */
    private var checkGpsDialog: MessageDialog? =
        null
    /**
     * Read from the arguments in initView. It is compared against both the companion RUN_* values
     * and the SportConstants values.
     */
    var mSportType = 0
    /**
     * first, second and third become the saveness, vol and path arguments of
     * SportTrainningModeParams. When it is null, startSportActivity uses (0, 0, "").
     */
    var outdoorModeTriple: Triple<Int, Int, String>? =
        null

    /**
     * Filled in initView through ViewComponent with a module built from the parent fragment.
     */
    @Inject
    lateinit var viewModel: RunSportViewModel

    /**
     * Appended after the number in tv_sum_distance: "km" for outdoor run and ride, empty
     * otherwise.
     */
    private var unitStr: String = ""
    /**
     * One of the companion ShowType* values, stored per sport type under getDataShowKey.
     */
    private var dataShowType = ShowTypeTotal

    /**
     * The starting pixel size for the fit loop in setObjectAnimatorScrollDistance. setupPage
     * replaces the 80 with the dp130 dimension before the first render.
     */
    private var DISTANCE_DEFAULT_TEXTSIZE = 80
    private val MSG_SHOW_HR_TIPS: Int = 1
    private val MSG_SHOW_HR_TIPS_VALUE: Int = 3
    private val MSG_SHOW_HIDE_HR: Int = 5

    /**
     * The request code is passed to the hosting activity's startActivityForResult, so the result
     * is delivered to that activity.
     */
    private val SPORT_REQUEST = 888

    /**
     * Drops the pending handler messages and the animator, because both write to views that are
     * about to go away. It also cancels the start debounce and resets its flag, so a recreated
     * view accepts a tap on start at once.
     */
    override fun onDestroyView() {
        clearAllMessage()
        enableJob?.cancel()
        enableJob = null
        isReadyStart = false
        cancelAnimator()
        CommentManager.getInstance().removeUnReadListener(this)
        super.onDestroyView()
    }

    private fun clearAllMessage() {
        // A null token tells Handler to remove every pending callback and message.
        mGpsHandler?.removeCallbacksAndMessages(null)
        mViewHandler?.removeCallbacksAndMessages(null)
    }

    override fun onDetach() {
        CommentManager.getInstance().removeUnReadListener(this)
        super.onDetach()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // This must run first, since every later line that touches viewModel needs it.
        // parentFragment!! means this fragment has to be nested in a parent fragment.
        ViewComponent.builder().module(SportViewModelModule(parentFragment!!)).build().inject(this)
        // arguments!! means the fragment has to be created through newInstance.
        mSportType = arguments!!.getInt(KEY_SPORT_TYPE, 0)
        when (mSportType) {
            // For outdoor run and ride, the background keeps whatever the layout declares; other
            // types get the indoor background here.
            RUN_OUT_DOOR, RUN_RIDE -> unitStr = "km"
            else -> {
                iv_bg_sport.setImageResource(getColorResIdFromAttr(R.attr.bg_sport_type_indoor))
                unitStr = ""
            }
        }
        // An unknown sport type gives an empty key from getDataShowKey; when nothing is stored,
        // the default is ShowTypeTotal.
        dataShowType = SPUtils.readSP(getDataShowKey(), ShowTypeTotal)
        showSumTitleText()
        viewModel.registerListeners()
        view_switcher.setInAnimation(context, R.anim.right_in)
        view_switcher.setOutAnimation(context, R.anim.left_out)
        observerLiveData()
        // This pairs with the removal in onDestroyView.
        CommentManager.getInstance().addUnReadListener(this)
        sbv_sport.setOnClickListener(this)
        tv_warm_up.setOnClickListener(this)
        tv_stretching.setOnClickListener(this)
        voiceSetting.setOnClickListener(this)
        tv_sum_distance.setOnClickListener(this)
        tv_sum_title.setOnClickListener(this)
        parent_step_size.setOnClickListener(this)
        parent_last_sport_distance.setOnClickListener(this)
        // INVISIBLE rather than GONE keeps the row's space in the layout for the types that have
        // no mode picker.
        parent_sport_mode.visibility = if (mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN
            || mSportType == SportConstants.SPORT_TYPE_INDOOR
        ) View.VISIBLE else View.INVISIBLE
        // Outdoor run shows the voice setting, indoor shows the step-length row, and any other
        // type (such as ride) hides the whole right-hand group.
        if (mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN) {
            parent_step_size.visibility = View.GONE
            voiceSetting.visibility = View.VISIBLE
        } else if (mSportType == SportConstants.SPORT_TYPE_INDOOR) {
            parent_step_size.visibility = View.VISIBLE
            voiceSetting.visibility = View.GONE
        } else {
            parent_set_right.visibility = View.GONE
        }
        parent_sport_mode.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        // Views are matched by identity against the synthetic view references.
        if (v === voiceSetting) {
            FragmentLoaderActivity.show(requireActivity(), "FRAGMENT_VOICE_SETTING")
        } else if (v === tv_warm_up) {
            WarmUpListActivity.show(requireActivity())
        } else if (v === tv_stretching) {
            WarmUpListActivity.show(requireActivity(), "STRETCHING")
        } else if (v === parent_sport_mode) {
            pickMode()
        } else if (v === tv_sum_title) {
            pickShowDataType()
        } else if(v === parent_step_size) {
            PersonInfoActivity.startWithUpdateItem(requireActivity(), 1)
        } else if(v === tv_sum_distance) {
            viewModel.setCurrentPage(mSportType)
        } else if(v === parent_last_sport_distance) {
            // Each sport type reads the same LiveData that observerLiveData watches for it, so the
            // row can only be tapped once that LiveData has shown it.
            val last = when(mSportType) {
                SportConstants.SPORT_TYPE_OUTDOOR_RUN -> viewModel.getPendingMovement().value
                SportConstants.SPORT_TYPE_RIDE -> viewModel.getFinishedMovement().value
                else -> viewModel.getMovement().value
            }
            if(last != null) {
                SportDetailBaseActivity.show(activity!!, last)
            }
        } else if(v === sbv_sport) {
            // Debounce: once a tap has started the 1500 ms window, further taps are ignored until
            // the job clears both fields.
            if (isReadyStart || enableJob != null) return
            synchronized(RunSportItemFragment::class.java) {
                isReadyStart = true
            }
            enableJob = launchInGlobal {
                // 延时
                delay(1500)
                isReadyStart = false
                enableJob = null
            }
            // The start flow runs at once; the delay only blocks the next tap.
            clickStartSport()
        }
    }

    /**
     * GPS and weather both go through checkGps: if GPS is on, onEnter runs at once, and if the
     * user dismisses the dialog, the toast explains why. A tap on the heart-rate widget sets
     * tipsHrStatus, so the next heart-rate callback or tip message produces a toast.
     */
    override fun onClickView(view: StatusWidgetView) {
        if (view === status_view_gps) {
            checkGps(object :
                ActionListener {
                override fun onCancel() {
                    ToastHelper.makeText(
                        activity,
                        getString(R.string.get_gps_info),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

                override fun onEnter() {
                    readyLocation()
                }
            }, TYPE_GPS)
        } else if (view === status_view_hr) {
            tipsHrStatus = true
            readyHeartRate()
        } else if (view === status_view_weather) {
            checkGps(object :
                ActionListener {
                override fun onCancel() {
                    ToastHelper.makeText(
                        activity,
                        getString(R.string.get_weather_info_gps),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

                override fun onEnter() {
                    // Posts the reset event before readyLocation, so the weather text is reset
                    // before the new location request goes out.
                    LiveDataEventBus.instance.getChannel(
                        "MainViewModelEventChannel",
                        LiveDataEventData::class.java
                    ).postValue(LiveDataEventData("EVENT_BUS_KEY_RESET_LOC_TEXT"))
                    readyLocation()
                }
            }, TYPE_WEATHER)
        }
    }

    /**
     * Listeners are removed before cancel, because cancel would otherwise fire onAnimationEnd and
     * set isAnimed as though the count-up had finished.
     */
    private fun cancelAnimator() {
        scrollDistanceAnimator?.removeAllListeners()
        scrollDistanceAnimator?.cancel()
        scrollDistanceAnimator = null
    }

    /**
     * Types other than outdoor run and indoor have no mode picker, and a tap does nothing.
     */
    private fun pickMode() {
        if (mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN) {
            pickOutdoorMode()
        } else if (mSportType == SportConstants.SPORT_TYPE_INDOOR) {
            pickIndoorMode()
        }
    }

    /**
     * Built only once; the listener receives this fragment so that choices can be passed back to
     * updateIndoorPopupStatus.
     */
    private fun pickIndoorMode() {
        if (modePupup == null) {
            modePupup = EasyPopup.create()
                .setContentView(context, R.layout.layout_popup_mode_indoor)
                .setFocusAndOutsideEnable(true)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnViewListener(IndoorModeViewListener(this))
                .apply()
        }
        // modePupup is shared with pickOutdoorMode, so whichever layout was built first is the one
        // shown here.
        modePupup?.showAtAnchorView(parent_sport_mode, 2, 0)
    }

    private fun pickOutdoorMode() {
        if (modePupup == null) {
            modePupup = EasyPopup.create()
                .setContentView(context, R.layout.layout_popup_mode)
                .setFocusAndOutsideEnable(true)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnViewListener(OutdoorModeViewListener(this))
                .apply()
        }
        modePupup?.showAtAnchorView(parent_sport_mode, 2, 0)
    }

    /**
     * The layout choice only matters on the first call, because the popup is cached after that.
     */
    private fun pickShowDataType() {
        val resId = when (mSportType) {
            RUN_IN_DOOR -> R.layout.layout_popup_pushdown_in_door
            RUN_OUT_DOOR -> R.layout.layout_popup_pushdown_out_door
            RUN_RIDE -> R.layout.layout_popup_pushdown_ride
            else -> R.layout.layout_popup_pushdown_out_door
        }
        if (pushDownPupup == null) {
            pushDownPupup = EasyPopup.create()
                .setContentView(context, resId)
                .setFocusAndOutsideEnable(true)
                .setOnViewListener(ShowDataTypeViewListener(this))
                .apply()
        }

        pushDownPupup?.apply {
            // updatePopupSubStatus marks the current choice, saves it again and calls dismiss;
            // showAtAnchorView then opens the popup.
            updatePopupSubStatus(contentView, dataShowType)
            showAtAnchorView(tv_sum_title, 2, 0)
        }
    }


    /**
     * The sport-specific noun is placed into a range template. For example, outdoor run with
     * ShowTypeWeek gives week_text formatted with run_volume.
     */
    private fun showSumTitleText() {
        val text = when (mSportType) {
            RUN_OUT_DOOR -> getString(R.string.run_volume)
            RUN_IN_DOOR -> getString(R.string.text_duration)
            RUN_RIDE -> getString(R.string.ride_volume)
            else -> ""
        }
        val title = when(dataShowType) {
            ShowTypeWeek -> getString(R.string.week_text, text)
            ShowTypeMonth -> getString(R.string.month_text, text)
            ShowTypeYear -> getString(R.string.year_text, text)
            else -> getString(R.string.total_text, text)
        }
        tv_sum_title.text = title
    }

    private fun observerLiveData() {
        // While running, the location refresh stops and the background is cleared. When not
        // running, a refresh is queued for 300 ms later and the background for the sport type
        // comes back.
        viewModel.getRunningStatus().observe(
            this,
            Observer {
                it?.also {
                    if (it) {
                        mGpsHandler?.removeCallbacksAndMessages(null)
                        iv_bg_sport.setImageResource(0)
                    } else {
                        EZLog.d("location getSportingLiveData mGpsHandler refreshLocation.......")
                        mGpsHandler?.removeCallbacksAndMessages(null)
                        mGpsHandler?.sendEmptyMessageDelayed(0, 300)
                        val resId = if (mSportType == RUN_IN_DOOR) {
                            R.attr.bg_sport_type_indoor
                        } else {
                            R.attr.bg_sport_type_outdoor
                        }
                        iv_bg_sport.setImageResource(getColorResIdFromAttr(resId))
                    }
                }
            }
        )
        viewModel.getSteps().observe(
            this,
            Observer {
                // This stores the getSteps value in lastHrValue; a null becomes 0.
                lastHrValue = it ?: 0
            }
        )

        // Each sport type watches a different last-session LiveData; a null value hides the row
        // and a non-null one fills it.
        if (mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN) {
            viewModel.getSportTypeLiveData().observe(
                this,
                SportModeObserver(this)
            )

            viewModel.getPendingMovement().observe(this, Observer {
                if(it == null) {
                    parent_last_sport_distance.visibility = View.INVISIBLE
                } else {
                    // totalMetres must not be null here. The raw metres are formatted with "km"
                    // appended, the same call that setObjectAnimatorScrollDistance makes after
                    // multiplying kilometres back by 1000.
                    val totalmetres = it.totalMetres!!
                    last_sport_distance.text = NumberUtils.formatKeepTwoNumber(totalmetres) + "km"
                    parent_last_sport_distance.visibility = View.VISIBLE
                }
            })
        } else if (mSportType == SportConstants.SPORT_TYPE_RIDE) {
            view_switcher.visibility = View.VISIBLE
            viewModel.getFinishedMovement().observe(this, Observer {
                if(it == null) {
                    parent_last_sport_distance.visibility = View.INVISIBLE
                } else {
                    val totalmetres = it.totalMetres!!
                    last_sport_distance.text = NumberUtils.formatKeepTwoNumber(totalmetres) + "km"
                    parent_last_sport_distance.visibility = View.VISIBLE
                }
            })
        } else if(mSportType == SportConstants.SPORT_TYPE_INDOOR) {
            view_switcher.visibility = View.VISIBLE
            viewModel.getUserInfo().observe(this, Observer {
                // A step value of 0 counts as not set and shows the prompt to set it.
                tv_step_size.text = if(it.step == 0) getString(R.string.text_step_len_set) else getString(R.string.text_step_len_format, "${it.step}cm")
            })
            viewModel.getSportModeLiveData().observe(this, Observer {
                // The step-length row only matters for indoor running, so any other mode hides it
                // and keeps its space.
                if(it != null && it == SportConstants.SPORT_TYPE_INDOOR_RUN) {
                    parent_step_size.visibility = View.VISIBLE
                } else {
                    parent_step_size.visibility = View.INVISIBLE
                }
                // The mode must be one of indoorSportTypes, whose order matches indoorModeTexts:
                // SPORT_TYPE_INDOOR gives indoor_sport and SPORT_TYPE_INDOOR_RUN gives indoor_run.
                tv_sport_mode.text = indoorModeTexts[indoorSportTypes.indexOf(it)]
            })
            viewModel.getMovement().observe(this, Observer {
                if(it == null) {
                    parent_last_sport_distance.visibility = View.INVISIBLE
                } else {
                    // Indoor shows the last session's duration, which must not be null, instead of
                    // a distance.
                    last_sport_distance.text = DateUtils.convertTime(it.duration!!)
                    parent_last_sport_distance.visibility = View.VISIBLE
                }
            })
        }

        // Null responses are skipped, so the total keeps its last value until a real response
        // arrives.
        viewModel.getVolumeResponse().observe(
            this,
            Observer {
                it?.also {
                    fillSumData(it)
                }
            }
        )
        // This must come after the observers above; it creates the handlers that the heart-rate
        // and location observers use.
        observerWidgetLiveData()
    }

    /**
     * Each sport type keeps its own stored time range, so switching pages does not share the
     * choice.
     */
    private fun getDataShowKey(): String {
        return when (mSportType) {
            RUN_OUT_DOOR -> "RUN_OUT_DOOR_DataShowKey"
            RUN_IN_DOOR -> "RUN_IN_DOOR_DataShowKey"
            RUN_RIDE -> "RUN_RIDE_DataShowKey"
            else -> ""
        }
    }

    /**
     * Picks one field of the response by sport type and time range. For example, outdoor run with
     * ShowTypeMonth and outdoorMonthlyMetres 12345 gives 12.345f. Indoor durations are passed on
     * unscaled and later formatted by DateUtils.convertTime.
     */
    private fun fillSumData(it: Movement.MovementVolumeResponse) {
        // 户外与骑行为米，换算成公里；室内为时长
        val newValue = when(mSportType) {
           SportConstants.SPORT_TYPE_OUTDOOR_RUN -> {
               when(dataShowType) {
                   ShowTypeWeek -> it.outdoorWeekly
                   ShowTypeMonth -> it.outdoorMonthlyMetres
                   ShowTypeYear -> it.outdoorYearlyMetres
                   else -> it.outdoorTotal
               }.toFloat() / 1000f
           }
            SportConstants.SPORT_TYPE_RIDE -> {
                when(dataShowType) {
                    ShowTypeWeek -> it.outdoorRideWeeklyMetres
                    ShowTypeMonth -> it.outdoorRideMonthlyMetres
                    ShowTypeYear -> it.outdoorRideYearlyMetres
                    else -> it.outdoorRide
                }.toFloat() / 1000f
            }
            else -> {
                when(dataShowType) {
                    ShowTypeWeek -> it.indoorWeekly
                    ShowTypeMonth -> it.indoorMonthlyDuration
                    ShowTypeYear -> it.indoorYearlyDuration
                    else -> it.indoorTotal
                }.toFloat()
            }
        }
        setDistanceText(newValue)
    }

    /**
     * Together with isReadyStart, this forms the start-button debounce in onClick. onDestroyView
     * cancels the job and resets both.
     */
    private var enableJob: Job? = null
    private var isReadyStart = false

    /**
     * In indoor sport mode, the start is refused unless a heart-rate device is connected and a
     * non-zero reading has arrived. Every other case goes straight to startSportActivity.
     */
    private fun gotoSport() {
        // 1. 心率模式 且 未连接心率设备 或者 心率值为0时
        if (mSportType == SportConstants.SPORT_TYPE_INDOOR) {
            if (viewModel.getSportMode() == SportConstants.SPORT_TYPE_INDOOR) {
                val manager =
                    BleManagerProxy.getInstance()
                if (!manager.isConnected() || lastHrValue == 0) {
                    ToastHelper.makeText(context, getString(R.string.text_bpm_tip), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
            }
        }
        startSportActivity()
    }

    /**
     * The toast appears only when the dot goes from hidden to shown, so repeated unread notices do
     * not toast again.
     */
    override fun onHasUnRead(hasUnRead: Boolean) {
        if (iv_has_un_read.visibility == View.GONE && hasUnRead)
            ToastHelper.makeText(context, getString(R.string.msg_un_read), Toast.LENGTH_SHORT).show()
        iv_has_un_read.visibility = if (hasUnRead) View.VISIBLE else View.GONE
    }

    @Keep
    fun setObjectAnimatorScrollDistance(
        value: Float
    ) {
        // Returns early for a detached fragment, which covers an animator frame that arrives after
        // detach.
        if (isDetached) {
            return
        }
        val defValue = resources.getDimensionPixelSize(R.dimen.dp24)
        val subStr: String
        val rightSpace: Int
        // For distance, the kilometre value is turned back into whole metres before formatting.
        // For example, 12.345f becomes 12345, which the same NumberUtils call formats for the
        // last-session row.
        if (mSportType == RUN_OUT_DOOR || mSportType == RUN_RIDE) {
            subStr = NumberUtils.formatKeepTwoNumber((value * 1000).toInt())
            rightSpace = DeviceUtils.getScreenWidth(EzonRunningApplication.getInstance()) - resources.getDimensionPixelSize(R.dimen.dp20)
        } else {
            subStr = DateUtils.convertTime(value.toInt())
            rightSpace = DeviceUtils.getScreenWidth(EzonRunningApplication.getInstance()) - defValue
        }
        // Starts at the default size each frame and shrinks by 2 px until the number alone is
        // narrower than the screen width minus the margin. For example, with a 1080 px screen and
        // a 60 px margin, it stops at the first size that measures 1020 px or less.
        var temDefaultSize = DISTANCE_DEFAULT_TEXTSIZE
        tv_sum_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, temDefaultSize.toFloat())

        while (tv_sum_distance.getPaint().measureText(subStr) > rightSpace) {
            temDefaultSize -= 2
            tv_sum_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, temDefaultSize.toFloat())
        }
        // The number keeps the fitted size, while the unit gets the fixed dp24 size and the title
        // colour.
        val spanStr = SpannableString(subStr + unitStr)
        val dataText =
            tv_sum_distance.getPaint().getTextSize().toInt()
        spanStr.setSpan(
            AbsoluteSizeSpan(dataText),
            0,
            subStr.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanStr.setSpan(
            AbsoluteSizeSpan(defValue),
            subStr.length,
            spanStr.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanStr.setSpan(
            ForegroundColorSpan(
                getColorFromAttr(R.attr.ezon_title_text_color)
            ), subStr.length, spanStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_sum_distance.text = spanStr
    }

    /**
     * setupPage needs the created views, so it runs after the base class has built them.
     */
    override fun createViewInit(savedInstanceState: Bundle?) {
        super.createViewInit(savedInstanceState)
        setupPage()
    }

    private fun setupPage() {
        // This sets the starting size before the 0 render below, so the first fit loop starts from
        // dp130.
        DISTANCE_DEFAULT_TEXTSIZE = resources.getDimensionPixelOffset(R.dimen.dp130)
        TypeFaceUtils.loadTypeface(tv_sum_distance, "font/text_main.otf")
        TypeFaceUtils.loadTypeface(tv_target, "font/text_main.otf")
        setObjectAnimatorScrollDistance(0f)
    }

    /**
     * Stays false until a count-up animation finishes. Until then, each non-zero target animates
     * from 0, and after that targets are set directly.
     */
    private var isAnimed = false
    private var scrollDistanceAnimator: ObjectAnimator? = null

    /**
     * Example: on the first non-zero total of 12.3, it waits 200 ms, then counts up from 0 to 12.3
     * over 1000 ms. A target of 0, or any target after the first completed animation, is drawn at
     * once.
     */
    private fun setDistanceText(target: Float) {
        scrollDistanceAnimator?.removeAllListeners()
        scrollDistanceAnimator?.cancel()
        scrollDistanceAnimator = null
        // A cancelled animation leaves isAnimed false, because its listener was removed first, so
        // the next non-zero value animates from 0 again.
        if (!isAnimed && target != 0f) {
            scrollDistanceAnimator = ObjectAnimator.ofFloat(
                this,
                "ObjectAnimatorScrollDistance", 0f, target
            ).apply {
                removeAllListeners()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        isAnimed = true
                    }
                })
                startDelay = 200
                duration = 1000
                start()
            }
        } else {
            setObjectAnimatorScrollDistance(target)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_run_sport_item
    }

    /**
     * A triple tap on any of the three status widgets opens the FAQ page.
     */
    override fun onThreeClick(view: StatusWidgetView) {
        if (view === status_view_gps || view === status_view_hr || view === status_view_weather) {
            WebActivity.show(activity, WebActivity.faqUrl)
        }
    }

    /**
     * GPS 检查时的提示类型
     */
    private val TYPE_GPS =
        1
    /**
     * TYPE_GPS, TYPE_RUN and TYPE_WEATHER are used only to pick the GPS dialog message in
     * checkGps.
     */
    private val TYPE_RUN =
        2
    private var TYPE_WEATHER =
        0

    /**
     * Holds the caller of the latest checkGps call; the dialog's cancel button reaches the caller
     * through this field.
     */
    private var checkGpsListener: ActionListener? = null

    /**
     * Used by the start flow, so the dialog asks for GPS for a run.
     */
    private fun checkGps(listener: ActionListener) {
        checkGps(listener, TYPE_RUN)
    }

    /**
     * If GPS is on, onEnter runs at once and synchronously. If GPS is off, a dialog opens: cancel
     * calls the listener's onCancel, while enter opens the system GPS settings without calling the
     * listener, so the user has to tap again after enabling GPS.
     */
    private fun checkGps(
        listener: ActionListener,
        type: Int
    ) {
        // The listener is stored before the early return below, so while a dialog is showing, its
        // cancel goes to the newest caller.
        this.checkGpsListener = listener
        val content = when {
            type == TYPE_WEATHER -> {
                getString(R.string.get_weather_info)
            }
            type == TYPE_GPS -> {
                getString(R.string.get_gps_info)
            }
            type == TYPE_RUN -> {
                getString(R.string.start_run_for_gps)
            }
            else -> {
                ""
            }
        }
        if (checkGpsDialog != null && checkGpsDialog!!.isShowing) {
            return
        }
        if (!GpsStatusUtils.isEnable(context)) {
            checkGpsDialog = MessageDialog(context)
            checkGpsDialog!!.setTitle(getString(R.string.open_gps))
            checkGpsDialog!!.setMessage(content)
            checkGpsDialog!!.setListener(object :
                ActionListener {
                override fun onCancel() {
                    checkGpsDialog = null
                    checkGpsListener?.onCancel()
                }

                override fun onEnter() {
                    checkGpsDialog = null
                    GpsStatusUtils.showGpsSetting(activity)
                }
            })
            checkGpsDialog!!.show()
        } else {
            checkGpsListener?.onEnter()
        }
    }

    /**
     * The loading indicator brackets the account init: it appears on onReadyInit and goes on
     * onInitDone. Only a successful init continues to performStartSport.
     */
    private fun clickStartSport() {
        UserCacheManager.getInstance().initAccount(object :
            UserCacheManager.InitListener {
            override fun onReadyInit() {
                showLoading(getString(R.string.url_data))
            }

            override fun onInit(isSuccess: Boolean) {
                if (isSuccess) {
                    performStartSport()
                } else {
                    ToastHelper.makeText(
                        activity,
                        getString(R.string.url_data_tip),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            override fun onInitDone() {
                hideLoading()
            }
        })
    }


    /**
     * Outdoor run and ride need GPS before gotoSport, and each gets its own toast when the user
     * declines. Other types skip the check.
     */
    private fun performStartSport() {
        if (mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN || mSportType == SportConstants.SPORT_TYPE_RIDE) { // 户外跑 判断是否打开gps  如果没有打开
            checkGps(object :
                ActionListener {
                override fun onCancel() {
                    ToastHelper.makeText(
                        activity,
                        getString(if (mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN) R.string.pls_open_gps_run else R.string.pls_open_gps_ride),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

                override fun onEnter() {
                    gotoSport()
                }
            })
        } else {
            gotoSport()
        }
    }

    /**
     * The activity is launched with the sport type and a SportTrainningModeParams. For indoor,
     * SPORT_TYPE_KEY is then overwritten with the chosen indoor mode.
     */
    private fun startSportActivity() {
        val it = Intent(context, SportActivity::class.java)
        it.putExtra("SPORT_TYPE_KEY", mSportType)
        if (mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN) {
            val triple =
                outdoorModeTriple ?: Triple(0, 0, "")
            val sportType = viewModel.getSportType()
            // The fourth constructor argument is always 0 here.
            var param = 0
            val saveness = triple.first
            val vol = triple.second
            val path = triple.third
            val modeParam = SportTrainningModeParams(sportType, saveness, vol, param, path)
            // 马拉松模式需要已存在的路径文件
            if (viewModel.getSportType() == 6) {
                if (!FileUtil.existPathFile(triple.third)) {
                    ToastHelper.makeText(
                        context,
                        getString(R.string.text_chose_mara_mode),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
            }
            it.putExtra("SPORT_SPEAK_MODE_TYPE_KEY", modeParam as Parcelable)

        } else if (mSportType == SportConstants.SPORT_TYPE_INDOOR) {
            it.putExtra("SPORT_SPEAK_MODE_TYPE_KEY", SportTrainningModeParams(0) as Parcelable)
            it.putExtra("SPORT_TYPE_KEY", viewModel.getSportMode())
        }
        // Launched through the activity with SPORT_REQUEST. Marking the view model as running
        // afterwards lets the running-status observer stop location refreshes.
        activity!!.startActivityForResult(it, SPORT_REQUEST)
        val performanceUtil = MemUtils(context!!)
        performanceUtil.clearMemory()
        viewModel.setRunning(true)
        activity!!.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    // ============== 位置与天气相关
    private fun initHandler() {
        // MSG_SHOW_HR_TIPS carries a Boolean in obj for the tip toast, MSG_SHOW_HR_TIPS_VALUE
        // shows the stable-connection toast, and MSG_SHOW_HIDE_HR resets the heart rate to "--"
        // when no value has arrived for 3 seconds.
        mViewHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_SHOW_HR_TIPS -> tipsHrStatus(msg.obj as Boolean)

                    MSG_SHOW_HR_TIPS_VALUE -> {
                        ToastHelper.makeText(
                            context,
                            getString(R.string.bpm_connect_stable),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    MSG_SHOW_HIDE_HR -> {
                        lastHrValue = 0
                        updateHrTextValue()
                        viewModel.setSteps(lastHrValue)
                    }
                }
            }
        }
        mGpsHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                EZLog.d("location mGpsHandler refreshLocation.......")
                readyLocation()
            }
        }
        // These three widgets report single taps to onClickView and triple taps to onThreeClick.
        status_view_gps.setOnMutiClickListener(this)
        status_view_weather.setOnMutiClickListener(this)
        status_view_hr.setOnMutiClickListener(this)
    }


    /**
     * This no-argument overload only resets the status widgets; the GPS icon set follows the
     * current skin.
     */
    private fun initView() {
        status_view_gps.setImageResIds(
            if (SkinManager.getInstance().isWhiteTheme()) dayResId else nightResId
        )
        status_view_gps.setStatus(false)
        status_view_hr.setStatus(false)
    }


    /**
     * The handlers are created first, because the heart-rate callbacks use mViewHandler!!. The row
     * containers forward their taps to the same onClickView as the widgets.
     */
    private fun observerWidgetLiveData() {
        initHandler()
        initView()
        viewModel.getHeartRate().observe(this, Observer {
            // The pair is (device online, rate): online with a rate above 0 is a live reading,
            // online with 0 is connected but silent, and offline ignores the rate.
            val (value, rate) = it
            if (value) { // 设备在线
                if (rate > 0) { // 心率连接成功
                    onHeartRate(rate)
                } else { // 只是连接设备
                    onHeartRateOnline()
                }
            } else { // 设备离线 此时 rate 无意义
                onHeartRateOffline()
            }
        })
        viewModel.getLocation().observe(this, Observer {
            // A null location turns the GPS status off, and a valid one updates the signal view. A
            // non-null but invalid location leaves the widget as it is.
            if (it == null) {
                viewLocation(false)
            } else if (it.isValidLocation) {
                gps_sign_view.setSign(it.accuracyIndex)
                tv_sign_value.text = "${it.accuracy.toInt()}"
                viewLocation(true)
            }
            // Each result reschedules the next refresh for 60 s later while not running. That
            // refresh calls readyLocation, which requests the next location, so the cycle repeats
            // until running starts.
            mGpsHandler?.removeCallbacksAndMessages(null)
            if (!viewModel.isRunning()) {
                mGpsHandler?.sendEmptyMessageDelayed(0, 60000)
            }
        })
        viewModel.getText().observe(this, Observer {
            tv_status_weather.text = it
        })

        parent_hr.setOnClickListener {
            onClickView(status_view_hr)
        }
        parent_gps.setOnClickListener {
            onClickView(status_view_gps)
        }
        parent_weather.setOnClickListener {
            onClickView(status_view_weather)
        }
    }

    /**
     * 连接心率数值监听回调
     */
    private fun onHeartRate(value: Int) {
        // A zero reading is ignored. Each real reading restarts the 3000 ms timeout, so the value
        // falls back to "--" only after 3 seconds with no new reading.
        if (value == 0) return
        lastHrValue = value
        updateHrTextValue()
        viewModel.setSteps(lastHrValue)
        status_view_hr.setStatus(true)

        // If the user tapped the widget, the pending "open device" tip from onHeartRateOnline is
        // dropped and the stable-value toast replaces it.
        if (tipsHrStatus) {
            tipsHrStatus = false
            mViewHandler!!.removeMessages(MSG_SHOW_HR_TIPS)
            mViewHandler!!.sendEmptyMessage(MSG_SHOW_HR_TIPS_VALUE)
        }

        // 删除原栈中5 HIDE_HR ， 重新发5 HIDE_HR
        mViewHandler!!.removeMessages(MSG_SHOW_HIDE_HR)
        mViewHandler!!.sendEmptyMessageDelayed(MSG_SHOW_HIDE_HR, 3000)
    }

    /**
     * 设备下线监听回调
     */
    private fun onHeartRateOffline() {
        // Clears the reading and sends the tip at once with false, so a pending user tap gets the
        // no_bpm_device toast.
        lastHrValue = 0
        updateHrTextValue()
        viewModel.setSteps(lastHrValue)
        status_view_hr.setShowTextOrImage(2)
        status_view_hr.setStatus(false);
        val message = mViewHandler!!.obtainMessage(MSG_SHOW_HR_TIPS)
        message.obj = false
        mViewHandler!!.sendMessage(message)
    }

    /**
     * 连接上了，当前还没数值回调
     */
    private fun onHeartRateOnline() {
        // The tip with true is delayed by 1000 ms. A reading within that second removes it in
        // onHeartRate, so the user sees the stable toast instead of the open_bpm_device prompt.
        lastHrValue = 0
        updateHrTextValue()
        viewModel.setSteps(lastHrValue)
        status_view_hr.setStatus(true);
        val message = mViewHandler!!.obtainMessage(MSG_SHOW_HR_TIPS)
        message.obj = true
        mViewHandler!!.sendMessageDelayed(message, 1000)
    }

    private val dayResId =
        intArrayOf(R.mipmap.ic_gps_gray0, R.mipmap.ic_gps_gray1, R.mipmap.ic_gps_gray2)
    private val nightResId = intArrayOf(
        R.mipmap.ic_gps_gray0_night,
        R.mipmap.ic_gps_gray1_night,
        R.mipmap.ic_gps_gray2_night
    )

    private fun viewLocation(enable: Boolean) {
        status_view_gps.setStatus(enable);
    }

    /**
     * Shows a toast only if the user has asked since the last one, then clears the request.
     */
    private fun tipsHrStatus(tips: Boolean) {
        if (tipsHrStatus) { // 设备间连接状态
            ToastHelper.makeText(
                context,
                getString(if (tips) R.string.open_bpm_device else R.string.no_bpm_device),
                Toast.LENGTH_SHORT
            ).show()
            tipsHrStatus = false
        }
    }

    private fun readyLocation() {
        // While the widget shows loading, no new request is posted, so repeated taps and timer
        // ticks do not stack.
        if (status_view_gps.isLoading) {
            return
        }
        status_view_gps.loading()
        LiveDataEventBus.instance.getChannel(
            "MainViewModelEventChannel",
            LiveDataEventData::class.java
        ).postValue(LiveDataEventData("EVENT_BUS_KEY_REFRESH_LOCATION"))
    }


    // 连接心率按钮点击时触发
    private fun readyHeartRate() {
        // Same loading guard as readyLocation; the request is only an event name posted on the
        // shared channel.
        if (status_view_hr.isLoading) {
            return
        }
        status_view_hr.loading(0)
        LiveDataEventBus.instance.getChannel(
            "MainViewModelEventChannel",
            LiveDataEventData::class.java
        ).postValue(LiveDataEventData("EVENT_BUS_KEY_REFRESH_HEART_RATE_STATES"))
    }

    private fun updateHrTextValue() {
        // A positive value is shown in red, and 0 shows "--" in grey.
        if (lastHrValue > 0) {
            tv_value_hr.text = "$lastHrValue"
            tv_value_hr.setTextColor(resources.getColor(R.color.red_hr))
        } else {
            tv_value_hr.text = "--"
            tv_value_hr.setTextColor(getColorFromAttr(R.attr.ezon_text_gray))
        }
    }

    /**
     * 配置室内类型
     */
    private val indoorModeTexts = arrayOf(
        LibAppHelper.getString(R.string.indoor_sport),
        LibAppHelper.getString(R.string.indoor_run)
    )
    /**
     * Indexed by the ShowType values 0 to 3; exactly one icon is made visible in
     * updatePopupSubStatus.
     */
    private val popIconsSub = arrayListOf(
        R.id.popup_selected_ic1,
        R.id.popup_selected_ic2,
        R.id.popup_selected_ic3,
        R.id.popup_selected_ic4
    )
    val popLinearSub = arrayListOf(R.id.linearsub1, R.id.linearsub2, R.id.linearsub3, R.id.linearsub4)

    /**
     * 0 -> 总距离   1 -> 周距离   2 -> 月距离   3 -> 年距离
     */
    private fun updateShowDataType(which: Int) {
        // Saved before the fields are updated, so the next initView restores this choice. If a
        // volume response is already cached, the total is redrawn at once without waiting for a
        // new one.
        SPUtils.saveSP(getDataShowKey(), which)
        dataShowType = which
        showSumTitleText()
        viewModel.getVolumeResponse().value?.also {
            fillSumData(it)
        }
    }

    /**
     * idx must be within popIconsSub. Besides marking the icon, it saves idx as the show type and
     * dismisses the popup.
     */
    fun updatePopupSubStatus(contentView: View, idx: Int) {
        for(i in popIconsSub.indices) {
            val resId = popIconsSub[i]
            if (i == idx) {
                contentView.findViewById<View>(resId).visibility = View.VISIBLE
            } else {
                contentView.findViewById<View>(resId).visibility = View.INVISIBLE
            }
        }
        updateShowDataType(idx)
        pushDownPupup?.dismiss()
    }

    private val indoorPopIcons = arrayListOf(
        R.id.popup_selected_icon1,
        R.id.popup_selected_icon2
    )
    val indoorPopLinears = arrayListOf(
        R.id.linear_mode1,
        R.id.linear_mode2
    )
    /**
     * Index order matches indoorModeTexts and indoorPopIcons, so position 0 is SPORT_TYPE_INDOOR
     * and position 1 is SPORT_TYPE_INDOOR_RUN.
     */
    private val indoorSportTypes = arrayListOf(SportConstants.SPORT_TYPE_INDOOR, SportConstants.SPORT_TYPE_INDOOR_RUN)


    /**
     * Setting the mode triggers the getSportModeLiveData observer, which updates the label and the
     * step-length row.
     */
    fun updateIndoorPopupStatus(contentView: View, idx: Int) {
        for(i in indoorPopIcons.indices) {
            val resId = indoorPopIcons[i]
            if (i == idx) {
                contentView.findViewById<View>(resId).visibility = View.VISIBLE
            } else {
                contentView.findViewById<View>(resId).visibility = View.INVISIBLE
            }
        }
        viewModel.setSportMode(indoorSportTypes[idx])
        modePupup?.dismiss()
    }


    /**
     * 配置室外类型
     */
    private val popIcons = arrayListOf(
        R.id.popup_selected_icon1,
        R.id.popup_selected_icon2,
        R.id.popup_selected_icon3,
        R.id.popup_selected_icon4,
        R.id.popup_selected_icon5,
        R.id.popup_selected_icon6,
        R.id.popup_selected_icon7
    )
    val popLinears = arrayListOf(
        R.id.linear_mode1,
        R.id.linear_mode2,
        R.id.linear_mode3,
        R.id.linear_mode4,
        R.id.linear_mode5,
        R.id.linear_mode6,
        R.id.linear_mode7)
    /**
     * Same order as popIcons; the last entry, mara_mode, sits at index 6.
     */
    val modeTexts = arrayOf(
        LibAppHelper.getString(R.string.free_mode),
        LibAppHelper.getString(R.string.spm_mode),
        LibAppHelper.getString(R.string.bpm_mode),
        LibAppHelper.getString(R.string.pace_mode),
        LibAppHelper.getString(R.string.time_mode),
        LibAppHelper.getString(R.string.distance_mode),
        LibAppHelper.getString(R.string.mara_mode)
    )

    /**
     * idx is a position in popIcons, and setSportType receives that same index, so the order of
     * popIcons and modeTexts must not change. The seventh entry, index 6, is mara_mode;
     * startSportActivity checks viewModel.getSportType() against 6 for the route file.
     */
    fun updateOutPopupStatus(contentView: View, idx: Int) {
        // Exactly one icon, the one at idx, ends up visible.
        for (i in popIcons.indices)  {
            val resId = popIcons[i]
            if (i == idx) {
                contentView.findViewById<View>(resId).visibility = View.VISIBLE
            } else {
                contentView.findViewById<View>(resId).visibility = View.INVISIBLE
            }
        }
        viewModel.setSportType(idx)
        modePupup?.dismiss()
    }




    companion object {
        private const val KEY_SPORT_TYPE = "mSportType"

        /**
         * RUN_OUT_DOOR, RUN_IN_DOOR and RUN_RIDE select units, titles, popup layouts and storage
         * keys in this fragment.
         */
        const val RUN_OUT_DOOR = 0
        const val RUN_IN_DOOR = 1
        const val RUN_RIDE = 2

        /**
         * These values are stored through SPUtils and used as indexes into popIconsSub, so
         * changing them changes both the saved choices and the popup rows.
         */
        const val ShowTypeTotal = 0
        const val ShowTypeWeek = 1
        const val ShowTypeMonth = 2
        const val ShowTypeYear = 3

        /**
         * Sets the sport-type argument that initView requires through arguments!!.
         */
        @JvmStatic
        fun newInstance(sportType: Int) = RunSportItemFragment().apply {
            val bundle = Bundle()
            bundle.putInt(KEY_SPORT_TYPE, sportType)
            arguments = bundle
        }
    }

}
