/*
 * Shows the management menu for one training camp and chooses which rows appear from the user's
 * role in that camp. initView reads the camp detail from the fragment arguments, injects the view
 * model, hands it the detail and subscribes. Each detail the view model emits re-runs
 * initRolePage, which fills in the member count, sets row visibility and rewires every click
 * handler. The rows lead to the edit screen, the member list and a QR code screen for joining,
 * while the exit button asks for confirmation before calling exitCamp. A true exit result closes
 * the screen.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.ShareUrlHelper
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.view.LineItemView

import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupRole
import com.zalvelio.protocbuf.entity.TrainingCamp.GetTrainingCampDetailResponse
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper

import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.fragment_training_camp_manager)
class TrainingCampManagerFragment : BaseFragment() {

    /**
     * Injected only when initView receives a valid detail argument; the observers, the exit dialog
     * and the refresh handler all depend on it.
     */
    @Inject lateinit var traininigCampViewModel: TrainingCampHomeViewModel

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.run {
            setTitle(getString(R.string.train_management))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    private fun initRolePage(trainingCamp: GetTrainingCampDetailResponse) {
        requireView().findViewById<LineItemView>(R.id.liv_member).run {
            // The campNum count is formatted into the how_people string on the member row's right
            // side.
            setLineRightText(LibAppHelper.getString(R.string.how_people, trainingCamp.campNum))
        }

        // Commander or Admin gets every row, including edit. Any other role, and a null role,
        // falls to showMemberManager, which hides the edit row and its container.
        trainingCamp.ezonGroupRoleId?.let{
            when(it){
                EzonGroupRole.Ezon_Group_Commander, EzonGroupRole.Ezon_Group_Admin -> showAllManager()
                else -> showMemberManager()
            }
        } ?: showMemberManager()

        // Runs on every emitted detail, so the listeners are replaced and always capture the
        // latest detail.
        addAction(trainingCamp)
    }

    private fun showExitConfirmDialog(){
        MessageDialog(activity).apply {
            setMessage(getString(R.string.sure_exit_train))
            setOkText(getString(R.string.text_sure))
            setCancelText(getString(R.string.text_cancel))
            setListener(object : ActionListener {
                // Cancel only dismisses; nothing is sent to the view model.
                override fun onCancel() {
                }

                override fun onEnter() {
                    // The outcome arrives through getExitResult, which observeLiveData watches to
                    // close the screen.
                    traininigCampViewModel.exitCamp()
                }
            })
        }.show()
    }

    private fun addAction(trainingCamp: GetTrainingCampDetailResponse){
        requireView().findViewById<LineItemView>(R.id.liv_edit).run {
            setOnClickListener(EditActionListener(trainingCamp))
        }

        requireView().findViewById<LineItemView>(R.id.liv_member).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    TrainingCampMemberActivity.show(activity!!, trainingCamp.trainingCampId)
                }
            })
        }

        requireView().findViewById<LineItemView>(R.id.liv_join).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    join(trainingCamp)
                }
            })
        }

        requireView().findViewById<TextView>(R.id.tv_exit_training_camp).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showExitConfirmDialog()
                }
            })
        }
    }

    /**
     * Builds the arguments for the QR code screen. The encoded text is the camp share URL built
     * from the group id and camp id, with the camp background as the icon and the camp name as the
     * description.
     */
    private fun join(trainingCamp: GetTrainingCampDetailResponse){
        val map = Bundle()
        map.putString("KEY_FRAGMENT_GEN_QRCODE_TITLE", getString(R.string.train_qr_code))
        map.putString("KEY_FRAGMENT_GEN_QRCODE_ICON_PATH", trainingCamp.backgroundPic)
        map.putString("KEY_FRAGMENT_GEN_QRCODE_TEXT", ShareUrlHelper.getTrainingCampUrl(trainingCamp.ezonGroupId, trainingCamp.trainingCampId))
        map.putString("KEY_FRAGMENT_GEN_QRCODE_DES", trainingCamp.campName)
        map.putInt("KEY_FRAGMENT_GEN_QRCODE_TYPE", 2)
        FragmentLoaderActivity.show(activity, "FRAGMENT_GEN_QRCODE", map)
    }

    /**
     * Every row is set explicitly here and in showAllManager, so a later detail with a different
     * role leaves no stale visibility behind.
     */
    private fun showMemberManager(){
        requireView().findViewById<LinearLayout>(R.id.parent_liv_edit).run {
            visibility = View.GONE
        }
        requireView().findViewById<LineItemView>(R.id.liv_edit).run {
            visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.parent_liv_member).run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<LineItemView>(R.id.liv_member).run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<LineItemView>(R.id.liv_join).run {
            visibility = View.VISIBLE
        }
    }

    private fun showAllManager(){
        requireView().findViewById<LinearLayout>(R.id.parent_liv_edit).run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<LineItemView>(R.id.liv_edit).run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(R.id.parent_liv_member).run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<LineItemView>(R.id.liv_member).run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<LineItemView>(R.id.liv_join).run {
            visibility = View.VISIBLE
        }
    }

    private fun observeLiveData(){
        // Toast and loading state from the view model are shown by the base fragment's helper.
        observeToastAndLoading(traininigCampViewModel)
        LiveDataEventBus.instance.getChannel("EzonTeamRefreshEventChannel", LiveDataEventData::class.java).observe(
                this,
                Observer {
                    // The refresh event reloads the detail, which comes back through
                    // getCampDetailResult and re-runs initRolePage.
                    if (it?.eventKey == "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID") traininigCampViewModel.loadCampDetail()
                })
        traininigCampViewModel.getCampDetailResult().observe(this, Observer {
            initRolePage(it)
        })
        traininigCampViewModel.getExitResult().observe(this, Observer {
            // Only true closes the fragment; false or null leaves it open.
            if (it == true) finish()
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        val trainingCamp = arguments!!.getSerializable("EXTRA_TRAINING_CAMP_DETAIL")
        // A missing argument or one of another type shows a toast and finishes without injecting,
        // so no observers are registered.
        if (trainingCamp != null && trainingCamp is GetTrainingCampDetailResponse) {
            EzonTeamComponent.builder().setEzonTeamModule(TeamViewModelModule(this)).build().inject(this)
            // The detail is stored in the view model before observing, so later loadCampDetail
            // calls and the exit request act on this camp.
            traininigCampViewModel.setCampDetail(trainingCamp)
            observeLiveData()
        } else {
            ToastHelper.makeText(context, getString(R.string.invalid_train_data), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /** Opens the camp's edit screen for this camp of its team. */
    private inner class EditActionListener(private val trainingCamp: GetTrainingCampDetailResponse) : View.OnClickListener {
        /**
         * The ids come from the detail captured when the listener was built; addAction creates a
         * new instance for every emitted detail.
         */
        override fun onClick(v: View) {
            EzonTeamTrainingCampEditActivity.show(v.context, trainingCamp.ezonGroupId, trainingCamp.trainingCampId)
        }
    }
}
