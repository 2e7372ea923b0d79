/*
 * SportClient talks to SportService through a pair of Messengers. bind starts the bound service,
 * and SportServiceConnection then stores the service's Messenger and sends the handshake. Each
 * send method tags a Message with a what code from 1 to 5 and sets replyTo so the service can
 * answer. Replies arrive on the Handler created with the client, and handleMessage passes them to
 * the UI listener or the data repository. The two directions use separate code sets: 4 asks for
 * init when sent but reports a pause when received. After unbind both receivers are null, so later
 * replies are ignored.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.Message
import android.os.Messenger

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.archmvvm.repository.SportDataRepository
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo
import cn.zalvelio.www.ezonrunning.manager.entity.SportInitInfo
import cn.zalvelio.www.ezonrunning.manager.sport.SportService
import cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces.SportCoreListener
import cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces.SportStatusListener
import cn.zalvelio.www.ezonrunning.manager.sport.message.build
import cn.zalvelio.www.ezonrunning.manager.sport.message.getBoolean
import cn.zalvelio.www.ezonrunning.manager.sport.message.getFloat
import cn.zalvelio.www.ezonrunning.manager.sport.message.getInt
import cn.zalvelio.www.ezonrunning.manager.sport.message.getParcelable
import cn.zalvelio.www.ezonrunning.manager.sport.message.getString
import cn.zalvelio.www.gpslib.entity.LocationHolder

/**
 * Sport Core Client
 *
 */
class SportClient(
    private var listener: SportCoreListener?,
    private var dataCallback: SportDataRepository?
) : SportStatusListener {

    /**
     * This is non-null only between bind and unbind, and its presence is what stops bind from
     * binding twice.
     */
    private var serviceConnection: ServiceConnection? = null
    /**
     * SportServiceConnection sets this when the service connects. Until then sendMessage has no
     * target, so requests are dropped without error.
     */
    internal var remoteMessenger: Messenger? = null
    /**
     * No Looper is passed, so the Handler uses the Looper of the thread that builds SportClient.
     * Service replies run on that thread, which must have a Looper.
     */
    private val handler = Handler(MessageHandlerCallback(this))
    /**
     * This is set as replyTo on every outgoing message so the service's answers come back to
     * handler.
     */
    private val clientMessenger = Messenger(handler)

    /**
     * The method switches on msg.what and ignores unknown codes. After unbind the null receivers
     * turn every case into a no-op.
     */
    internal fun handleMessage(msg: Message) {
        when (msg.what) {
            /// activity ui
            12 -> listener?.onSportStopped()
            // KEY_BOOLEAN is read as onRun and KEY_BOOLEAN1 as isCompeting. A key that is missing
            // reads as false from the Bundle.
            11 -> msg.getBoolean("KEY_BOOLEAN")
                ?.let { onRun ->
                    msg.getBoolean("KEY_BOOLEAN1")?.let { isCompeting ->
                        listener?.onStateChanged(onRun, isCompeting)
                    }
                }
            2 -> msg.getInt("KEY_INT")
                ?.let { listener?.onCountdown(it) }
            14 -> msg.getString("KEY_STRING")
                ?.let { listener?.onMessage(it) }
            4 -> listener?.onSportPaused()
            5 -> listener?.onSportResumed()
            1 -> listener?.onCountdownStart()

            3 -> {
                // The bundle needs the class loader of the Parcelable type before it unparcels the
                // value. Without it, the class in the service's parcel cannot be resolved. The
                // same step is repeated before every getParcelable below.
                msg.data.classLoader = SportInitInfo::class.java.classLoader
                msg.getParcelable<SportInitInfo>("KEY_PARCELABLE")?.let {
                    listener?.onSportInit(it)
                }
            }
            15 -> {
                msg.data.classLoader = SportInitInfo::class.java.classLoader
                msg.getParcelable<SportInitInfo>("KEY_PARCELABLE")
                    ?.let {
                        listener?.onSportInfoChanged(it)
                    }
            }
            13 -> {
                msg.data.classLoader = SportMovementEntity::class.java.classLoader
                msg.getParcelable<SportMovementEntity>("KEY_PARCELABLE")
                    ?.let {
                        listener?.onMovementUpdated(it)
                    }
            }
            10 -> listener?.onSportExit()
            /// data bind service
            // 详细数据
            35 -> {
                // From this case onward, codes feed dataCallback instead of the UI listener.
                msg.data.classLoader = AppSportDataInfo::class.java.classLoader
                msg.getParcelable<AppSportDataInfo>("KEY_PARCELABLE")
                    ?.let {
                        dataCallback?.showSportData(it)
                    }
            }
            // 当前位置
            31 -> {
                msg.data.classLoader = LocationHolder::class.java.classLoader
                msg.getParcelable<LocationHolder>("KEY_PARCELABLE")
                    ?.let {
                        dataCallback?.showCurrentLocation(it)
                    }
            }
            // 最后的位置
            32 -> {
                msg.data.classLoader = LocationHolder::class.java.classLoader
                msg.getParcelable<LocationHolder>("KEY_PARCELABLE")
                    ?.let { dataCallback?.showLastLocation(it) }
            }
            // 添加路径
            33 -> {
                msg.data.classLoader = LocationHolder::class.java.classLoader
                msg.getParcelable<LocationHolder>("KEY_PARCELABLE")
                    ?.let { dataCallback?.addLocation(it) }
            }
            // 设置地图方向
            34 -> msg.getFloat("KEY_FLOAT")
                ?.let { dataCallback?.setMarkerAngle(it) }
            // 显示心率数据
            8 -> msg.getInt("KEY_INT")
                ?.let { dataCallback?.showHeartRate(it) }
            // 显示步频数据
            9 -> msg.getInt("KEY_INT")
                ?.let { dataCallback?.postStepCount(it) }
            // 重置数据
            6 -> dataCallback?.reset()
            // 保存数据
            7 -> dataCallback?.onStop2()
        }
    }

    /**
     * 创建连接
     */
    private fun createConnection() {
        serviceConnection = SportServiceConnection(this)
    }

    /**
     * 开始请求
     */
    fun sendInitRequest() {
        val msg = Message()
        // Outgoing code 4 asks for the initial state. Incoming code 4 means something else, namely
        // paused.
        msg.build(4)
        sendMessage(msg)
    }

    fun bind(context: Context) {
        // While a connection exists, repeated bind calls do nothing, until unbind clears it.
        if (serviceConnection == null) {
            createConnection()
            val intent = Intent(context, SportService::class.java)
            // BIND_AUTO_CREATE starts the service if it is not running. The result arrives later
            // in SportServiceConnection.onServiceConnected, not in this call.
            context.bindService(
                intent,
                serviceConnection!!,
                Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT
            )
        }
    }

    /**
     * 解绑
     * 调用此接口后请确保其他函数不要在调用
     */
    fun unbind(context: Context) {
        serviceConnection?.let {
            context.unbindService(it)
        }
        // Clearing the connection lets a later bind connect again. Clearing both receivers means
        // replies still queued on handler reach no one.
        serviceConnection = null
        listener = null
        dataCallback = null
    }

    fun sendResumeRequest() {
        val msg = Message()
        msg.build(2)
        sendMessage(msg)
    }

    /**
     * 发送消息
     */
    private fun sendMessage(msg: Message) {
        try {
            msg.replyTo = clientMessenger
            // While not connected, the safe call skips the send. A RemoteException from a dead
            // service process is caught and only printed, so callers never see a failure.
            remoteMessenger?.send(msg)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 连接成功后发送握手消息
     */
    internal fun sendHandshake() {
        val msg = Message()
        // Code 1 is sent from onServiceConnected, once remoteMessenger has been set.
        msg.build(1)
        sendMessage(msg)
    }

    /**
     * 请求暂停
     */
    fun sendPauseRequest() {
        val msg = Message()
        msg.build(3)
        sendMessage(msg)
    }

    /**
     * 请求结束
     */
    fun sendStopRequest() {
        val msg = Message()
        msg.build(5)
        sendMessage(msg)
    }
}
