/*
 * Runs a screen that either creates a training camp inside a group or edits an existing one, with
 * an injected TrainingCampViewModel doing the loading and saving. initView checks the intent
 * extras, injects the view model, sets the title and subscribes to the view model's LiveData, and
 * registering the observers also starts the plan load. The screen is in edit mode when both a camp
 * id and a plan id were passed. A picked background image is written to a cache file whose path is
 * handed to the view model. The title bar's right button collects the text fields, and in create
 * mode the chosen plan, then calls saveTrainingCamp. A successful result closes the screen.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.SimpleAdapter
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.TrainingCampEditResult
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.proxy.ImagePicker

import com.bumptech.glide.Priority
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.widget.ToastHelper

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_ezon_team_training_camp_edit.*
import kotlinx.coroutines.launch

import org.jetbrains.anko.backgroundResource

@InitLayoutRes(layoutId = R.layout.activity_ezon_team_training_camp_edit, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class EzonTeamTrainingCampEditActivity : BaseActivity(), View.OnClickListener,
    ImagePicker.ImageCallback {


    @Inject
    lateinit var viewModel: TrainingCampViewModel
    private var avatarEditProxy: ImagePicker? = null
    /**
     * Passed on to the camp home page after a successful create; show always stores false for this
     * extra when a camp id is given.
     */
    private var autoJoinCreateTrainingCamp = false
    /**
     * Read from the intent in initView; 0 means no plan, and the value is only used to preselect a
     * spinner row.
     */
    private var trainingPlanId:Long = 0
    private fun observerLiveData() {
        // The screen finishes on any successful result, but the home page opens only when a new
        // camp id came back; a failed result leaves the screen open.
        viewModel.editResult.observe(this,object:Observer<TrainingCampEditResult>{
            override fun onChanged(t: TrainingCampEditResult) {
                if (t.result) {
                    if(t.newTrainingCampId != 0L){
                        TrainingCampHomePageActivity.show(this@EzonTeamTrainingCampEditActivity,t.newTrainingCampId,autoJoinCreateTrainingCamp)
                    }
                    finish()
                }
            }
        })
        // In edit mode the plan is shown as disabled text, the spinner and add-picture prompt are
        // hidden, and the stored background URL is loaded at the view's current measured size.
        viewModel.detail.observe(this,object:Observer<TrainingCamp.GetTrainingCampDetailResponse>{
            override fun onChanged(t: TrainingCamp.GetTrainingCampDetailResponse?) {
                t?.let {
                    et_team_name.setText(t.campName)
                    et_team_slogan.setText(t.slogan)
                    et_team_info.setText(t.descText)
                    et_team_plan.text = t.trainingSummary.name
                    et_team_plan.isEnabled = false
                    et_team_plan.isClickable = false
                    et_team_plan.visibility = View.VISIBLE
                    et_team_plan.backgroundResource = R.drawable.bg_input_fill
                    sp_team_plan.visibility = View.GONE
                    tv_add_pic.visibility = View.GONE
                    iv_curr_bg_team.visibility =View.VISIBLE
                    Glide.with(this@EzonTeamTrainingCampEditActivity).asBitmap().load(Uri.parse(t.backgroundPic)).apply(
                        RequestOptions().placeholder(R.color.white_half)
                            .priority(Priority.NORMAL).dontAnimate().override(iv_curr_bg_team.measuredWidth,iv_curr_bg_team.measuredHeight)
                    ).into(iv_curr_bg_team)

                }
            }

        })
        // Each plan becomes a one-entry map under "name", which SimpleAdapter binds to R.id.text
        // in item_training_plan_select.
        viewModel.planListData.observe(this, object : Observer<List<Trainingplan.TrainingPlan>> {
            override fun onChanged(t: List<Trainingplan.TrainingPlan>) {
                var ls = mutableListOf<MutableMap<String,String>>()
                var defaultSelection = 0
                for((i,trainingPlan) in t.withIndex()){
                    ls.add(mutableMapOf<String,String>().apply { this["name"] = trainingPlan.name})
                    // Example: plan ids [3, 7, 9] with trainingPlanId 7 selects row 1; with no
                    // match, or an id of 0, row 0 stays selected. If ids repeat, the last match
                    // wins.
                    if(trainingPlanId != 0L && trainingPlan.id.toLong() == trainingPlanId){
                        defaultSelection = i
                    }
                }

                var simpleAdapter = SimpleAdapter(
                    this@EzonTeamTrainingCampEditActivity,ls,
                    R.layout.item_training_plan_select, arrayOf("name"), arrayOf(R.id.text).toIntArray()
                )
                sp_team_plan.adapter = simpleAdapter
                sp_team_plan.setSelection(defaultSelection)
            }

        })
        viewModel.toastLiveData.observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                if (t != null) {
                    ToastHelper.makeText(this@EzonTeamTrainingCampEditActivity, t,Toast.LENGTH_LONG).show()
                }
            }

        })
        // While loading, the shown dialog cannot be cancelled, so the user cannot act until
        // isLoading turns false.
        viewModel.loaddingLiveData.observe(this,object :Observer<LoadingStatus>{
            override fun onChanged(t: LoadingStatus?) {
                t?.let {
                    if(t.isLoading){
                        showLoadingCanotCancel()
                    }else{
                        hideLoadingForce()
                    }
                }
            }
        })
        // Called only after every observer is registered, so the plan list reaches the spinner
        // observer.
        viewModel.loadPlans()

    }

    private fun setupView() {
        parent_img_team.setOnClickListener(this)
        // The picker reports back through this activity's onFinished and onCancel.
        avatarEditProxy = ImagePicker(this).apply {
            setCallback(this@EzonTeamTrainingCampEditActivity)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must run before anything reads the lateinit viewModel, which includes
        // observerLiveData below.
        EzonTeamComponent.builder().setEzonTeamModule(TeamViewModelModule(this)).build().inject(this)
        var tmpId = intent.getLongExtra(EzonTeamTrainingCampEditActivity.keyEzonGroupKey, 0)
        // A missing group id reads as 0, so the screen closes before any view setup.
        if (tmpId == 0L) {
            showToast(getString(R.string.team_invalid))
            finish()
            return
        }
        // A camp id without a plan id is rejected, so edit mode always has both ids.
        if (intent.hasExtra(keyTrainingCampId) && !intent.hasExtra(keyTrainingPlanId)) {
            showToast(getString(R.string.team_edit_id))
            finish()
            return
        }
        autoJoinCreateTrainingCamp = intent.getBooleanExtra(keyAutoJoinTrainingCamp,false)
        trainingPlanId = intent.getLongExtra(keyTrainingPlanId,0)

        viewModel.ezonGroupId = tmpId
        // The title and right-button text depend only on whether a camp id extra exists.
        titleTopBar.setTitle(getString(if (!intent.hasExtra(keyTrainingCampId)) R.string.team_create else R.string.team_edit))
        titleTopBar.setRightText(if (!intent.hasExtra(keyTrainingCampId)) R.string.create else R.string.save)
        setupView()
        observerLiveData()

        val trainingPlanIdTmp = intent.getLongExtra(keyTrainingPlanId,0)
        // The condition here matches the edit-mode test in onRightClick. The plan and camp ids are
        // given to the view model only in edit mode; in create mode both plan widgets are made
        // visible instead.
        if(intent.hasExtra(keyTrainingCampId) && intent.hasExtra(keyTrainingPlanId)){
            viewModel.setTrainingPlanId(trainingPlanIdTmp)
            viewModel.campId = intent.getLongExtra(keyTrainingCampId,0)
        }else{
            et_team_plan.visibility = View.VISIBLE
            sp_team_plan.visibility = View.VISIBLE
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards picker results so the image flow started in onClick can complete.
        avatarEditProxy?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCancel() {
    }

    /**
     * Clearing focus on the three text fields happens for every click, not just the image area.
     */
    override fun onClick(v: View) {
        et_team_name.clearFocus()
        et_team_slogan.clearFocus()
        et_team_info.clearFocus()
        if (v == parent_img_team) {
            // Asks for a square image, with both sides equal to the screen width.
            avatarEditProxy?.setPicSize(
                DeviceUtils.getScreenWidth(this),
                DeviceUtils.getScreenWidth(this)
            )
            avatarEditProxy?.showPickDialog(false)
        }
    }

    override fun onDestroy() {
        // The picker is released before the base class tears down the activity.
        avatarEditProxy?.apply {
            release()
        }
        super.onDestroy()
    }

    /**
     * The preview updates at once, while the file save runs in a coroutine that lifecycleScope
     * cancels on destroy. picPath is only set after saveImage returns.
     */
    override fun onFinished(bitmap: Bitmap) {
        iv_curr_bg_team.setImageBitmap(bitmap)
        iv_curr_bg_team.visibility = View.VISIBLE
        tv_add_pic.visibility = View.GONE
        lifecycleScope.launch {
            // Example name: DIR_BITMAP_CACHES + "/" + "1700000000000" + ".png", so each pick gets
            // a new file.
            val filename =
                ConstantValue.DIR_BITMAP_CACHES + File.separator + System.currentTimeMillis() + ".png"
            BitmapUtils.saveImage(bitmap, filename)
            viewModel.picPath = filename
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        avatarEditProxy?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRightClick() {
        // All three fields are trimmed before saving; empty values are passed on unchanged.
        var campName = et_team_name.text.toString().trim()
        var campSlogan = et_team_slogan.text.toString().trim()
        var campDesc = et_team_info.text.toString().trim()

        // In edit mode the plan is already set from initView, so nothing is chosen here.
        if (intent.hasExtra(keyTrainingPlanId) && intent.hasExtra(keyTrainingCampId)) {
        }else{
            var trainingPlans = viewModel.planListData.value
            // Create mode needs a loaded, non-empty plan list, or the save is stopped with a tip.
            if(trainingPlans.isNullOrEmpty()){
                showToast(getString(R.string.team_plan_tip))
                return
            }else{
                // The spinner position indexes straight into planListData, which works because the
                // adapter rows were built from that same list in the same order.
                viewModel.setTrainingPlanId(trainingPlans[sp_team_plan.selectedItemPosition].id.toLong())

            }
        }
        viewModel.saveTrainingCamp(campName, campSlogan, campDesc)

    }

    companion object {
        private const val keyTrainingCampId = "trainingCampId"
        private const val keyEzonGroupKey = "ezonGroupId"
        private const val keyAutoJoinTrainingCamp = "autoJoinCreateTrainingCamp"
        private const val keyTrainingPlanId = "trainingPlanId"

        /**
         * Ids of 0 are left out of the intent, so 0 means "absent" on the receiving side. Passing
         * a camp id switches the screen to edit mode and forces auto-join to false.
         */
        fun show(context: Context, ezonGroupId: Long, trainingCampId: Long = 0,trainingPlanId:Long = 0,autoJoinCreateTrainingCamp:Boolean = false) {
            Intent(context, EzonTeamTrainingCampEditActivity::class.java).apply {
                putExtra(keyEzonGroupKey, ezonGroupId)
                putExtra(keyAutoJoinTrainingCamp, autoJoinCreateTrainingCamp)
                if(trainingCampId != 0L) {
                    putExtra(keyTrainingCampId, trainingCampId)
                    putExtra(keyAutoJoinTrainingCamp,false)
                }
                if(trainingPlanId != 0L) {
                    putExtra(keyTrainingPlanId, trainingPlanId)
                }
                context.startActivity(this)
            }

        }
    }


}
