/*
 * Shows the member list of one team group and lets a commander or admin manage members through a
 * slide-out menu on each row. show() starts it with a group id and a role as extras, and initView
 * checks the id, injects the view model, hands it the role and id, then builds the list and
 * pull-to-refresh. The members LiveData replaces the shared data list that the adapter reads and
 * redraws every row. The loading and toast LiveData drive the spinner and messages. Each row's
 * menu and click actions are chosen at bind time from the viewer's role and the member's role.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamManageViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.ConditionalDividerItemDecoration
import cn.zalvelio.www.ezonrunning.view.SlideLayout
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.User
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.ToastHelper
import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.activity_ezon_team_manager, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class EzonTeamMemberManagerActivity : BaseActivity() {

    /**
     * Filled by component.inject in initView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: EzonTeamManageViewModel

    override fun initView(savedInstanceState: Bundle?) {

        // Only the presence of the group id extra is checked; when it is missing the screen toasts
        // and closes before injection, so nothing below runs.
        if (!intent.hasExtra(GroupId)) {
            ToastHelper.makeText(this, getString(R.string.invalid_group_id), Toast.LENGTH_LONG).show()
            finish()
            return
        }

        dpManager = resources.getDimensionPixelSize(R.dimen.dp80)

        //创建注入Component
        val component = EzonTeamComponent.builder()
                .setEzonTeamModule(TeamViewModelModule(this))
                .build()
        // Must run before the view model is touched on the next lines, because the lateinit field
        // is empty until then.
        component.inject(this)

        // show() stores the role as a Serializable enum extra, which is cast back here.
        val cRole = intent.getSerializableExtra(Role) as EzonGroup.EzonGroupRole
        viewModel.role = cRole
        // The presence check above means the stored id is normally read; 0 is only the call's
        // fallback.
        viewModel.groupId = intent.getLongExtra(GroupId, 0)

        val rvManage = findViewById<RecyclerView>(R.id.recycleview_manager)
        rvManage.layoutManager = LinearLayoutManager(this)
        // Draws a 1dp divider in the gray system background color between rows.
        rvManage.addItemDecoration(
            ConditionalDividerItemDecoration(
                0,
                getColorFromAttr(R.attr.ezon_bg_system_gray),
                rvManage.resources.getDimensionPixelSize(R.dimen.dp1)
            )
        )
        // The adapter reads the data field, which stays empty until the members LiveData first
        // emits.
        rvManage.adapter = MemberAdapter()
        val refresh = findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        // A pull reloads the members; the spinner is turned off by the loading observer, not here.
        refresh.setOnRefreshListener {
            viewModel.loadMembers()
        }

        observerData()

    }

    /**
     * All observers are registered before loadMembers is called at the end, so the first loading
     * state and results reach the screen.
     */
    private fun observerData() {
        viewModel.toastLiveData.observe(this, Observer { message ->
            message?.let {
                ToastHelper.makeText(this@EzonTeamMemberManagerActivity, message, Toast.LENGTH_LONG).show()
            }
        })

        viewModel.loaddingLiveData.observe(this, Observer {
            it?.let {
                val swipeLayout = findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
                swipeLayout.isRefreshing = it.isLoading
            }
        })

        // Each non-null emission replaces the whole list and calls notifyDataSetChanged, so every
        // visible row rebinds its role badge and menu; null emissions keep the old list.
        viewModel.getMembers().observe(this, Observer {
            it?.let {
                data.clear()
                data.addAll(it)
                val rv = findViewById<RecyclerView>(R.id.recycleview_manager)
                rv.adapter?.notifyDataSetChanged()
            }
        })

        viewModel.loadMembers()
    }

    var dpManager: Int = 0

    /**
     * Declared inner so it can use viewModel, getString and the activity as a dialog context.
     */
    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val parent_scrollview: SlideLayout = itemView.findViewById(R.id.parent_scrollview)

        private val tv_role: TextView =
            itemView.findViewById(R.id.tv_role)

        private val parent_content: View =
            itemView.findViewById(cn.zalvelio.www.http.R.id.parent_content)
        private val layout_content: View =
            itemView.findViewById(R.id.layout_content)
        val parent_manager: View =
            itemView.findViewById(R.id.parent_manager)
        private val iv_user: ImageView =
            itemView.findViewById(com.zalvelio.health.android.R.id.iv_user)
        private val iv_user_sex: ImageView = itemView.findViewById(R.id.iv_user_sex)
        private val tv_user_name: TextView =
            itemView.findViewById(com.zalvelio.health.android.R.id.tv_user_name)
        private val tv_last_time: TextView =
            itemView.findViewById(R.id.tv_last_time)
        private val tv_admin: TextView =
            itemView.findViewById(R.id.tv_admin)
        private val tv_del: TextView =
            itemView.findViewById(R.id.tv_del)


        /**
         * Called only when the viewer is commander or admin. The member's userId as a string is
         * compared with the cached token value; when they differ the menu is shown and wired,
         * otherwise the menu is hidden and long press is disabled for that row.
         */
        private fun setClick(item: EzonGroup.EzonGroupMemberModel) {

            if (item.userId.toString() != UserCacheManager.getInstance().token) {//如果这个用户id和用户登录的id不相等，就设置点击事件
                parent_manager.visibility = View.VISIBLE

                tv_admin.setOnClickListener {
                    // The admin button passes the member's userEzonGroupId to quitGroup, then
                    // closes the menu.
                    viewModel.quitGroup(item.userEzonGroupId)
                    parent_scrollview.closeMenu()//取消侧滑菜单的打开状态
                }
                tv_del.setOnClickListener {
                    //删除群成员
                    val messageDialog = MessageDialog(this@EzonTeamMemberManagerActivity)
                    messageDialog.setTitle(getString(R.string.del_member))
                    // The member's name fills the placeholder in the confirmation text.
                    messageDialog.setMessage(getString(R.string.del_member_tip, item.userName))
                    messageDialog.setRedButton(true)
                    messageDialog.setListener(object : ActionListener {
                        override fun onCancel() {
                        }

                        // Only confirming removes the member; cancel does nothing and leaves the
                        // menu open.
                        override fun onEnter() {
                            viewModel.removeMember(item)
                            parent_scrollview.closeMenu()//取消侧滑菜单的打开状态
                        }
                    })
                    messageDialog.show()
                }

                parent_content.setOnLongClickListener {
                    parent_manager.visibility = View.VISIBLE
                    parent_scrollview.openMenu()//打开侧滑菜单
                    // Returning true consumes the long press so no click follows it.
                    return@setOnLongClickListener true
                }

            } else {//如果相等，就不设置点击事件
                // Holders are recycled, so the listener and long-click flag are cleared
                // explicitly; otherwise a previous member's long-press menu would stay active on
                // this row.
                parent_manager.visibility = View.GONE
                parent_content.setOnLongClickListener(null)
                parent_content.isLongClickable = false
            }
        }

        /**
         * Runs on every bind, including recycled holders, so each branch resets visibility and
         * listeners instead of relying on earlier state.
         */
        fun bindData(item: EzonGroup.EzonGroupMemberModel) {

            EZLog.d("member.userIcon :" + item.userIcon)
            EzonHttpApi.loadUserIconImage(item.userIcon, iv_user, true)
            tv_user_name.text = item.userName
            tv_last_time.text = item.lastToNow

            iv_user_sex.setImageResource(
                if (item.userGender == User.UserGender.female) {
                    R.mipmap.xingb_mm
                } else {
                    R.mipmap.xingb_gg
                }
            )

            // Tells the slide layout which child is the content and which is the menu it slides
            // out.
            parent_scrollview.setContentAndMenuId(
                R.id.layout_content, R.id.parent_manager
            )

            // There are three cases. A commander viewer gets both buttons, with the admin label
            // toggled by the member's role. A viewer who is neither commander nor admin gets no
            // menu. An admin viewer gets delete only. For example, a commander looking at an admin
            // row sees the remove-admin text on a gray background, and on a plain member row sees
            // the promote text on blue.
            if (viewModel.role == EzonGroup.EzonGroupRole.Ezon_Group_Commander) {//如果当前登录用户是  群主（指挥官）
                if (item.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Admin) {//如果该成员是  副指挥官
                    tv_admin.text = getString(R.string.group_remove_admin)
                    tv_admin.setBackgroundResource(R.drawable.bg_dialog_btn_submit_gray_click)
                } else {
                    tv_admin.text = getString(R.string.group_update_admin)
                    tv_admin.setBackgroundResource(R.drawable.bg_dialog_btn_submit_blue_click)
                }
                tv_admin.visibility = View.VISIBLE
                tv_del.visibility = View.VISIBLE
                setClick(item)
            } else if (viewModel.role != EzonGroup.EzonGroupRole.Ezon_Group_Admin) {//如果不是群主(指挥官)和副指挥官
                parent_manager.visibility = View.GONE
                parent_content.setOnLongClickListener(null)
                parent_content.isLongClickable = false
            } else {
                tv_admin.visibility = View.GONE
                tv_del.visibility = View.VISIBLE
                setClick(item)
            }
            // Only commander and admin members get a badge; every other role hides it, which also
            // clears a badge left by a recycled row.
            when (item.ezonGroupRoleId) {
                EzonGroup.EzonGroupRole.Ezon_Group_Commander -> {
                    tv_role.visibility = View.VISIBLE
                    tv_role.text = getString(R.string.group_head)
                    tv_role.setBackgroundResource(R.drawable.bg_role_commander)
                }
                EzonGroup.EzonGroupRole.Ezon_Group_Admin -> {
                    tv_role.visibility = View.VISIBLE
                    tv_role.text = getString(R.string.group_clerk)
                    tv_role.setBackgroundResource(R.drawable.bg_role_manager)
                }
                else -> {
                    tv_role.visibility = View.GONE
                }
            }

        }
    }


    //variables
    private val data = ArrayList<EzonGroup.EzonGroupMemberModel>()

    // inner class
    private inner class MemberAdapter : RecyclerView.Adapter<MemberViewHolder>() {
        override fun getItemCount(): Int {
            // Row count follows the shared data list replaced by the members observer.
            return data.size
        }

        override fun onBindViewHolder(viewHolder: MemberViewHolder, position: Int) {
            viewHolder.bindData(data[position])
        }

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
            val view =
                layoutInflater.inflate(R.layout.item_ezon_team_member, parent, false)
            return MemberViewHolder(
                view
            )
        }


    }

    companion object {
        private const val GroupId = "GroupId"
        private const val Role = "role"
        @JvmStatic
        fun show(activity: Activity, groupId: Long, role: EzonGroup.EzonGroupRole) {
            val intent = Intent(activity, EzonTeamMemberManagerActivity::class.java)
            intent.putExtra(GroupId, groupId)
            intent.putExtra(Role, role)
            activity.startActivity(intent)
        }
    }
}
