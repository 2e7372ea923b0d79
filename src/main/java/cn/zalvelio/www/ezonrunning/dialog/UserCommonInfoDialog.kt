/*
 * Dialog card showing a user's profile: avatar, nickname, location, total distance, a vdot figure,
 * medal count and device. bindUserInfo can be called before or after the views exist. It always
 * stores the info, and onInitView replays it once the views are found. With null info the card
 * falls back to defaults and shows the name from setUserName instead. Any click dismisses the
 * card, and only the close icon is registered here.
 */
package cn.zalvelio.www.ezonrunning.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.User
import com.cyrorio.lib.base.dialog.BaseDialog
import com.cyrorio.lib.base.utils.NumberUtils
import org.jetbrains.anko.imageResource

/**
 * The views are lateinit and assigned only in onInitView. The contentView null checks keep them
 * from being touched earlier.
 */
class UserCommonInfoDialog(context: Context?) : BaseDialog(context) {
    lateinit var ivAvatar: ImageView
    lateinit var ivDevice: ImageView
    lateinit var tvNickName: TextView
    lateinit var tvLocation: TextView
    lateinit var tvSumDistance: TextView
    lateinit var tvAot: TextView
    lateinit var tvMedal: TextView
    lateinit var tvDeviceName: TextView
    private var userInfo: User.UserCommonInfo? = null
    /**
     * Shown only by resetViews, so it must be set before a null bind for the name to appear. It is
     * empty by default.
     */
    private var userName: String = ""


    private fun resetViews() {
        if (null == contentView) {
            return
        }
        // With userName left empty, the defaults read as a blank name and location, 0km, 0 and 0,
        // with the default device and photo images.
        tvNickName.text = userName
        tvLocation.text = ""
        tvSumDistance.text = "0km"
        tvAot.text = "0"
        tvMedal.text = "0"
        tvDeviceName.text = ""
        ivDevice.imageResource = R.mipmap.img_user_device_default
        ivAvatar.imageResource = R.mipmap.icon_default_photo
    }

    fun bindUserInfo(info: User.UserCommonInfo?) {
        userInfo = info
        if (null == contentView) {
            return
        }
        val user = info
        if (null == user) {
            resetViews()
        } else {
            EzonHttpApi.loadAvatarImage(user.smallPath, ivAvatar)
            tvNickName.text = user.nickName
            // Province and city are joined with a middle dot, so an empty city still leaves the
            // dot after the province.
            tvLocation.text = "${user.province}·${user.city}"
            tvSumDistance.text = "${NumberUtils.formatKMKeepOneNumber(user.totalMetres)}km"
            tvAot.text = NumberUtils.formatKeepOneNumber(user.vdotMax)
            tvMedal.text = "${user.medalTotalNum}"
            // The name comes from the cached device-type lookup by id. The icon is loaded by the
            // same id as a string, with the default device image passed along.
            val deviceTypeName = UserCacheManager.getInstance().getDeviceTypeName(user.deviceTypeId)
            tvDeviceName.text = deviceTypeName
            EzonHttpApi.loadDeviceTypeIcon(user.deviceTypeId.toString(), R.mipmap.img_user_device_default, ivDevice)
        }
    }

    fun setUserName(userName: String) {
        this.userName = userName
    }

    override fun onClick(v: View) {
        dismiss()
    }

    override fun onInflateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.dialog_user_common_info, null, false)
    }

    override fun onInitView(view: View) {
        ivAvatar = view.findViewById<View>(R.id.ivAvatar) as ImageView
        ivDevice = view.findViewById<View>(R.id.ivDevice) as ImageView
        tvNickName = view.findViewById<View>(R.id.tvNickName) as TextView
        tvLocation = view.findViewById<View>(R.id.tvLocation) as TextView
        tvSumDistance = view.findViewById<View>(R.id.tvSumDistance) as TextView
        tvAot = view.findViewById<View>(R.id.tvAot) as TextView
        tvMedal = view.findViewById<View>(R.id.tvMedal) as TextView
        tvDeviceName = view.findViewById<View>(R.id.tvDeviceName) as TextView
        setClickable(view, R.id.ivClose)
        // Rebinding here applies any info passed before inflation, when bindUserInfo stored it but
        // returned early.
        bindUserInfo(userInfo)
    }

    override fun userButterKnife() {

    }

}
