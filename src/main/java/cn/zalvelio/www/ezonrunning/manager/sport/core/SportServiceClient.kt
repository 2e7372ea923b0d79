/*
 * Relays a sport session's events to another process over Android Messengers. The constructor
 * creates a SportSessionManager, registers this client as both its view and its voice helper, and
 * starts the sport. It then wraps a Handler built on MessengerCallback in a local Messenger, whose
 * binder getBinder hands out. Each listener or display callback packs its arguments into a Message
 * with a numeric code and typed keys, then sends it to remoteMessenger. Calls are dropped without
 * error while remoteMessenger is null. After release, getBinder returns null and sends do nothing
 * until a new remoteMessenger is assigned.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core

import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.manager.display.SportDisplay
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo
import cn.zalvelio.www.ezonrunning.manager.entity.SportInitInfo
import cn.zalvelio.www.ezonrunning.manager.sport.SportBroadcaster
import cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces.SportCoreListener
import cn.zalvelio.www.ezonrunning.manager.sport.message.putBoolean
import cn.zalvelio.www.ezonrunning.manager.sport.message.putFloat
import cn.zalvelio.www.ezonrunning.manager.sport.message.putInt
import cn.zalvelio.www.ezonrunning.manager.sport.message.putParcelable
import cn.zalvelio.www.ezonrunning.manager.sport.message.putString
import cn.zalvelio.www.ezonrunning.manager.sport.message.build
import cn.zalvelio.www.gpslib.entity.LocationHolder

class SportServiceClient : SportCoreListener, SportDisplay {

    /**
     * Backs localMessenger, so incoming messages are handled by the MessengerCallback holding this
     * client; release clears its queue and drops it.
     */
    private var handler: Handler? = null
    var sportCore: SportSessionManager? = null
    private var localMessenger: Messenger? = null
    /**
     * Assigned from outside; while it is null every outgoing message is silently skipped, and
     * sendMessage clears it after a RemoteException.
     */
    var remoteMessenger: Messenger? = null
    private var stopListener: SportStopListener? = null

    /**
     * sportView and voiceHelper are set before startSport so callbacks raised during start reach
     * this client. remoteMessenger is still null at that point, so any message they send is
     * dropped.
     */
    init {
        sportCore = SportSessionManager()
        sportCore?.run {
            sportView = this@SportServiceClient
            voiceHelper = this@SportServiceClient
            startSport()
        }
        handler = Handler(MessengerCallback(this))
        localMessenger = Messenger(handler)
    }

    /**
     * A RemoteException only clears remoteMessenger, so later calls stop sending instead of
     * failing again; the failed message is not retried.
     */
    private fun sendMessage(msg: Message) {
        try {
            remoteMessenger?.send(msg)
        } catch (e: RemoteException) {
            e.printStackTrace()
            remoteMessenger = null
        }
    }

    override fun reset() {
        val msg = Message()
        msg.build(6)
        sendMessage(msg)
    }

    override fun setMarkerAngle(angle: Float) {
        val msg = Message()
        msg.build(34)
        msg.putFloat("KEY_FLOAT", angle)
        sendMessage(msg)
    }

    override fun showHeartRate(heartRate: Int) {
        val msg = Message()
        msg.build(8)
        msg.putInt("KEY_INT", heartRate)
        sendMessage(msg)
    }

    override fun onMovementUpdated(movement: SportMovementEntity) {
        val msg = Message()
        msg.build(13)
        msg.putParcelable("KEY_PARCELABLE", movement)
        sendMessage(msg)
    }

    /**
     * Sport data goes out three ways in this order: the app broadcast, back into sportCore, then
     * the remote message.
     */
    override fun showSportData(sportData: AppSportDataInfo) {
        SportBroadcaster.sendSportData(sportData)
        sportCore?.onSportData(sportData)
        val msg = Message()
        msg.build(35)
        msg.putParcelable("KEY_PARCELABLE", sportData)
        sendMessage(msg)
    }

    override fun onSportInit(sportInfo: SportInitInfo) {
        val msg = Message()
        msg.build(3)
        msg.putParcelable("KEY_PARCELABLE", sportInfo)
        sendMessage(msg)
    }

    fun setStopListener(listener: SportStopListener?) {
        this.stopListener = listener
    }

    override fun showLastLocation(lastHolder: LocationHolder) {
        val msg = Message()
        msg.build(32)
        msg.putParcelable("KEY_PARCELABLE", lastHolder)
        sendMessage(msg)
    }

    override fun onMessage(msg1: String) {
        val msg = Message()
        msg.build(14)
        msg.putString("KEY_STRING", msg1)
        sendMessage(msg)
    }

    /**
     * Both flags travel in one message under separate keys, KEY_BOOLEAN for begin and KEY_BOOLEAN1
     * for pause.
     */
    override fun onStateChanged(isBegin: Boolean, isPause: Boolean) {
        val msg = Message()
        msg.build(11)
        msg.putBoolean("KEY_BOOLEAN", isBegin)
        msg.putBoolean("KEY_BOOLEAN1", isPause)
        sendMessage(msg)
    }

    override fun onStop2() {
        val msg = Message()
        msg.build(7)
        sendMessage(msg)
    }

    override fun onCountdown(countdown: Int) {
        val msg = Message()
        msg.build(2)
        msg.putInt("KEY_INT", countdown)
        sendMessage(msg)
    }

    override fun onSportInfoChanged(sportInfo: SportInitInfo) {
        val msg = Message()
        msg.build(15)
        msg.putParcelable("KEY_PARCELABLE", sportInfo)
        sendMessage(msg)
    }

    override fun addLocation(holder: LocationHolder) {
        val msg = Message()
        msg.build(33)
        msg.putParcelable("KEY_PARCELABLE", holder)
        sendMessage(msg)
    }

    override fun onSportStopped() {
        // onSportStopped and onSportExit both call the stop listener's onStop before sending their
        // message.
        if(stopListener != null)stopListener?.onStop()
        val msg = Message()
        msg.build(12)
        sendMessage(msg)
    }

    override fun showCurrentLocation(holder: LocationHolder) {
        val msg = Message()
        msg.build(31)
        msg.putParcelable("KEY_PARCELABLE", holder)
        sendMessage(msg)
    }

    override fun onSportResumed() {
        val msg = Message()
        msg.build(5)
        sendMessage(msg)
    }

    override fun onSportExit() {
        if(stopListener != null)stopListener?.onStop()
        val msg = Message()
        msg.build(10)
        sendMessage(msg)
    }

    /**
     * removeCallbacksAndMessages(null) discards every pending message on the handler. sportCore is
     * only dereferenced here, not stopped.
     */
    fun release() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        sportCore = null
        remoteMessenger = null
        localMessenger = null
        stopListener = null
    }

    override fun onSportPaused() {
        val msg = Message()
        msg.build(4)
        sendMessage(msg)
    }

    override fun onCountdownStart() {
        val msg = Message()
        msg.build(1)
        sendMessage(msg)
    }

    interface SportStopListener{
        fun onStop()
    }


    /**
     * Passed to the other side so it can send messages into MessengerCallback; null after release.
     */
    fun getBinder(): IBinder? {
        return localMessenger?.binder
    }

}
