/*
 * Shows one category of medals as a three-column grid and opens a medal's detail screen when one
 * is tapped. The category number is read from the arguments that newInstance sets. initView
 * injects the view model through a component built from the parent fragment, so this fragment must
 * be hosted inside another fragment. It then observes that category's medals and copies each
 * emission into medalList, which backs the adapter.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MedalViewModel
import cn.zalvelio.www.ezonrunning.di.component.MedalComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.MedalViewModelModule
import cn.zalvelio.www.ezonrunning.ui.MedalActivity
import cn.zalvelio.www.ezonrunning.ui.adapter.MedalAdapter
import com.zalvelio.protocbuf.entity.Medal
import com.cyrorio.lib.base.ui.base.BaseFragment
import javax.inject.Inject

class MedalSubListFragment: BaseFragment(), MedalAdapter.OnMedalClickListener{

    @Inject
    lateinit var viewModel: MedalViewModel

    override fun fragmentResId(): Int = R.layout.fragment_medal_sub_fragment

    private lateinit var medalAdapter: MedalAdapter

    private val medalList = ArrayList<Medal.MedalInfo>()

    private val itemCount: Int = 3

    override fun initView(savedInstanceState: Bundle?) {
        MedalComponentImpl
                .builder()
                .setComponent(MedalViewModelModule(requireParentFragment()))
                .build()
                .inject(this)

        // 初始化RecyclerView
        val layoutManager = GridLayoutManager(context, itemCount)
        medalAdapter = MedalAdapter(context, medalList)
        medalAdapter.setOnItemClickListener(this)
        val rvMedalList = requireView().findViewById<RecyclerView>(R.id.rv_medal_list)
        rvMedalList.adapter = medalAdapter
        rvMedalList.layoutManager = layoutManager

        // 初始化数据
        val type: Int = requireArguments().getInt("type", -1)
        // Each emission replaces the list contents, and a null emission leaves the grid empty.
        // Observing with viewLifecycleOwner stops the updates once the view is destroyed.
        viewModel.getMedalsByType(type).observe(viewLifecycleOwner, Observer { medalList ->
            this.medalList.clear()
            medalList?.let {
                this.medalList.addAll(it)
            }
            medalAdapter.notifyDataSetChanged()
        })
    }

    /**
     * The position indexes medalList, which the observer keeps in step with what the adapter
     * shows.
     */
    override fun onItemClick(position: Int) {
        MedalActivity.start(context, medalList[position])
        // Replaces the default transition with the fall-in and stay animations.
        activity?.overridePendingTransition(R.anim.dialog_fall_in, R.anim.dialog_stay_in)
    }

    companion object {

        @JvmStatic
        fun newInstance(
                type: Int
        ) = MedalSubListFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
            }
        }
    }

}
