/*
 * Shows a permission settings screen whose item descriptions, status marks and click actions
 * depend on which PermissionHelper subclass PermissionHelperFactory returns for the current
 * activity. initView runs the setup in a fixed order: it fills the per-vendor ViewEntity objects
 * with language-specific images, creates the manager, writes vendor-specific descriptions, then
 * reads each permission state from the manager. Clicks are routed by the id of the enclosing
 * PermissionItemView to a request or settings call on the manager. onResume and
 * onRequestPermissionsResult both go back through the manager and redraw every status mark, so the
 * screen follows changes made outside the app.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import butterknife.OnClick

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.manager.permission.HuaweiPermissionHelper
import cn.zalvelio.www.ezonrunning.manager.permission.MiuiPermissionManager
import cn.zalvelio.www.ezonrunning.manager.permission.OppoPermissionHelper
import cn.zalvelio.www.ezonrunning.manager.permission.PermissionHelper
import cn.zalvelio.www.ezonrunning.manager.permission.PermissionHelperFactory
import cn.zalvelio.www.ezonrunning.manager.permission.VivoPermissionHelper
import cn.zalvelio.www.ezonrunning.ui.WebActivity
import cn.zalvelio.www.ezonrunning.view.LineItemView
import cn.zalvelio.www.ezonrunning.view.PermissionItemView
import cn.zalvelio.www.ezonrunning.view.dataset.ViewEntity

import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.MetaDataUtils
import com.cyrorio.lib.base.utils.PermissionUIUtils
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.widget.TitleTopBar

@InitLayoutRes(layoutId = R.layout.fragment_permission_set)
class PermissionsetFragment : BaseFragment() {

    /**
     * Assigned only in initView; its runtime type selects the branch in initSpecialItem, and every
     * state query and request goes through it.
     */
    lateinit var manager: PermissionHelper
    /**
     * One entity per vendor that has a guide (Huawei, OPPO, Xiaomi; vivo has none), filled by
     * loadZhPermissionImages or loadEnPermissionImages before initSpecialItem hands it to an item.
     */
    private val huaweiEntity = ViewEntity()
    private val oppoEntity = ViewEntity()
    private val xiaomiEntity = ViewEntity()

    /**
     * Picks vendor-specific description texts and, for vendors with a whitelist step, builds one
     * extra item in ll_special; manager must already be assigned.
     */
    private fun initSpecialItem() {
        // Created for every vendor but only added to the layout when the special text is
        // non-empty, which happens for Xiaomi, OPPO and vivo only.
        val view = PermissionItemView(context)
        val title: String
        val search: String
        val gps: String
        val bat: String
        val autorun: String
        val special: String
        val notify: String
        val contact: String
        val call: String
        val sms: String
        // Every branch assigns each of the ten vals exactly once, as Kotlin's definite-assignment
        // check requires before they are read after the when.
        when (manager) {
            is HuaweiPermissionHelper -> { //华为
                // For Huawei the guide entity goes onto the existing autorun item rather than onto
                // the new view, and special stays empty, so no extra item is added.
                requireView().findViewById<PermissionItemView>(R.id.permission_autorun)
                    .setViewEntity(huaweiEntity)
                // Each description is a shared template filled with the app name and/or a
                // vendor-specific term, e.g. search gets the EMUI term here and the vivo term in
                // the vivo branch.
                search = getString(R.string.permission_search_text, getString(R.string.permission_search_emui))
                gps = getString(R.string.permission_gps_text, getString(R.string.app_name_ezon), getString(R.string.permission_search_emui))
                bat = getString(R.string.permission_battery_text, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
                autorun = getString(R.string.permission_auto_run_text)
                special = ""
                title = ""
                notify = getString(R.string.permission_notify_text)
                contact = getString(R.string.permission_contact_text, getString(R.string.permission_contact_emui))
                call = getString(R.string.permission_call_text, getString(R.string.permission_call_emui))
                sms = getString(R.string.permission_msg_text, getString(R.string.permission_msg_emui))
            }
            is MiuiPermissionManager -> { //小米
                title = getString(R.string.permission_title_white_list)
                view.setViewEntity(xiaomiEntity)
                search = getString(R.string.permission_search_text, getString(R.string.permission_search_mi))
                gps = getString(R.string.permission_gps_text, getString(R.string.app_name_ezon), getString(R.string.permission_search_mi))
                bat = getString(R.string.permission_battery_text, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
                autorun = getString(R.string.permission_auto_run_text)
                special = getString(R.string.permission_sp_text_mi, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
                notify = getString(R.string.permission_notify_text)
                contact = getString(R.string.permission_contact_text, getString(R.string.permission_contact_mi))
                call = getString(R.string.permission_call_text, getString(R.string.permission_call_mi))
                sms = getString(R.string.permission_msg_text, getString(R.string.permission_msg_mi))
            }
            is OppoPermissionHelper -> { //OPPO
                title = getString(R.string.permission_title_white_list_oppo)
                special = getString(R.string.permission_sp_text_oppo, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
                search = getString(R.string.permission_search_text, getString(R.string.permission_search_oppo))
                gps = getString(R.string.permission_gps_text, getString(R.string.app_name_ezon), getString(R.string.permission_search_oppo))
                bat = getString(R.string.permission_battery_text, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
                autorun = getString(R.string.permission_auto_run_text)
                notify = getString(R.string.permission_notify_text)
                contact = getString(R.string.permission_contact_text, getString(R.string.permission_contact_oppo))
                // OPPO uses a standalone call string with no inserted vendor term, unlike the
                // other branches.
                call = getString(R.string.permission_call_oppo)
                sms = getString(R.string.permission_msg_text, getString(R.string.permission_msg_oppo))
                view.setViewEntity(oppoEntity)
            }
            is VivoPermissionHelper -> { //VIVO
                title = getString(R.string.permission_title_white_list_vivo)
                search = getString(R.string.permission_search_text, getString(R.string.permission_search_vivo))
                gps = getString(R.string.permission_gps_text, getString(R.string.app_name_ezon), getString(R.string.permission_search_vivo))
                bat = getString(R.string.permission_battery_text, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
                autorun = getString(R.string.permission_auto_run_text)
                special = getString(R.string.permission_sp_text_vivo, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
                notify = getString(R.string.permission_notify_text)
                contact = getString(R.string.permission_contact_text, getString(R.string.permission_contact_vivo))
                call = getString(R.string.permission_call_text, getString(R.string.permission_call_vivo))
                sms = getString(R.string.permission_msg_text, getString(R.string.permission_msg_vivo))
            }
            else -> {
                // Same texts as the Huawei branch, but no entity is set on any item and no special
                // item is built.
                title = ""
                // The generic branch reuses the EMUI names for search, GPS, contacts, call and SMS.
                search = getString(R.string.permission_search_text, getString(R.string.permission_search_emui))
                gps = getString(R.string.permission_gps_text, getString(R.string.app_name_ezon), getString(R.string.permission_search_emui))
                bat = getString(R.string.permission_battery_text, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
                autorun = getString(R.string.permission_auto_run_text)
                notify = getString(R.string.permission_notify_text)
                special = ""
                contact = getString(R.string.permission_contact_text, getString(R.string.permission_contact_emui))
                call = getString(R.string.permission_call_text, getString(R.string.permission_call_emui))
                sms = getString(R.string.permission_msg_text, getString(R.string.permission_msg_emui))
            }
        }

        // These eight items get descriptions for every vendor; permission_keep_battary is not
        // given one here.
        requireView().findViewById<PermissionItemView>(R.id.permission_search).setDesc(search)
        requireView().findViewById<PermissionItemView>(R.id.permission_gps).setDesc(gps)
        requireView().findViewById<PermissionItemView>(R.id.permission_battary).setDesc(bat)
        requireView().findViewById<PermissionItemView>(R.id.permission_autorun).setDesc(autorun)
        requireView().findViewById<PermissionItemView>(R.id.permission_notify_center).setDesc(notify)
        requireView().findViewById<PermissionItemView>(R.id.permission_contact).setDesc(contact)
        requireView().findViewById<PermissionItemView>(R.id.permission_phone_call).setDesc(call)
        requireView().findViewById<PermissionItemView>(R.id.permission_sms).setDesc(sms)

        // An empty special text skips the whole block, so title is only shown when special is
        // non-empty.
        if (!TextUtils.isEmpty(special)) {
            view.setTitle(title)
            view.setDesc(special)
            view.updateStatus(false)
            // Clearing first keeps ll_special at a single item if this runs again for a recreated
            // view.
            requireView().findViewById<LinearLayout>(R.id.ll_special).removeAllViews()
            view.setOnClickListener(PermissionsetClickListener(this))
            requireView().findViewById<LinearLayout>(R.id.ll_special).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Both loaders use the same text resources and differ only in the image resources; the texts
     * are localized through the normal resource lookup.
     */
    private fun loadZhPermissionImages() {
        huaweiEntity.imageList = intArrayOf(R.mipmap.bg_permission_huawei_1, R.mipmap.bg_permission_huawei_2)
        huaweiEntity.textList = arrayOf(
                getString(R.string.permission_text_close, getString(R.string.app_name_ezon)),
                getString(R.string.permission_text_auto)
        )
        oppoEntity.imageList = intArrayOf(R.mipmap.bg_permission_oppo)
        oppoEntity.textList = arrayOf(
                getString(R.string.permission_text_close_oppo)
        )
        xiaomiEntity.imageList = intArrayOf(R.mipmap.bg_permission_xiaomi)
        xiaomiEntity.textList = arrayOf(
                getString(R.string.permission_text_n)
        )
    }

    private fun loadEnPermissionImages() {
        huaweiEntity.imageList = intArrayOf(R.mipmap.bg_permission_huawei_1_en, R.mipmap.bg_permission_huawei_2_en)
        huaweiEntity.textList = arrayOf(
                getString(R.string.permission_text_close, getString(R.string.app_name_ezon)),
                getString(R.string.permission_text_auto)
        )
        oppoEntity.imageList = intArrayOf(R.mipmap.bg_permission_oppo_en)
        oppoEntity.textList = arrayOf(
                getString(R.string.permission_text_close_oppo)
        )
        xiaomiEntity.imageList = intArrayOf(R.mipmap.bg_permission_xiaomi_en)
        xiaomiEntity.textList = arrayOf(
                getString(R.string.permission_text_n)
        )
    }

    /**
     * Reading an uninitialized lateinit throws UninitializedPropertyAccessException, so onResume
     * checks this before touching manager.
     */
    private fun isManagerInit() = ::manager.isInitialized

    /**
     * 更新权限状态
     */
    private fun refreshPermissionStates() {
        // The search item counts as done only when GPS is on and isAllReady also returns true;
        // clicking it asks for Bluetooth instead.
        requireView().findViewById<PermissionItemView>(R.id.permission_search)
            .updateStatus(manager.isGpsEnabled() && manager.isAllReady())
        requireView().findViewById<PermissionItemView>(R.id.permission_gps).updateStatus(manager.isGpsEnabled())
        requireView().findViewById<PermissionItemView>(R.id.permission_battary)
            .updateStatus(manager.isBatteryOptimizationIgnored())
        // Items with no matching state query are set to false on every refresh.
        requireView().findViewById<PermissionItemView>(R.id.permission_keep_battary).updateStatus(false)
        requireView().findViewById<PermissionItemView>(R.id.permission_contact).updateStatus(manager.isContactsGranted())
        requireView().findViewById<PermissionItemView>(R.id.permission_phone_call).updateStatus(manager.isPhoneCallGranted())
        requireView().findViewById<PermissionItemView>(R.id.permission_sms).updateStatus(manager.isSmsGranted())

        requireView().findViewById<PermissionItemView>(R.id.permission_autorun).updateStatus(false)
        requireView().findViewById<PermissionItemView>(R.id.permission_notify_center).updateStatus(false)
    }

    /**
     * Uses the same background theme attribute as getTopBarOption so both agree; fitsSystemWindows
     * pads the bar below the status bar.
     */
    override fun buildTitleTopBar(bar: TitleTopBar) {
        bar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        bar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
        bar.setTitle(getString(R.string.permission_set))
        bar.fitsSystemWindows = true
        bar.clipToPadding = true
    }

    override fun getTopBarOption(context: Context?): TitleTopBar.Option {
        val currentOption = TitleTopBar.Option()
        currentOption.backgroundColor = ResourceUtil.getColorFromAttr(context, R.attr.ezon_main_bg_color)
        return currentOption
    }

    /**
     * Order matters: entities are filled before initSpecialItem hands them to items, and manager
     * is assigned before initSpecialItem and refreshPermissionStates read it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (MetaDataUtils.isZhLanguage()) {
            loadZhPermissionImages()
        } else {
            loadEnPermissionImages()
        }
        // activity!! throws if the fragment is not attached when initView runs.
        manager = PermissionHelperFactory.create(activity!!)
        initSpecialItem()
        refreshPermissionStates()
        requireView().findViewById<LineItemView>(R.id.item_question).setTitleTextSize(18f)
        // Set visible only after all descriptions and states have been written.
        requireView().findViewById<NestedScrollView>(R.id.nsv_parent).visibility = View.VISIBLE
        // The battery-optimization exemption exists only from API 23 (M), so the item is hidden on
        // older releases.
        requireView().findViewById<PermissionItemView>(R.id.permission_battary).visibility = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) View.GONE else View.VISIBLE
    }

    // Click targets nested inside the permission items, plus the question item
    @OnClick(R.id.permission_search, R.id.permission_gps, R.id.permission_battary, R.id.permission_keep_battary, R.id.permission_autorun, R.id.permission_notify_center, R.id.permission_contact, R.id.permission_phone_call, R.id.permission_sms, R.id.item_question)
    fun onClick(view: View) {
        // The bound view sits three levels below its PermissionItemView, so its
        // great-grandparent's id decides the action; a view whose great-grandparent is not a
        // PermissionItemView falls to the item_question check.
        val parent = view.parent.parent.parent
        if (parent is PermissionItemView) {
            when (parent.id) {
                R.id.permission_search -> {
                    manager.requestBluetoothEnable()
                }
                R.id.permission_contact -> {
                    manager.requestContactsPermission()
                }
                R.id.permission_phone_call -> {
                    manager.requestPhoneCallPermissions()
                }
                R.id.permission_gps -> {
                    manager.requestLocationSettings()
                }
                R.id.permission_sms -> {
                    manager.requestSmsPermission()
                }
                R.id.permission_keep_battary -> {
                    // The only action not routed through manager; it opens the battery page
                    // directly with the current activity.
                    PermissionUIUtils.gotoBatteryManagerPage(requireActivity())
                }
                R.id.permission_autorun -> {
                    manager.openAppSettings()
                }
                R.id.permission_battary -> {
                    manager.openBatteryOptimizationSettings()
                }
                R.id.permission_notify_center -> {
                    manager.openNotificationListenerSettings()
                }
            }
        } else if (view.id == R.id.item_question) {
            // The question item opens the FAQ page in WebActivity.
            WebActivity.show(
                context,
                WebActivity.faqUrl
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Results go to the manager first, so its answers reflect the user's choice before the status
     * marks are redrawn.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        manager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        refreshPermissionStates()
    }

    /**
     * Settings screens opened from onClick return here, so the manager is refreshed and every
     * status mark redrawn from its current answers; before initView has assigned manager, nothing
     * is done.
     */
    override fun onResume() {
        if (isManagerInit()) {
            manager.refreshState()
            refreshPermissionStates()
        }
        super.onResume()
    }
}
