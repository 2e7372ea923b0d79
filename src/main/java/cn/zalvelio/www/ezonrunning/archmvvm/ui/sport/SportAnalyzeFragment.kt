/*
 * Shows the analysis of one sport session: a fitness gauge, remaining aerobic and anaerobic
 * stamina gauges, a training-effect half circle and a target-distance view. The injected
 * SportViewModel feeds two LiveData streams. sportDataInfo refreshes the gauges and the current
 * distance, and fitDistance sets the target distance. initView has to inject the model before it
 * subscribes to either stream, and each gauge is drawn at 100 until the first data arrives.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sport

import android.os.Bundle

import androidx.lifecycle.Observer

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SportViewModel
import cn.zalvelio.www.ezonrunning.di.component.FragmentComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.DataViewModelModule
import cn.zalvelio.www.ezonrunning.view.ExerciseEffectView
import cn.zalvelio.www.ezonrunning.view.FitnessView
import cn.zalvelio.www.ezonrunning.view.TargetDistanceView
import cn.zalvelio.www.ezonrunning.view.VOEView

import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.NumberUtils

import javax.inject.Inject

import kotlin.math.max

class SportAnalyzeFragment : BaseFragment() {

    @Inject
    lateinit var model: SportViewModel

    private fun initViewModel() {

        // Builds the Dagger component, which fills in the lateinit model. Reading model before
        // this runs throws UninitializedPropertyAccessException.
        val componentBuilder = FragmentComponent.builder()
        componentBuilder.module(DataViewModelModule(this))
        componentBuilder.build().inject(this)
    }

    override fun fragmentResId() = R.layout.fragment_sport_analyze

    override fun initView(savedInstanceState: Bundle?) {
        initViewModel()

        requireView().findViewById<FitnessView>(R.id.fitness_view).setObjectAnimatorProgress(100)

        requireView().findViewById<VOEView>(R.id.voeview_have).setFrontColor(resources.getColor(R.color.green_sport))
        requireView().findViewById<VOEView>(R.id.voeview_have).setTitle(getString(R.string.com_have_oxy))
        requireView().findViewById<VOEView>(R.id.voeview_have).setNewProgress(100)

        requireView().findViewById<VOEView>(R.id.voeview_no).setFrontColor(resources.getColor(R.color.red_hr))
        requireView().findViewById<VOEView>(R.id.voeview_no).setTitle(getString(R.string.com_no_oxy))
        requireView().findViewById<VOEView>(R.id.voeview_no).setNewProgress(100)

        requireView().findViewById<ExerciseEffectView>(R.id.half_cicle_view).setVertical(false)

        // Null emissions are skipped, so the views keep their last values.
        model.sportDataInfo.observe(this, Observer {
            if (null != it) {
                requireView().findViewById<FitnessView>(R.id.fitness_view).setObjectAnimatorProgress(it.stamina)
                requireView().findViewById<VOEView>(R.id.voeview_have).setNewProgress(it.aerobicStaminaSurplus)
                requireView().findViewById<VOEView>(R.id.voeview_no).setNewProgress(it.anaerobicStaminaSurplus)
                // Negative training values are raised to 0 before drawing, so -0.5 becomes 0f
                // while 2.3 stays as it is.
                requireView().findViewById<ExerciseEffectView>(R.id.half_cicle_view).setDataStruct(max(0f, it.aerobicTraining), max(0f, it.anaerobicTraining))
                requireView().findViewById<TargetDistanceView>(R.id.target_distance_view).setNewDistance(it.distance)
            }
        })

        model.fitDistance.observe(this, Observer {
            if (null != it) {
                // Takes the midpoint of the two bounds. toInt truncates each bound first, then
                // integer division halves the sum. For example, 5000 and 8001 give 13001 / 2 =
                // 6500.
                val distance = (it.fitDistanceDown.toInt() + it.fitDistanceUp.toInt()) / 2
                requireView().findViewById<TargetDistanceView>(R.id.target_distance_view).setTargetProgress(70, distance, "${NumberUtils.formatKMKeepOneNumber(distance)}km")
            }
        })
    }
}
