/*
 * Builds the screen for creating or editing either a personal race or a group activity: name,
 * type, target, sign count, four times, location, promotional URL, description and cover image,
 * saved through RaceEditViewModel. initView injects the view model and seeds it from the intent,
 * with an existing race when one is passed or a blank one otherwise. It then subscribes to the
 * view model's LiveData, which redraws every field whenever the race info changes. Edits go back
 * to the view model on focus loss, through dialogs, or through onActivityResult, which matches
 * results to screens by the request-code fields. The title bar's right button saves, and the id
 * the view model then publishes leads to exit() on each branch, after an invite or share prompt
 * for a personal race.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.ShareUrlHelper
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LocData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.RaceEditViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.dialog.MultiLineInputDialog
import cn.zalvelio.www.ezonrunning.dialog.PushupPickDialog
import cn.zalvelio.www.ezonrunning.dialog.ShareDialog
import cn.zalvelio.www.ezonrunning.share.ThirdPlatManager
import cn.zalvelio.www.ezonrunning.proxy.ImagePicker
import cn.zalvelio.www.ezonrunning.utils.DecimalDigitsFilter
import cn.zalvelio.www.ezonrunning.view.LineItemView
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTextDialog
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.Race
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_ezon_team_act_edit.*
import org.jetbrains.anko.clipboardManager
import org.jetbrains.anko.setTextColorResource

@InitLayoutRes(layoutId = R.layout.activity_ezon_team_act_edit, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class EzonTeamCreateActActivity : BaseActivity(), View.OnClickListener, ImagePicker.ImageCallback {
    /**
     * Each picker screen gets its own request code so onActivityResult can tell which field a
     * result belongs to; the six values must stay distinct.
     */
    private val requestCodeRegStart = 555
    private val requestCodeRegEnd = 556
    private val requestCodeActStart = 557
    private val requestCodeActEnd = 558
    private val requestCodeDefaultImg = 559
    private val requestCodeLocation = 560

    /**
     * Filled in by the Dagger component in initView, so it must not be touched before that
     * injection runs.
     */
    @Inject
    lateinit var viewModel: RaceEditViewModel

    /**
     * The order is the style index: the wheel dialog passes the chosen position to setStyleId, and
     * the observer maps styleIdValue back through this array. Strings are read through
     * LibAppHelper when the activity object is built.
     */
    private val raceTypes = arrayOf<String>(
        LibAppHelper.getString(R.string.distance_running),
        LibAppHelper.getString(R.string.total_distance_running),
        LibAppHelper.getString(R.string.time_running),
        LibAppHelper.getString(R.string.total_time_running),
        LibAppHelper.getString(R.string.sign_num_running)
    )

    /**
     * True when groupId is 0, which selects the race wording; any group id selects the activity
     * wording for the same views.
     */
    private fun changeTips(isMyRace: Boolean) {
        if (isMyRace) {
            tvPickTips.text = getString(R.string.chose_game_pic)
            tvActTitle.text = getString(R.string.game_name)
            et_act_name.hint = getString(R.string.input_game_name)
            lineview_type.setLineTitle(getString(R.string.game_type))
            lineview_act_start_time.setLineTitle(getString(R.string.game_start))
            lineview_act_end_time.setLineTitle(getString(R.string.game_finish))
            tvLocTitle.text = getString(R.string.game_loc)
            tv_location.text = getString(R.string.chose_game_loc)
            tvTitleDes.text = getString(R.string.game_info)
            et_act_des.hint = getString(R.string.game_info_tip)
            tvAttention.setText(R.string.act_edit_attention_text_single)
        } else {
            tvPickTips.text = getString(R.string.chose_action_pic)
            tvActTitle.text = getString(R.string.action_name)
            et_act_name.hint = getString(R.string.input_action_name)
            lineview_type.setLineTitle(getString(R.string.action_type))
            lineview_act_start_time.setLineTitle(getString(R.string.action_start))
            lineview_act_end_time.setLineTitle(getString(R.string.action_finish))
            tvLocTitle.text = getString(R.string.action_loc)
            tv_location.text = getString(R.string.chose_action_loc)
            tvTitleDes.text = getString(R.string.action_info)
            et_act_des.hint = getString(R.string.action_info_tip)
            tvAttention.setText(R.string.act_edit_attention_text)
        }
    }

    override fun onCancel() {

    }

    /**
     * The cropped image is written as a PNG in the bitmap cache directory, named by the current
     * millisecond so each pick gets a new file. Only after saveImage returns is the path handed to
     * the view model, which then redraws the cover through the observer.
     */
    override fun onFinished(bitmap: Bitmap) {
        launchInGlobal {
            val picPath = ConstantValue.DIR_BITMAP_CACHES + File.separator + System.currentTimeMillis() + ".png"
            BitmapUtils.saveImage(bitmap, picPath)
            viewModel.setPicPath(picPath)
        }
    }


    /**
     * Converts a compact yyyyMMddHHmmss stamp to the dotted yyyy.MM.dd HH:mm form. An empty stamp
     * leaves the row's current text untouched rather than clearing it.
     */
    private fun fillTime(lineItemView: LineItemView, timeStr: String) {
        if (!TextUtils.isEmpty(timeStr))
            lineItemView.setLineRightText(DateUtils.formatTime("yyyyMMddHHmmss", "yyyy.MM.dd HH:mm", timeStr))
    }

    /**
     * Called once saving yields a positive race id. Only a personal race asks whether to invite
     * friends; any other race exits at once.
     */
    private fun inviteRace(raceId: Long) {
        if (viewModel.isPersonRace()) {//邀请好友，如果是团体赛不需要询问
            val message = MessageDialog(this)
            message.setMessage(getString(R.string.invite_friend_tip))
            message.setOkText(getString(R.string.invite_friend))
            message.setCancelText(getString(R.string.can_not))
            message.setBlueButton(true)
            // The dialog cannot be dismissed by tapping outside, so the user must pick one of the
            // two buttons, and both end the screen: cancel exits directly and enter exits when the
            // share dialog closes.
            message.setDismissable(false)
            message.setListener(object : ActionListener {
                override fun onCancel() {
                    exit()
                }

                override fun onEnter() {
                    shareRace(raceId)
                }

            })
            message.show()
            return
        }
        exit()
    }

    /**
     * Must run after setRaceInfo in initView. The race observer repaints every field from one
     * snapshot, and the focus listeners below send typed text back.
     */
    private fun observerLiveData() {
        viewModel.getRaceInfoLiveData().observe(this, Observer {
            // A null snapshot is ignored, leaving the screen as it was.
            if (it == null)
                return@Observer
            //时间信息
            fillTime(lineview_reg_start_time, it.regStartTime)
            fillTime(lineview_reg_end_time, it.regEndTime)
            fillTime(lineview_act_start_time, it.raceStartTime)
            fillTime(lineview_act_end_time, it.raceEndTime)
            when (it.styleIdValue) {
                // Styles 0 and 1 share the same distance display. The metre target is shown in km
                // with one decimal, matching the one-digit filter set on the same field in
                // initView.
                0, 1 //1:总距离
                -> {
                    parent_sign.visibility = View.GONE
                    tv_act_title.text = getString(R.string.finish_distance)
                    et_act_distance.hint = getString(R.string.input_finish_distance)
                    tv_act_unit.text = "km"
                    if (it.targetMetres > 0)
                        et_act_distance.setText(NumberUtils.formatKMKeepOneNumber(it.targetMetres))
                }
                // Only this style shows the sign-count section, since it needs both a single
                // distance and a number of sign-ins.
                4//4:累计单次距离
                -> {
                    parent_sign.visibility = View.VISIBLE
                    tv_act_title.text = getString(R.string.single_distance)
                    et_act_distance.hint = getString(R.string.input_single_distance)
                    tv_act_unit.text = "km"
                    if (it.targetMetres > 0)
                        et_act_distance.setText(NumberUtils.formatKMKeepOneNumber(it.targetMetres))
                }
                // The duration is divided by 60 and shown with the min unit, so 1800 appears as
                // 30. Integer division drops any remainder: 1830 also shows 30.
                2, 3 //2: 完成时间,3:累计时间长度,单位分钟
                -> {
                    parent_sign.visibility = View.GONE
                    tv_act_title.text = getString(R.string.finish_time)
                    et_act_distance.hint = getString(R.string.input_finish_time)
                    tv_act_unit.text = "min"
                    if (it.targetDuration > 0)
                        et_act_distance.setText((it.targetDuration / 60).toString())
                }
            }
            // A count of 0 or less clears the field so the hint shows instead of a zero.
            if (it.targetSignCount > 0)
                et_act_sign_num.setText(it.targetSignCount.toString())
            else
                et_act_sign_num.setText("")
            // The modulo keeps the lookup inside the five entries: style 4 gives index 4, while a
            // value of 5 would wrap to index 0 instead of throwing.
            lineview_type.setLineRightText(raceTypes[it.styleIdValue % raceTypes.size])
            et_act_name.setText(it.title)
            et_act_url.text = it.promotionalUrl
            et_act_des.setText(it.raceDescribeText)
            // The text colour is set inside each branch before the branch's value is assigned as
            // the text. An empty POI shows the gray placeholder, while a real place name uses the
            // title colour.
            tv_location.text =
                if (it.poi.isNullOrEmpty()) {
                    tv_location.setTextColorResource(getColorResIdFromAttr(R.attr.ezon_text_gray))
                    getString(R.string.chose_action_loc)
                } else {
                    tv_location.setTextColorResource(getColorResIdFromAttr(R.attr.ezon_title_text_color))
                    it.poi
                }
            // When there is no picture path, the visibility of the two image areas is left
            // unchanged.
            if (!it.picPath.isNullOrEmpty()) {
                parent_curr_bg.visibility = View.VISIBLE
                parent_pick_bg.visibility = View.GONE
                ImageLoader.getInstance().displayImage(
                    it.picPath,
                    iv_curr_bg, ResourceUtil.getDefaultNotLoadingFadeinDisplayImageOptions()
                )
            }
        })
        // Each edit field pushes its text into the view model only when it loses focus. onClick
        // clears focus first so typed text is committed before a dialog or picker opens.
        et_act_name.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.setTitle(et_act_name.text.toString())
            }
        }
        et_act_des.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.setRaceDescribeText(et_act_des.text.toString())
            }
        }
        et_act_distance.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Parsed as a float and passed unconverted; the view model interprets it as km or
                // minutes according to the current style.
                viewModel.setTargetAmount(NumberUtils.getFloat(et_act_distance.text.toString()))
            }
        }
        et_act_sign_num.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.setTargetSignCount(NumberUtils.getInt(et_act_sign_num.text.toString()))
            }
        }
        viewModel.toastLiveData.observe(this, Observer {
            showToast(it)
        })
        // The loading indicator cannot be cancelled by the user, so it stays until the view model
        // reports loading finished.
        viewModel.loaddingLiveData.observe(this, Observer {
            it?.let {
                if (it.isLoading) {
                    showLoadingCanotCancel()
                } else {
                    hideLoadingForce()
                }
            }
        })
        // A positive id means the save succeeded and the invite flow starts; any other value
        // closes the screen without prompting.
        viewModel.getRaceIdLiveData().observe(this, Observer {
            if (it > 0) {
                inviteRace(it)
            } else {
                exit()
            }
        })
    }

    //分享赛事
    private fun shareRace(raceId: Long) {
        val shareDialog = ShareDialog(this)
        shareDialog.setClipboardVisible(true)
        shareDialog.setOnShareListener(object : ShareDialog.OnShareListener {
            override fun onShare(method: String?) {
                // The share text carries the current user's nickname and app name; the title uses
                // whatever title the view model holds at tap time and may be null-formatted if no
                // race info was loaded.
                val content = getString(
                    R.string.your_friend_tip, UserCacheManager.getInstance().nickName,
                    getString(R.string.app_name_ezon)
                )
                val title =
                    getString(R.string.create_friend_tip, viewModel.getRaceInfoLiveData().value?.title)
                when (method) {
                    "ClipBoard" -> {
                        // newHtmlText takes a label, plain text and HTML text. Here the content is
                        // the clip label, the title is the plain text and the invite URL is the
                        // HTML part.
                        clipboardManager.primaryClip = android.content.ClipData.newHtmlText(
                            content, title,
                            ShareUrlHelper.getInvitedMatchUrl(raceId))
                        showToast(
                            getString(
                                cn.zalvelio.www.ezonrunning.R.string.has_copy
                            )
                        )
                    }
                    else -> ThirdPlatManager.getInstance()
                        .shareDefault(method, "", content, title, ShareUrlHelper.getInvitedMatchUrl(raceId))
                }
            }
        })
        shareDialog.setOnDismissListener {
            exit()
        }
        shareDialog.show()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must come first, because everything below, including setRaceInfo and the
        // observers, uses viewModel.
        val dagger = EzonTeamComponent.builder().setEzonTeamModule(TeamViewModelModule(this)).build()
        dagger.inject(this)
        parent_pick_bg.setOnClickListener(this)
        lineview_reg_start_time.setOnClickListener(this)
        lineview_reg_end_time.setOnClickListener(this)
        lineview_act_start_time.setOnClickListener(this)
        lineview_act_end_time.setOnClickListener(this)
        lineview_type.setOnClickListener(this)
        parent_pick_location.setOnClickListener(this)
        et_act_distance.filters = arrayOf(DecimalDigitsFilter(1))
        iv_curr_bg.setOnClickListener(this)
        et_act_url.setOnClickListener(this)
        // Created before the intent is read; onActivityResult, onRequestPermissionsResult and
        // onDestroy all assume this picker exists.
        avatarEditProxy = ImagePicker(this)
        avatarEditProxy!!.setCallback(this)
        // A missing extra reads as 0, which is how show() marks a personal race; it only puts the
        // extra for a positive id.
        val groupId = intent.getLongExtra(GROUP_ID_KEY, 0)
        // The presence of RACE_KEY alone decides edit versus create mode. Edit mode passes the
        // serialized race to the view model, while create mode lets it start from defaults.
        if (intent.hasExtra(RACE_KEY)) {
            val raceInfo = intent.getSerializableExtra(RACE_KEY) as Race.RaceInfo
            titleTopBar.setRightText(getString(R.string.edit))
            titleTopBar.setTitle(getString(if (groupId == 0L) R.string.edit_game else R.string.edit_action))
            viewModel.setRaceInfo(groupId, raceInfo)
        } else {
            titleTopBar.setRightText(getString(R.string.create))
            titleTopBar.setTitle(getString(if (groupId == 0L) R.string.start_game else R.string.create_action))
            viewModel.setRaceInfo(groupId)
        }
        changeTips(groupId == 0L)
        observerLiveData()
    }

    /**
     * Only three of the edit fields have focus cleared here, so their listeners commit text before
     * whatever this click opens.
     */
    override fun onClick(v: View) {
        et_act_name.clearFocus()
        et_act_des.clearFocus()
        et_act_distance.clearFocus()
        if (v === iv_curr_bg || v === parent_pick_bg) {
            // The cover is sized from the container's measured size, so the picker crops to the
            // same aspect ratio the layout shows.
            if (avatarEditProxy != null) {
                val picWidth = parent_img.measuredWidth
                val picHeight = parent_img.measuredHeight.toFloat()
                // This factor is the screen width divided by the container width, and both sides
                // are scaled by it. For example, a 360x200 container on a 1080-wide screen
                // gives 3, so the requested size is 1080x600.
                val scyW = DeviceUtils.getScreenWidth(this).toFloat() / parent_img.measuredWidth
                avatarEditProxy!!.setPicSize((picWidth * scyW).toInt(), (picHeight * scyW).toInt())
            }
            // The pick dialog is built once and reused on later clicks. Index 0 opens the
            // default-image list, 1 the gallery and 2 the camera; the last two return through
            // onFinished.
            if (pickDialog == null) {
                pickDialog = PushupPickDialog(this)
                pickDialog?.setOnPickListener(object : PushupPickDialog.OnPickListener {
                    override fun onPickClick(index: Int) {
                        when (index) {
                            0 -> showForResult(EzonTeamActImgActivity::class.java, requestCodeDefaultImg)
                            1 -> avatarEditProxy?.pickFromGallery()
                            2 -> avatarEditProxy?.takePhoto()
                        }
                    }
                })
            }
            pickDialog?.show()
        } else {
            // The four time rows only set the bundle and request code and then fall through to the
            // shared date-time picker below. Every other branch handles its own dialog or screen
            // and returns, so the picker launch is reached only with both values assigned.
            val bundle: Bundle
            val requestCode: Int
            when {
                v === lineview_reg_start_time -> {
                    bundle = Bundle()
                    bundle.putString("resultText", viewModel.getRegStartTime())
                    // The picker receives the current stamp under resultText and an integer
                    // timeOffset that differs per row: 1, 24, 48 and 72.
                    bundle.putInt(
                        "timeOffset",
                        1
                    )
                    requestCode = requestCodeRegStart
                }
                v === lineview_reg_end_time -> {
                    bundle = Bundle()
                    bundle.putString("resultText", viewModel.getRegEndTime())
                    bundle.putInt("timeOffset", 24)
                    requestCode = requestCodeRegEnd
                }
                v === lineview_act_start_time -> {
                    bundle = Bundle()
                    bundle.putString("resultText", viewModel.getRaceStartTime())
                    bundle.putInt("timeOffset", 48)
                    requestCode = requestCodeActStart
                }
                v === lineview_act_end_time -> {
                    bundle = Bundle()
                    bundle.putString("resultText", viewModel.getRaceEndTime())
                    bundle.putInt("timeOffset", 72)
                    requestCode = requestCodeActEnd
                }
                v === parent_pick_location -> {
                    // The current GPS point is passed so the location screen can start from it;
                    // the chosen place returns under requestCodeLocation.
                    LocationActivity.show(this, requestCodeLocation, viewModel.getGpsLatLng())
                    return
                }
                v === et_act_url -> {
                    val multiLineInputDialog = MultiLineInputDialog(this)
                    multiLineInputDialog.setTitle(getString(R.string.input_url_tip))
                    multiLineInputDialog.setHint(getString(R.string.input_url_action))
                    multiLineInputDialog.setText(viewModel.getPromotionalUrl())
                    multiLineInputDialog.setListener(object : MultiLineInputDialog.InputListener {
                        override fun onInput(text: String) {
                            viewModel.setPromotionalUrl(text)
                        }

                        override fun onCancel() {
                        }

                    })
                    multiLineInputDialog.show()
                    return
                }
                v === lineview_type -> {
                    val wheelTextDialog = WheelTextDialog(this, raceTypes)
                    wheelTextDialog.setListener(object : WheelTextDialog.WheelTextDialogListener {
                        override fun OnSelected(index: Int) {
                            viewModel.setStyleId(index)
                        }

                        override fun OnCancel() {

                        }

                    })
                    // The wheel starts on the current style through the same modulo mapping used
                    // by the observer; a pick sets the style, and the observer then relabels the
                    // target fields.
                    wheelTextDialog.setValue(viewModel.getStyleId() % raceTypes.size)
                    wheelTextDialog.show()
                    return
                }
                else -> return
            }
            FragmentLoaderActivity.showForResult(this, "FRAGMENT_DATE_TIME_PICKER", bundle, requestCode)
        }
    }

    /**
     * Results are applied only when the screen returned OK with data; a cancelled picker leaves
     * the view model unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == requestCodeRegStart) {
                val outTime = data.getStringExtra("resultText")
                viewModel.setRegStartTime(outTime)
            } else if (requestCode == requestCodeRegEnd) {
                val outTime = data.getStringExtra("resultText")
                viewModel.setRegEndTime(outTime)
            } else if (requestCode == requestCodeActStart) {
                val outTime = data.getStringExtra("resultText")
                viewModel.setRaceStartTime(outTime)
            } else if (requestCode == requestCodeActEnd) {
                val outTime = data.getStringExtra("resultText")
                viewModel.setRaceEndTime(outTime)
            } else if (requestCode == requestCodeDefaultImg) {
                val picPath = data.getStringExtra("SELECT_PATH")
                viewModel.setPicPath(picPath)
            } else if (requestCode == requestCodeLocation) {
                // The location screen must return a LocData under SELECT_LOC, otherwise this cast
                // throws.
                viewModel.setLocation(data.getSerializableExtra("SELECT_LOC") as LocData)
            }
        }
        // Every result is also passed to the image picker, whatever its code, so it can finish its
        // own gallery or camera requests.
        avatarEditProxy!!.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Reads the fields directly rather than relying on focus listeners, so text still being typed
     * is saved. Name and description are trimmed; empty numeric text is parsed by NumberUtils.
     */
    override fun onRightClick() {
        val targetAmount = NumberUtils.getFloat(et_act_distance.text.toString())
        val signNum = NumberUtils.getInt(et_act_sign_num.text.toString())
        val raceName = et_act_name.text.toString().trim()
        val des = et_act_des.text.toString().trim()
        viewModel.saveRace(raceName, targetAmount, signNum, des)
    }

    /**
     * The picker is released before the base class tears down the activity.
     */
    override fun onDestroy() {
        if (avatarEditProxy != null)
            avatarEditProxy!!.release()
        super.onDestroy()
    }

    /**
     * The image picker receives permission results so a gallery or camera request can continue
     * after the user answers.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        avatarEditProxy!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private var avatarEditProxy: ImagePicker? = null
    private var pickDialog: PushupPickDialog? = null

    companion object {
        const val GROUP_ID_KEY = "GROUP_ID_KEY"
        const val RACE_KEY = "RACE_KEY"

        /**
         * Both arguments are optional: a non-positive groupId is not stored, which makes the
         * screen a personal race, and a null race opens it in create mode.
         */
        fun show(context: Context, groupId: Long = 0, race: Race.RaceInfo? = null) {
            val intent = Intent(context, EzonTeamCreateActActivity::class.java)
            if (groupId > 0)
                intent.putExtra(GROUP_ID_KEY, groupId)
            if (race != null)
                intent.putExtra(RACE_KEY, race)
            context.startActivity(intent)
        }
    }
}
