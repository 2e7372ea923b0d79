/*
 * Lists the watch faces held by DialViewModel and lets the user open or apply one. initView first
 * checks the version argument, then injects the view model and wires the adapter to the dials
 * list. It then subscribes to the view model's list, a refresh event channel and the action
 * result, and passes the version to the view model last. Each row's click either opens the face
 * editor or asks the view model to apply the face.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SelectableDeviceDial
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DialViewModel
import cn.zalvelio.www.ezonrunning.di.component.DeviceSettingsInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.SettingsViewModelModule
import cn.zalvelio.www.http.entity.DeviceVersionInfo
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.ui.base.BaseFragment
import javax.inject.Inject

/**
 * The watch faces of one device ("FRAGMENT_CUSTOM_DIAL_LIST", argument "deviceVersion"). A custom
 * face opens its editor; any other face is applied to the watch at once. The list reloads when a
 * face has been applied elsewhere.
 */
class CustomDeviceStyleListFragment : BaseFragment() {

    /**
     * Set by the inject call in initView; reading it before then throws, since it is lateinit.
     */
    @Inject
    lateinit var viewModel: DialViewModel

    /**
     * Read from the arguments in createViewInit; initView closes the page when it is null.
     */
    private var deviceVersion: DeviceVersionInfo? = null
    /**
     * The adapter's rows, replaced wholesale on each list emission.
     */
    private val dials = mutableListOf<SelectableDeviceDial>()

    override fun createViewInit(savedInstanceState: Bundle?) {
        deviceVersion = arguments?.getParcelable("deviceVersion")
    }

    override fun fragmentResId(): Int = R.layout.fragment_custom_device_style_list

    override fun initView(savedInstanceState: Bundle?) {
        val version = deviceVersion
        if (version == null) {
            finish()
            return
        }
        // Injection runs after the null check, so a page closed for a missing version never builds
        // the component.
        DeviceSettingsInjector.builder().module(SettingsViewModelModule(this)).build().inject(this)
        titleTopBar?.setTitle(getString(R.string.start_dial_list))
        val list = root.findViewById<RecyclerView>(R.id.rv_dials)
        list.layoutManager = LinearLayoutManager(context)
        val adapter = DialAdapter()
        list.adapter = adapter
        viewModel.dialListLiveData.observe(viewLifecycleOwner, Observer {
            dials.clear()
            // A null emission leaves the list empty.
            it?.let { dials.addAll(it) }
            adapter.notifyDataSetChanged()
        })
        // The posted value is ignored: any message on this channel, true or false, reloads the
        // list.
        LiveDataEventBus.instance.getChannel("RefreshDialStyleListEventChannel", Boolean::class.java)
                .observe(viewLifecycleOwner, Observer { viewModel.loadDialList() })
        // a face applied reaches the view model's result only while it is observed: the list then reloads
        viewModel.actionResultLiveData.observe(viewLifecycleOwner, Observer { })
        observeToastAndLoading(viewModel)
        viewModel.setDeviceVersion(version)
    }

    private inner class DialAdapter : RecyclerView.Adapter<DialViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                DialViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_custom_device_style, parent, false))

        override fun getItemCount() = dials.size

        override fun onBindViewHolder(holder: DialViewHolder, position: Int) = holder.bind(dials[position])
    }

    private inner class DialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById(R.id.tv_dial_name)
        private val selected: View = itemView.findViewById(R.id.iv_dial_selected)

        fun bind(dial: SelectableDeviceDial) {
            name.text = dial.name
            // INVISIBLE, unlike GONE, keeps the mark's space, so rows keep the same layout whether
            // or not they are selected.
            selected.visibility = if (dial.selected) View.VISIBLE else View.INVISIBLE
            itemView.setOnClickListener {
                // Custom faces always open the editor, even when selected. A non-custom face that
                // is already selected does nothing on tap, so it is not applied again.
                if (dial.info.custom) {
                    CustomDeviceDialStyleActivity.show(it.context, viewModel.deviceVersion, dial.info.realName, dial.info.resStr)
                } else if (!dial.selected) {
                    viewModel.applyDial(dial.info.realName, true)
                }
            }
        }
    }
}
