/*
 * Fills a form from the view model and sends it back on save. After Dagger injection, LiveData
 * observers copy the loaded group into the text fields, checkbox and logo, show the place name,
 * close the page on a successful result and turn a view-model message into a confirm dialog. The
 * right title button reads the fields and calls saveGroupInfo. Two kinds of activity result feed
 * the view model: the location request sets a picked LocData, and every other request code goes to
 * ImagePicker. The picker's bitmap is written to a cache file before its path is handed over.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LocData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamEditViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.proxy.ImagePicker
import cn.zalvelio.www.ezonrunning.utils.DisplayOptions
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.nostra13.universalimageloader.core.ImageLoader
import java.io.File
import javax.inject.Inject

/**
 * Creates a team (no id) or edits one: logo, name, slogan, description, founding date, place
 * (a point picked by search, named here) and whether joining needs approval. Saving closes the
 * page once the server took it; a pending application elsewhere is offered to be withdrawn first.
 */
@InitLayoutRes(layoutId = R.layout.activity_ezon_team_edit, titleBarId = cn.zalvelio.www.http.R.id.title_bar, translucentStatusBar = true)
class EzonTeamEditActivity : BaseActivity(), ImagePicker.ImageCallback {

    companion object {
        private const val KEY_GROUP_ID = "KEY_GROUP_ID"
        /**
         * Request code for the place search; onActivityResult handles only this code itself and
         * passes every other code to ImagePicker.
         */
        private const val REQUEST_LOCATION = 701

        /**
         * JvmOverloads also gives Java a show(context) overload, which passes 0 as the group id.
         */
        @JvmStatic
        @JvmOverloads
        fun show(context: Context, groupId: Long = 0L) {
            val intent = Intent(context, EzonTeamEditActivity::class.java)
            intent.putExtra(KEY_GROUP_ID, groupId)
            context.startActivity(intent)
        }
    }

    /**
     * Set by the Dagger component at the start of initView; because it is lateinit, reading it
     * earlier throws.
     */
    @Inject
    lateinit var viewModel: EzonTeamEditViewModel

    /**
     * Created in initView; it also receives every activity result that is not the location
     * request.
     */
    private lateinit var imagePicker: ImagePicker
    /**
     * Bound in initView. onRightClick reads their text, and the group observer overwrites it on
     * each load.
     */
    private lateinit var etName: EditText
    private lateinit var etSlogan: EditText
    private lateinit var etDesc: EditText
    private lateinit var etDate: EditText
    private lateinit var etLoc: EditText
    private lateinit var cbCheck: CheckBox

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before any use of viewModel below; the module is built with this activity.
        EzonTeamComponent.builder().setEzonTeamModule(TeamViewModelModule(this)).build().inject(this)
        titleTopBar?.setTitle(getString(R.string.start_team_edit))
        titleTopBar?.setRightText(getString(R.string.text_sure))
        etName = findViewById(R.id.et_team_name)
        etSlogan = findViewById(R.id.et_team_slogan)
        etDesc = findViewById(R.id.et_team_desc)
        etDate = findViewById(R.id.et_team_date)
        etLoc = findViewById(R.id.et_team_loc)
        cbCheck = findViewById(R.id.cb_team_check)
        imagePicker = ImagePicker(this)
        imagePicker.setCallback(this)
        // Tapping the logo starts a gallery pick; its result comes back through onActivityResult
        // to the picker.
        findViewById<ImageView>(R.id.iv_team_logo).setOnClickListener { imagePicker.pickFromGallery() }
        findViewById<android.view.View>(R.id.tv_team_loc_pick).setOnClickListener {
            // The chosen place comes back in onActivityResult under REQUEST_LOCATION.
            LocationSearchActivity.show(this, "", REQUEST_LOCATION)
        }
        observeToastAndLoading(viewModel)
        // Every load overwrites whatever the user has already typed in these fields.
        viewModel.getGroupLiveData().observe(this, Observer { model ->
            etName.setText(model.name)
            etSlogan.setText(model.slogan)
            etDesc.setText(model.descText)
            etDate.setText(model.createDate)
            cbCheck.isChecked = model.needCheck
            ImageLoader.getInstance().displayImage(model.logoPath, findViewById<ImageView>(R.id.iv_team_logo), DisplayOptions.logoOptions())
        })
        // A null location leaves the place field as it is.
        viewModel.getLocLiveData().observe(this, Observer { loc -> loc?.let { etLoc.setText(it.locName) } })
        // Only a success closes the page; after a failure, the form and its text stay for another
        // try.
        viewModel.getResultLiveData().observe(this, Observer { if (it.isSuccess) finish() })
        // Each message builds a new dialog. Confirming calls cancelApply, and cancelling does
        // nothing.
        viewModel.getMessageLiveData().observe(this, Observer { message ->
            val dialog = MessageDialog(this)
            dialog.setMessage(message)
            dialog.setOkText(getString(R.string.text_sure))
            dialog.setCancelText(getString(R.string.text_cancel))
            dialog.setListener(object : ActionListener {
                override fun onEnter() {
                    viewModel.cancelApply()
                }

                override fun onCancel() {
                }
            })
            dialog.show()
        })
        // Runs after the observers are registered. A missing extra gives 0, the same value show
        // passes by default.
        viewModel.setGroupId(intent.getLongExtra(KEY_GROUP_ID, 0L))
    }

    override fun onRightClick() {
        // Runs only when the view model holds a point. The place field's current text replaces
        // that location's name, so a hand-edited name is saved with the picked coordinates. This
        // relies on the location LiveData having a value whenever getLatLng is not null.
        viewModel.getLatLng()?.let {
            val loc = viewModel.getLocLiveData().value!!
            viewModel.setLocData(loc.copy(locName = etLoc.text.toString()))
        }
        // The field text is passed exactly as typed, untrimmed.
        viewModel.saveGroupInfo(etName.text.toString(), etSlogan.text.toString(), etDesc.text.toString(),
                etDate.text.toString(), cbCheck.isChecked)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The return keeps this result away from ImagePicker. A cancelled result, or one with no
        // LocData, leaves the current place unchanged.
        if (requestCode == REQUEST_LOCATION) {
            val loc = data?.getSerializableExtra("SELECT_LOC") as LocData?
            if (resultCode == RESULT_OK && loc != null) {
                // The place is stored as a copy with picked set to true.
                viewModel.setLocData(loc.copy(picked = true))
            }
            return
        }
        // Every other request code, including the gallery pick, is handed to ImagePicker.
        imagePicker.onActivityResult(requestCode, resultCode, data)
    }

    override fun onFinished(bitmap: Bitmap) {
        // The bitmap is shown at once; the file write below happens afterwards inside
        // launchInGlobal.
        findViewById<ImageView>(R.id.iv_team_logo).setImageBitmap(bitmap)
        launchInGlobal {
            // The timestamp name gives each pick its own file: a pick at millisecond 1234 is saved
            // as 1234.png in the bitmap cache folder.
            val picPath = ConstantValue.DIR_BITMAP_CACHES + File.separator + System.currentTimeMillis() + ".png"
            BitmapUtils.saveImage(bitmap, picPath)
            // The view model gets the path only after saveImage has returned.
            viewModel.setPicPath(picPath)
        }
    }

    /**
     * A cancelled pick keeps the logo already shown.
     */
    override fun onCancel() {
    }
}
