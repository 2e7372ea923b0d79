/*
 * Shows a transparent, always-awake weighing screen for one device and sends the reading back to
 * the screen that opened it. show starts it for a result with the device entity, and initView
 * injects the view model, binds the device, plays the gif and starts observing. After that,
 * control moves through live data. A stored last weight is handed to postWeight. A weight reading
 * is returned with RESULT_OK. A save result closes the screen, and non-empty toast text is shown.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Observer
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.WeightScaleViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.AppInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import com.bumptech.glide.Glide
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.widget.ToastHelper
import javax.inject.Inject

class WeighingActivity : BaseActivity() {

    lateinit var deviceEntity: DeviceEntity

    @Inject
    lateinit var weighingViewModel: WeightScaleViewModel

    override fun activityResId(): Int = R.layout.activity_weighing

    override fun initView(savedInstanceState: Bundle?) {

        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val fragmentSubcomponentBuilder = AppInjector.builder()
        fragmentSubcomponentBuilder.module(FragmentViewModelModule(this))
        val componentBuilder = fragmentSubcomponentBuilder.build()
        // Injection must come before any use of weighingViewModel below; otherwise the lateinit
        // field throws on access.
        componentBuilder.inject(this)

        // The extra is expected from show; if it is missing or of another type, this cast throws.
        deviceEntity = intent.getParcelableExtra<Parcelable>(KEY_DEVICE_ENTITY) as DeviceEntity
        weighingViewModel.bindDevice(deviceEntity)
        Glide.with(this).asGif().load(R.drawable.dx_cz).into(findViewById<ImageView>(R.id.iv_weighing))
        observeLiveData()
    }

    private fun observeLiveData() {
        // This finishes without calling setResult, so the caller gets RESULT_CANCELED unless a
        // result was set earlier.
        weighingViewModel.getSaveResult().observe(this, Observer {
            finish()
        })
        weighingViewModel.getLastWeightData().observe(this, Observer {
            // A null last weight is ignored.
            if (it != null) {
                weighingViewModel.postWeight(it)
            }
        })

        weighingViewModel.getWeightData().observe(this, Observer {
            val intent = Intent()
            // The caller reads the reading back under KEY_WEIGHT_ENTITY in onActivityResult.
            intent.putExtra(KEY_WEIGHT_ENTITY, it)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })

        weighingViewModel.toastLiveData.observe(this, Observer {
            if (!TextUtils.isEmpty(it)) {
                ToastHelper.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        })
    }



    override fun isTranslucentStatus(): Boolean = true

    override fun setBackground() {
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    override fun setupPage(savedInstanceState: Bundle?) {
        super.setupPage(savedInstanceState)
        titleTopBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
    }

    override fun topBarId(): Int {
        return R.id.title_bar
    }

    companion object {

        private const val KEY_DEVICE_ENTITY: String = "key_device_entity"
        const val KEY_WEIGHT_ENTITY: String = "key_weight_entity"

        @JvmStatic
        fun show(context: Context, deviceEntity: DeviceEntity, requestCode: Int) {
            // context must be an Activity for the cast below, and requestCode comes back to it
            // with the result.
            Intent(context, WeighingActivity::class.java).apply { putExtra(KEY_DEVICE_ENTITY, deviceEntity) }
                    .also {
                        (context as Activity).startActivityForResult(it, requestCode)
                    }
        }
    }
}
