/*
 * Hosts one image or video pick on a translucent activity, either opening the Matisse gallery
 * picker at once or first showing a dialog to choose gallery, photo or video. Camera capture first
 * checks camera and storage permissions. When one is missing, a message dialog is shown, and a
 * permission result with request code 1 comes back through ActivityHandler to either capture or
 * deny. Gallery results use request code 0 and camera results use request code 1, and
 * onActivityResult collects file paths from both. Results go back to ImagePickProxy with the
 * RETURN_CODE the activity was started with, and the activity then finishes.
 */
package cn.zalvelio.www.ezonrunning.proxy

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.dialog.PushupDialog
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.Glide4Engine
import com.cyrorio.lib.base.utils.ImageGetUtils
import com.cyrorio.lib.base.widget.ToastHelper
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import org.jetbrains.anko.backgroundColor
import java.io.File

class PickHostActivity : BaseActivity() {
    private var pushupDialog: PushupDialog? = null
    private var maxSelectImage = 1
    private var returnCode = 0
    /**
     * Path of the pending camera output. It is saved in onSaveInstanceState and restored in
     * initView, so onActivityResult can still find it if the activity was recreated while the
     * camera app was in front.
     */
    private var captureFile: File? = null
    /**
     * Set by setCaptureAction before permissions are checked, so a capture started later from the
     * permission callback uses the chosen photo or video action. It also decides the file
     * extension.
     */
    private var captureAction = MediaStore.ACTION_IMAGE_CAPTURE
    /**
     * Passed as EXTRA_DURATION_LIMIT, which Android reads in seconds, and also formatted into the
     * recording hint toast.
     */
    private val videoDurationLimit = 45  // 视频拍摄时长限制
    private var pickType = "all"  // 选择类型: all, image, video

    companion object {
        /**
         * Passes the request settings as extras that initView reads back, so the keys must match
         * there. The open transition is removed only when started from an Activity, since
         * overridePendingTransition exists only there.
         */
        fun start(context: Context, maxSelectImage: Int, returnCode: Int, onlyPick: Boolean, pickType: String) {
            val intent = Intent(context, PickHostActivity::class.java)
            intent.putExtra("MAX_SELECT_IMAGE", maxSelectImage)
            intent.putExtra("RETURN_CODE", returnCode)
            intent.putExtra("ONLY_PICK", onlyPick)
            intent.putExtra("PICK_TYPE", pickType)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        // 供 ActivityHandler 回调：权限已授予，开始拍摄
        @JvmStatic
        fun onCaptureRequested(activity: PickHostActivity) {
            activity.captureImage()
        }

        // 供 ActivityHandler 回调：权限被拒绝
        @JvmStatic
        fun onDenyRequested(activity: PickHostActivity) {
            activity.denyPermission()
        }

        // For the dialog's gallery item: open the picker
        @JvmStatic
        fun onMatisseRequested(activity: PickHostActivity) {
            activity.openMatisse()
        }

        // For the dialog's capture items: photo or video
        @JvmStatic
        fun onCaptureActionChanged(activity: PickHostActivity, action: String) {
            activity.setCaptureAction(action)
        }

        // For a dismissed or declined dialog: end the pick with nothing picked
        @JvmStatic
        fun deliverResult(activity: PickHostActivity) {
            activity.postResult()
        }
    }

    /**
     * The defaults give an empty list with onlyOne false, which is used for cancel, deny and a
     * missing camera app. The activity finishes right after handing the result to the proxy.
     */
    private fun postResult(pickList: List<String> = emptyList(), onlyOne: Boolean = false) {
        ImagePickProxy.Instance.postResult(returnCode, pickList, onlyOne)
        finish()
    }

    private fun captureImage() {
        val intent = Intent(captureAction)
        val file = createCaptureFile()
        // The cache directory may not exist yet, so it is created before the file's URI is handed
        // to the camera app.
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }

        val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this,
                "${LibAppHelper.getApplicationNonNull().packageName}.fileProvider",
                file)
        } else {
            Uri.fromFile(file)
        }

        // 对于视频拍摄，设置时长限制
        if (captureAction == MediaStore.ACTION_VIDEO_CAPTURE) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoDurationLimit)
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

        // If no app can handle the intent, nothing starts and an empty result is posted.
        if (intent.resolveActivity(packageManager) != null) {
            // Request code 1 is what onActivityResult treats as a camera result.
            startActivityForResult(intent, 1)
        } else {
            postResult()
        }
    }

    private fun setCaptureAction(action: String) {
        // The action is stored before the permission check. If permissions are missing this
        // returns, and captureImage only runs later from the handler, still using this stored
        // action.
        captureAction = action
        if (!ensurePermissions()) {
            return
        }

        // 如果是录制视频，显示提示
        if (action == MediaStore.ACTION_VIDEO_CAPTURE) {
            showToast(LibAppHelper.getString(R.string.com_gen_text493, videoDurationLimit))
        }

        captureImage()
    }

    /**
     * Returns true when both camera and storage are granted, and always below Android M. Otherwise
     * it shows an undismissable dialog whose texts match what is missing and returns false. For
     * example, camera granted but storage denied picks the storage title and message.
     */
    private fun ensurePermissions(): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(this,
            Manifest.permission.CAMERA)
        val storagePermission = ContextCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            (cameraPermission != PackageManager.PERMISSION_GRANTED ||
                    storagePermission != PackageManager.PERMISSION_GRANTED)) {
            val dialog = MessageDialog(this)
            when {
                cameraPermission != PackageManager.PERMISSION_GRANTED &&
                        storagePermission != PackageManager.PERMISSION_GRANTED -> {
                    dialog.setTitle(LibAppHelper.getString(R.string.com_gen_text413))
                    dialog.setMessage(LibAppHelper.getString(R.string.com_gen_text414))
                }
                cameraPermission != PackageManager.PERMISSION_GRANTED -> {
                    dialog.setTitle(LibAppHelper.getString(R.string.com_gen_text415))
                    dialog.setMessage(LibAppHelper.getString(R.string.com_gen_text416))
                }
                storagePermission != PackageManager.PERMISSION_GRANTED -> {
                    dialog.setTitle(LibAppHelper.getString(R.string.com_gen_text417))
                    dialog.setMessage(LibAppHelper.getString(R.string.com_gen_text418))
                }
            }
            dialog.setDismissable(false)
            // The listener gets two flags telling which permissions are still missing.
            dialog.setListener(PermissionDialogListener(this,
                cameraPermission != PackageManager.PERMISSION_GRANTED,
                storagePermission != PackageManager.PERMISSION_GRANTED))
            dialog.show()
            return false
        }
        return true
    }

    private fun createCaptureFile(): File {
        // Only the image capture action gives .png; any other action, including video, gives .mp4.
        // The name is the current millisecond count followed by that extension.
        val fileType = if (captureAction == MediaStore.ACTION_IMAGE_CAPTURE) ".png" else ".mp4"
        val filename = "${System.currentTimeMillis()}$fileType"
        // Kept in the field as well as returned, because onActivityResult reads the path from
        // captureFile after the camera app returns.
        captureFile = File(ConstantValue.DIR_BITMAP_CACHES, filename)
        return captureFile!!
    }

    private fun openMatisse() {
        // 根据类型设置可选择的文件类型
        val mimeType = when (pickType) {
            "image" -> MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP)
            "video" -> MimeType.of(MimeType.MP4)
            else -> MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP, MimeType.MP4)
        }

        // maxSelectable limits how many items can be checked. forResult(0) makes the result arrive
        // in onActivityResult with request code 0.
        Matisse.from(this)
            .choose(mimeType)
            .countable(true)
            .theme(if (isDayTheme()) R.style.Matisse_Dracula_Day else R.style.Matisse_Dracula_New)
            .maxSelectable(maxSelectImage)
            .gridExpectedSize(
                resources.getDimensionPixelSize(R.dimen.dp120))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .imageEngine(Glide4Engine())
            .forResult(0)
    }

    private fun showPushupDialog() {
        // The dialog is built once and reused. The gallery button is always added, while the photo
        // and video buttons depend on pickType; for example, "video" gives gallery, record video
        // and cancel.
        if (pushupDialog == null) {
            pushupDialog = PushupDialog(this)
            pushupDialog!!.setDismissOnClick(true)
            pushupDialog!!.setPositiveButton(LibAppHelper.getString(R.string.com_gen_text419),
                PickGalleryClickListener(pushupDialog!!, this))

            // 根据选择类型显示不同的按钮
            if (pickType == "all" || pickType == "image") {
                pushupDialog!!.setNormalButton(LibAppHelper.getString(R.string.com_gen_text271),
                    TakePhotoClickListener(pushupDialog!!, this))
            }

            if (pickType == "all" || pickType == "video") {
                pushupDialog!!.setNegativeButton(LibAppHelper.getString(R.string.com_gen_text421),
                    RecordVideoClickListener(pushupDialog!!, this))
            }

            pushupDialog!!.setNegativeEnabled(true)
            pushupDialog!!.setCancelButton(LibAppHelper.getString(R.string.text_cancel),
                NoOpClickListener.instance)
            pushupDialog!!.setOnDismissListener(CancelDismissListener(this))
        }
        pushupDialog?.show()
    }

    private fun denyPermission() {
        // Shows the denial hint and ends the pick with an empty list, so the caller's listener
        // still gets an answer.
        val hintText = LibAppHelper.getString(R.string.com_gen_text412)
        ToastHelper.makeText(this, hintText, Toast.LENGTH_SHORT).show()
        postResult()
    }

    override fun initView(savedInstanceState: Bundle?) {
        window.decorView.fitsSystemWindows = true
        window.decorView.backgroundColor = Color.TRANSPARENT
        (window.decorView as? ViewGroup)?.clipToPadding = true

        // Defaults apply when an extra is missing: one item, return code 0, type "all".
        maxSelectImage = intent.getIntExtra("MAX_SELECT_IMAGE", 1)
        returnCode = intent.getIntExtra("RETURN_CODE", 0)
        pickType = intent.getStringExtra("PICK_TYPE") ?: "all"
        // Restores the camera output path after recreation; it stays null on a first start.
        savedInstanceState?.getString("CAPTURE_FILE")?.let { captureFile = File(it) }

        // mHandler comes from the base class and must be set here, before any permission result
        // arrives, since onRequestPermissionsResult sends to it.
        mHandler = ActivityHandler(this, mainLooper)
        // ONLY_PICK skips the choice dialog and opens the gallery picker at once.
        if (intent.getBooleanExtra("ONLY_PICK", false)) {
            openMatisse()
        } else {
            showPushupDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // onlyOne ends true only for a successful camera capture with external storage present.
        // For example, three gallery picks give three paths with onlyOne false, a capture gives
        // one path with onlyOne true, and a cancel gives an empty list with onlyOne false.
        val pickList = ArrayList<String>()
        var onlyOne = true

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0 -> {
                    // Each returned URI is turned into an absolute path. listOfNotNull drops URIs
                    // whose path cannot be resolved, so the list may be shorter than the
                    // selection.
                    pickList.addAll(Matisse.obtainResult(data)
                        .flatMap {
                            listOfNotNull(ImageGetUtils.getImageAbsolutePath(this, it))
                        })
                    onlyOne = false
                }
                1 -> {
                    // The path comes from captureFile rather than from data, because EXTRA_OUTPUT
                    // fixed where the camera app writes. Without external storage, a toast is
                    // shown and the list stays empty.
                    if (DeviceUtils.hasSdcard()) {
                        captureFile?.absolutePath?.let {
                            pickList.add(it)
                        }
                    } else {
                        val tipString = LibAppHelper.getString(R.string.com_gen_text420)
                        ToastHelper.makeText(this, tipString, Toast.LENGTH_SHORT).show()
                        onlyOne = false
                    }
                }
                else -> onlyOne = false
            }
        } else {
            onlyOne = false
        }

        postResult(pickList, onlyOne)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only when a capture file exists, under the same key that initView reads.
        captureFile?.let { outState.putString("CAPTURE_FILE", it.absolutePath) }
    }

    override fun onCreateReady(savedInstanceState: Bundle?) {
        // The theme depends on the health flag and day mode. In night mode both branches give the
        // same translucent theme, so only day mode differs.
        val style = if (LibAppHelper.isHealthFlag) {
            if (isDayTheme()) R.style.EZAppThemeLight_Translucent else R.style.EZAppTheme_Translucent
        } else {
            if (isDayTheme()) R.style.EZAppThemeLightBlue_Translucent else R.style.EZAppTheme_Translucent
        }
        setTheme(style)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 1 is handled. It counts as granted only when the first and every other
        // entry are granted; an empty result or any denial sends -1, which ActivityHandler maps to
        // denyPermission.
        if (1 == requestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val isAllGranted = grantResults.all {
                    it == PackageManager.PERMISSION_GRANTED
                }

                // Posting through the handler runs captureImage or denyPermission as a later
                // main-thread message rather than inside this callback.
                mHandler.sendEmptyMessage(if (isAllGranted) 0 else -1)
            } else {
                mHandler.sendEmptyMessage(-1)
            }
        }
    }
}
