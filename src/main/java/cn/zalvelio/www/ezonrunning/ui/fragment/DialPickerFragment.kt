/*
 * Shows a two-column grid of watch dials for one device setting cell, tracks which grid position
 * is selected, and returns the edited cell to the calling activity. initView reads the cell from
 * the arguments, injects the view model, wires up the list and pull-to-refresh, then asks the view
 * model to load dials. LiveData observers refill dialList and stop the refresh spinner. The item,
 * dialog, download and sync callbacks are separate classes that hold this fragment and call back
 * into showUseDialog, downloadDial, syncDial and applySelection. downloadDial registers the upload
 * listener before it starts the HTTP download.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ble.ArrayListHolder
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DialListViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.AppInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.dialog.ProgressDialog
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.GridSpacingItemDecoration
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.ext.Fit829Dial
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble.util.FileTransmissionHelper
import com.zalvelio.sportwatch.ble2.BleRequestProxy
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import java.io.File
import javax.inject.Inject

class DialPickerFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {

    @Inject
    lateinit var viewModel: DialListViewModel
    private var settingCell: Device.SettingCell? = null
    /**
     * Grid position of the selected dial. It is parsed from the cell's value, and on save it is
     * written back as decimal text, so a value of "3" selects the fourth item.
     */
    private var selectedValue = 0
    /**
     * Position staged by code outside this class; only applySelection copies it into
     * selectedValue.
     */
    var pendingIndex = 0
    var progressDialog: ProgressDialog? = null
    /**
     * The adapter holds this same list, so it is changed in place and the adapter is notified
     * rather than the list being replaced.
     */
    val dialList: MutableList<Fit829Dial> = ArrayList()
    private val deviceListener = UploadProgressListener(this)

    override fun fragmentResId() = R.layout.fragment_device_style

    override fun initView(savedInstanceState: Bundle?) {
        val args = arguments
        // A missing key or a failed cast leaves settingCell null, which the next block treats as
        // fatal.
        if (args != null && args.containsKey("REQUEST_CELL")) {
            try {
                settingCell = args.getSerializable("REQUEST_CELL") as Device.SettingCell
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Without a cell there is nothing to edit or return, so the host activity is closed and
        // setup stops before injection.
        val c = settingCell ?: run {
            showToast(getString(R.string.no_valid_cell))
            activity?.finish()
            return
        }
        titleTopBar?.title = c.title
        val value = c.value.value
        // A value that is not numeric falls back to 0, which selects the first dial.
        selectedValue = NumberUtils.getInt(value, 0)
        // Injection must come before observeLiveData and loadDialInfo, because both use viewModel.
        AppInjector.builder()
                .module(FragmentViewModelModule(this))
                .build().inject(this)
        val rv = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = GridLayoutManager(rv.context, 2)
        val itemDecoration = GridSpacingItemDecoration(rv.resources.getDimensionPixelOffset(R.dimen.dp30), rv.resources.getDimensionPixelOffset(R.dimen.dp15), 0)
        rv.addItemDecoration(itemDecoration)
        rv.adapter = FactoryListAdapter(dialList, Fit829DialAdapter(this))
        observeLiveData()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(RefreshListener(this))
        viewModel.loadDialInfo()
    }

    override fun onDestroyView() {
        // Pairs with the registration in downloadDial and runs on every view teardown, even if no
        // download was started.
        FileTransmissionHelper.unregisterListener(LibAppHelper.getApplicationNonNull(), deviceListener)
        super.onDestroyView()
    }

    private fun observeLiveData() {
        observeToast(viewModel)
        viewModel.loaddingLiveData.observe(this, Observer {
            // Only the end of loading has an effect: it sets isRefreshing to false and hides any
            // loading indicator.
            if (!it.isLoading) {
                val swipeLayout = view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
                swipeLayout?.isRefreshing = it.isLoading
                hideLoading()
            }
        })
        viewModel.dials.observe(this, Observer {
            dialList.clear()
            dialList.addAll(it)
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
        })
    }

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.apply {
            title = getString(R.string.com_pick_dial)
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(R.string.save)
            setOnTopBarClickCallback(this@DialPickerFragment)
        }

    }

    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * Copies the cell and its value through their builders, setting both subtitle and value to
     * selectedValue as text (2 becomes "2"). The copy is returned as RESULT_CELL with RESULT_OK.
     * Nothing happens if settingCell is null.
     */
    override fun onRightClick() {
        settingCell?.also {
            val result = Intent()
            val newValue = it.value.toBuilder().setValue(selectedValue.toString())
            val newCell = it.toBuilder().setSubtitle(selectedValue.toString()).setValue(newValue).build()
            result.putExtra("RESULT_CELL", newCell)
            activity?.setResult(Activity.RESULT_OK, result)
            activity?.finish()
        }
    }

    override fun onTitileClick() {
    }

    inner class DialViewHolder(rootView: View) : FactoryListViewHolder<Fit829Dial>(rootView) {
        @JvmField val fragment = this@DialPickerFragment
        private val styleImage: ImageView = rootView.findViewById(R.id.iv_style)
        private val selectImage: ImageView = rootView.findViewById(R.id.iv_select)
        override fun bindView(data: Fit829Dial, position: Int) {
            // Selection is matched by adapter position, not by a dial field, so it depends on the
            // order of the loaded list.
            selectImage.visibility = if (position == selectedValue) View.VISIBLE else View.INVISIBLE
            Glide.with(styleImage.context).asBitmap().load(Uri.parse(data.imgUrl)).apply(RequestOptions().priority(Priority.NORMAL)).into(styleImage)
            // A new listener is created on each bind and carries the current position and dial.
            itemView.setOnClickListener(DialItemClickListener(this, position, data))
        }
    }

    fun showUseDialog(dial: Fit829Dial) {
        MessageDialog(requireContext()).apply {
            setMessage(getString(R.string.text_use_dial))
            setListener(BinUpdateDialogListener(this@DialPickerFragment, dial))
            show()
        }
    }

    fun downloadDial(url: String) {
        showLoadingCanotCancel()
        // Registered before the download starts so that progress from the later transfer reaches
        // deviceListener.
        FileTransmissionHelper.registerListener(LibAppHelper.getApplicationNonNull(), deviceListener)
        val localFileDir = "${ConstantValue.DIR_COMMON_FILE_CACHES}${File(url).name}"
        EzonHttpApi.downloadResource(requireContext(), url, localFileDir, DeviceBinResultCallback(this, localFileDir))

    }

    fun syncDial(localFileDir: String) {
        showSyncProgress()
        // Sends one file path paired with the int array [1]; the outcome is reported through
        // DeviceSyncCallback.
        BleRequestProxy.transferDfu(ArrayListHolder(arrayListOf(localFileDir), intArrayOf(1)), DeviceSyncCallback(this))
    }

    private fun showSyncProgress() {
        // The dialog is created once and reused; each call resets its texts and sets progress back
        // to 0.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(requireContext())
        }
        progressDialog?.apply {
            setStatusText(getString(R.string.text_sync_dial))
            setMessage(getString(R.string.status_validating))
            setProgress(0)
            show()
        }
    }

    /**
     * Commits the staged position, redraws the grid so the check mark moves, then saves and closes
     * through onRightClick.
     */
    fun applySelection() {
        selectedValue = pendingIndex
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        onRightClick()
    }


}
