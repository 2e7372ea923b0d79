/*
 * Hosts a screen whose two start buttons get listener classes holding this activity, and in
 * onCreate hands the DCUniMPSDK singleton three callbacks: one answering action strings, an
 * AppClosedListener, and one answering the getUserInfo and getAccountInfo events with JSON from
 * UserCacheManager. downloadMiniApp removes an existing apps/<appid> directory under
 * ConstantValue.DIR, then passes the SDK a .wgt path on external storage along with a
 * MiniAppCallback. openUniApp passes this activity, the id and the account JSON. buildAccountInfo
 * duplicates MiniAppManager.getAccountInfo, and both must stay in step.
 */
package cn.zalvelio.www.minapp

import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.User
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.MetaDataUtils
import io.dcloud.feature.sdk.DCUniMPJSCallback
import io.dcloud.feature.sdk.DCUniMPSDK
import org.json.JSONObject
import java.io.File

class MiniAppActivity : AppCompatActivity() {

    var pendingStart = false
    var downloading = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mini_app)

        // 重置
        resetFlags()

        // The !! makes a missing button id fail at once with a NullPointerException rather than
        // leaving the button unwired.
        findViewById<Button>(R.id.startBtn)!!
            .setOnClickListener(
                    FirstAppClickListener(this))

        findViewById<Button>(R.id.startMallBtn)!!
                .setOnClickListener(
                SecondAppClickListener(this))

        // 菜单按钮点击回调
        DCUniMPSDK.getInstance().a(object : DCUniMPSDK.b_2 {
            override fun a(appid: String?, action: String?) {
                // A null or unknown action matches no branch and is ignored.
                when (action) {
                    "gotoTestPage" -> {
                        Toast.makeText(
                            this@MiniAppActivity,
                            "click gotoTestPage",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    "gy" -> {
                        Log.e("unimp", "点击了关于$appid")
                        val obj = JSONObject()
                        // The catch covers both put and the SDK call, so a failure there only
                        // prints a stack trace.
                        try {
                            obj.put("sj", "点击了关于")
                            DCUniMPSDK.getInstance().a("gy", obj)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "hqdqym" -> {
                        val url = DCUniMPSDK.getInstance().b()
                        Log.e("unimp", "当前页面url=$url")
                    }
                }
            }
        })

        DCUniMPSDK.getInstance().a(AppClosedListener(this)) // 关闭监听

        // 小程序自定义事件回调
        DCUniMPSDK.getInstance().a(object : DCUniMPSDK.c_2 {
            override fun a(event: String?, data: Any?, callback: DCUniMPJSCallback) {
                Log.i("MiniAppActivity", "onUniMPEventReceive    event=$event  , data :$data")
                // A null or unknown event matches no branch, and callback is then never invoked.
                when (event) {
                    "getUserInfo" -> { // 获取用户信息
                        val user = UserCacheManager.getInstance().userInfo
                        val args = JSONObject()
                        args.put("nickName", user.nickName)
                        // With base URL B and small path p, avatar becomes
                        // B/user/downloadIcon?path=p, with p appended as is.
                        val icon = StringBuilder(EzonHttpApi.getBaseUrl()).apply {
                            append("/user/downloadIcon")
                            append("?")
                            append("path=")
                            append(user.icon.smallPath)
                        }.toString()
                        args.put("avatar", icon)
                        // Any gender other than female, including an unset one, is reported as
                        // male.
                        args.put("gender", if (user.gender == User.UserGender.female) "female" else "male")
                        args.put("height", user.height)
                        args.put("weight", user.weight)
                        args.put("birthday", user.birthday)
                        Log.i("MiniAppActivity", "getUserInfo invoke args :$args")
                        callback.invoke(args)
                    }

                    "getAccountInfo" -> { // 获取账户信息
                        val accountInfo = buildAccountInfo()
                        Log.i("MiniAppActivity", "getAccountInfo  invoke accountInfo")
                        callback.invoke(accountInfo)
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }


    fun downloadMiniApp(appid: String) {
        downloading = false
        // 已存在则先删除旧的小程序目录
        if (DCUniMPSDK.getInstance().a(appid)) {
            // Deletion needs both the SDK check on appid to return true and the directory to
            // exist; otherwise the old files stay.
            val file = File(ConstantValue.DIR + "/apps/" + appid)
            if (file.exists()) {
                EZLog.d("startMiniApp 删除小程序文件夹 $file")
                FileUtil.deleteFile(file)
            }
        }
        // 外部存储中的 wgt 包路径
         val wgtPath = Environment.getExternalStorageDirectory().toString().let {
            // For appid abc the package is looked up at <external storage root>/abc.wgt; nothing
            // here checks that it exists.
            it + "/" + appid + ".wgt";
        }
        DCUniMPSDK.getInstance().a(appid, wgtPath, MiniAppCallback(this, appid))
    }

    /**
     * 指定场景的账号信息
     *
     * 由宿主提供的账号信息，供给第三方小程序
     *
     */
    private fun buildAccountInfo(): JSONObject {
        // The client_name meta-data wins; when it is null or empty, debug builds use the
        // globalization name and other builds use ezon.
        var clientName = MetaDataUtils.getApplicationMeta("client_name")
        if (TextUtils.isEmpty(clientName)) {
            clientName = if (LibAppHelper.isDebugMode()) "ezon_runerkit_globalization" else "ezon"
        }



        val args = JSONObject()
        args.put("account", UserCacheManager.getInstance().userInfo.mobile.mobile)
        // userId carries the cached token, not a separate id field.
        args.put("userId", UserCacheManager.getInstance().token)
        args.put("code", UserCacheManager.getInstance().code)
        args.put("client_name", clientName)
        return args
    }

    private fun resetFlags() {
        pendingStart = false
        downloading = false
    }

    fun openUniApp(miniAppId: String) {
        // Building the JSON and opening both sit in the try, so any exception just prints a stack
        // trace and nothing opens.
        try {
            val args = buildAccountInfo()
            EZLog.d("startApp  miniAppId :$miniAppId")
            DCUniMPSDK.getInstance().a(this@MiniAppActivity, miniAppId, args)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
