/*
 * Shows the management screen for one team group and sets its rows by the user's role in that
 * group. initView reads the group id from the arguments, injects the view model, subscribes to its
 * LiveData and to two event-bus channels, and only then asks the view model to select the group.
 * Each group detail that arrives sets row visibility through showAllManager or showMemberManager
 * and rebinds every click handler through addAction. Exiting goes from a confirmation dialog to
 * the view model's exit call to the exit LiveData, which either closes the screen or shows the
 * returned message.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.ShareUrlHelper
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.EzonTeamTrainingCampEditActivity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.view.LineItemView

import com.zalvelio.protocbuf.entity.EzonGroup
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper

import javax.inject.Inject

/**
 * The layout id is supplied through InitLayoutRes rather than inflated in this class.
 */
@InitLayoutRes(layoutId = R.layout.fragment_ezon_team_manager)
class EzonTeamManagerFragment : BaseFragment() {
    /**
     * Filled only by inject in initView on a valid group id; every method that reads it is reached
     * from observers or listeners registered after that injection.
     */
    @Inject
    lateinit var ezonTeamHomeViewModel: EzonTeamViewModel

    /**
     * Theme attributes are first resolved to resource ids, then used for the back icon, background
     * colour and title colour.
     */
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)

        // Nothing is styled when the bar passed in is null.
        titleTopBar?.run {
            setTitle(getString(R.string.group_man))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(ContextCompat.getColor(context, getColorResIdFromAttr(R.attr.ezon_main_bg_color)))
            titleTextView.setTextColor(this@EzonTeamManagerFragment.getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        (arguments?.getLong("keyEzonGroupId", -1) ?: -1L).let {
            // -1 is both the default for a missing key and the fallback for null arguments. For
            // example, no arguments gives -1, a toast and finish with no injection. Note that an
            // id of 0 is not caught here and goes on to selection.
            if (it == -1L) {
                ToastHelper.makeText(context, getString(R.string.invalid_group_id), Toast.LENGTH_SHORT).show()
                finish()
            } else {
                // Injection happens only on this branch, so on the -1 path the view model stays
                // uninitialised and no observer is registered.
                EzonTeamComponent.builder()
                    .setEzonTeamModule(TeamViewModelModule(this))
                    .build()
                    .inject(this)

                // Observers are registered before the first selection is requested.
                observeLiveData()
                // The first selection passes needLoading = false. A group switch from the refresh
                // event below uses the default instead.
                ezonTeamHomeViewModel.setTeamSelection(it, needLoading = false)
            }
        }
    }

    /**
     * Runs for every group detail that arrives. setOnClickListener replaces any earlier listener,
     * so repeated calls do not stack. The group id is read from the view model at click time,
     * while the role id and the join data come from this detail.
     */
    private fun addAction(detail: EzonGroup.EzonGroupInfo) {
        requireView().findViewById<LineItemView>(R.id.liv_edit)
            .setOnClickListener {
                EzonTeamEditActivity.show(it.context, ezonTeamHomeViewModel.groupId)
            }
        requireView().findViewById<LineItemView>(R.id.liv_member)
            .setOnClickListener {
                // Passes the role from the detail this listener was bound with, which is the most
                // recent one since each detail rebinds it.
                EzonTeamMemberManagerActivity.show(
                    this@EzonTeamManagerFragment.activity!!,
                    ezonTeamHomeViewModel.groupId,
                    detail.ezonGroupRoleId
                )
            }
        requireView().findViewById<LineItemView>(R.id.liv_join)
            .setOnClickListener {
                join(detail)
            }
        requireView().findViewById<LineItemView>(R.id.liv_create_race)
            .setOnClickListener {
                EzonTeamCreateActActivity.show(it.context, ezonTeamHomeViewModel.groupId)
            }
        requireView().findViewById<LineItemView>(R.id.liv_create_training_camp)
            .setOnClickListener {
                EzonTeamTrainingCampEditActivity.show(it.context, ezonTeamHomeViewModel.groupId)
            }
        requireView().findViewById<LineItemView>(R.id.liv_join_approve)
            .setOnClickListener {
                EzonTeamJoinApproveActivity.show(it.context, ezonTeamHomeViewModel.groupId)
            }
        requireView().findViewById<TextView>(R.id.tv_exit_group)
            .setOnClickListener {
                showExitConfirmDialog()
            }
    }

    private fun initRolePage(detail: EzonGroup.EzonGroupInfo) {
        // The member row's right-hand text shows totalNum through a format string.
        requireView().findViewById<LineItemView>(R.id.liv_member).setLineRightText(
            LibAppHelper.getString(R.string.how_people, detail.totalNum)
        )
        // Commander and Admin both get the full manager rows, and showAllManager hides the exit
        // text. For Admin it is made visible again right after, so the Commander is the one role
        // left without the exit entry. Any other role gets the member layout.
        when (detail.ezonGroupRoleId) {
            EzonGroup.EzonGroupRole.Ezon_Group_Commander -> {
                showAllManager()
            }
            EzonGroup.EzonGroupRole.Ezon_Group_Admin -> {
                showAllManager()
                // Must follow showAllManager, or its INVISIBLE would win for Admin.
                requireView().findViewById<TextView>(R.id.tv_exit_group).run {
                    visibility = View.VISIBLE
                }
            }
            else -> {
                showMemberManager()
            }
        }
        // Listeners are bound after visibility is set. Rows hidden by the role still carry
        // handlers but cannot be tapped.
        addAction(detail)
    }

    private fun join(value: EzonGroup.EzonGroupInfo) {
        // Arguments for the QR-code fragment: the title string, the group logo as the icon, the
        // group share URL as the text and the group name as the description.
        val bundle = Bundle()
        bundle.putString("KEY_FRAGMENT_GEN_QRCODE_TITLE", getString(R.string.group_qr_code))
        bundle.putString("KEY_FRAGMENT_GEN_QRCODE_ICON_PATH", value.logoPath)
        bundle.putString("KEY_FRAGMENT_GEN_QRCODE_TEXT", ShareUrlHelper.getGroupUrl(ezonTeamHomeViewModel.groupId))
        bundle.putString("KEY_FRAGMENT_GEN_QRCODE_DES", value.name)

        // FragmentLoaderActivity opens the fragment registered under the FRAGMENT_GEN_QRCODE key
        // with these arguments.
        FragmentLoaderActivity.show(activity, "FRAGMENT_GEN_QRCODE", bundle)
    }

    private fun observeLiveData() {
        observeToastAndLoading(ezonTeamHomeViewModel)

        // A non-empty payload that parses to a nonzero id different from the current group
        // switches the selection with the default loading. Anything else reloads the current
        // detail with false. For example, with current group 12, payload "12" reloads and payload
        // "15" selects 15.
        LiveDataEventBus.instance.getChannel("EzonTeamRefreshEventChannel", LiveDataEventData::class.java)
            .observe(this, Observer {
                if (it != null) {
                    if (it.eventKey == "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID") {
                        if (!TextUtils.isEmpty(it.data.toString())) {
                            val groupId = NumberUtils.getLong(it.data.toString())
                            if (groupId != 0L && groupId != ezonTeamHomeViewModel.groupId) {
                                ezonTeamHomeViewModel.setTeamSelection(groupId)
                                // Returns so that a switch does not also reload the group being
                                // left.
                                return@Observer
                            }
                        }
                        ezonTeamHomeViewModel.reloadGroupDetail(false)
                    }
                }
            })
        // A race refresh always finishes the hosting activity. When the payload is a positive act
        // id, the act detail screen is started first.
        LiveDataEventBus.instance.getChannel("EzonRaceRefreshEventChannel", LiveDataEventData::class.java)
            .observe(this, Observer {
                if (it != null) {
                    if (it.eventKey == "EVENT_BUS_KEY_REFRESH_RACE_LIST") {
                        val actId = NumberUtils.getLong(it.data.toString())
                        if (actId > 0) {
                            this.activity?.let { activity -> EzonTeamActDetailActivity.show(activity, actId) }
                        }
                        this.activity?.finish()
                    }
                }
            })
        // Every non-null detail, including those from reloads and group switches, reruns
        // initRolePage, so a changed role re-lays the rows.
        ezonTeamHomeViewModel.ezonGroupInfoLiveData.observe(this, Observer {
            if (it != null) {
                initRolePage(it)
            }
        })
        // On success the screen closes. On failure the result's message is shown in a dialog and
        // the screen stays open.
        ezonTeamHomeViewModel.ezonGroupExitLiveData.observe(this, Observer {
            if (it != null) {
                if (it.isSuccess) {
                    finish()
                } else {
                    showMessageDialog(it.message)
                }
            }
        })
    }

    /**
     * Shows the manager rows and their parent containers. The exit text uses INVISIBLE, so it
     * keeps its space in the layout, unlike the GONE rows in showMemberManager.
     */
    private fun showAllManager() {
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
        requireView().findViewById<LinearLayout>(R.id.parent_liv_create_race).run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<LineItemView>(R.id.liv_create_race).run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(R.id.parent_liv_create_training_camp).run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<LineItemView>(R.id.liv_create_race).run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(R.id.parent_liv_join_approve).run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<LineItemView>(R.id.liv_join_approve).run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tv_exit_group).run {
            visibility = View.INVISIBLE
        }
    }

    /**
     * Cancel does nothing. Only confirm calls exitEzonGroup, whose result comes back through
     * ezonGroupExitLiveData observed in observeLiveData.
     */
    private fun showExitConfirmDialog() {
        val dialog = MessageDialog(activity)
        dialog.setMessage(getString(R.string.group_sure_exit))
        dialog.setOkText(getString(R.string.text_sure))
        dialog.setCancelText(getString(R.string.text_cancel))
        dialog.setListener(object : ActionListener {
            override fun onCancel() {
            }

            override fun onEnter() {
                ezonTeamHomeViewModel.exitEzonGroup()
            }

        })
        dialog.show()
    }

    /**
     * Member layout: the edit, create-race, training-camp and join-approve sections are GONE and
     * take no space, while the member list, the QR join row and the exit text stay visible.
     */
    private fun showMemberManager() {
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
        requireView().findViewById<LinearLayout>(R.id.parent_liv_create_race).run {
            visibility = View.GONE
        }
        requireView().findViewById<LineItemView>(R.id.liv_create_race).run {
            visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.parent_liv_create_training_camp).run {
            visibility = View.GONE
        }
        requireView().findViewById<LineItemView>(R.id.liv_create_race).run {
            visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.parent_liv_join_approve).run {
            visibility = View.GONE
        }
        requireView().findViewById<LineItemView>(R.id.liv_join_approve).run {
            visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_exit_group).run {
            visibility = View.VISIBLE
        }
    }

    /**
     * Used for exit failures. A single OK button is styled gray, and no listener is attached here.
     */
    private fun showMessageDialog(baseMessage: String) {
        val dialog = MessageDialog(activity)
        dialog.setMessage(baseMessage)
        dialog.setOkText(getString(R.string.text_sure))
        dialog.setGrayButton(true)
        dialog.show()
    }
}
