package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.content.Context

/**
 * Receives the home cards' clicks: eventId names the screen to open, data is what the card holds.
 */
interface CardEventListener {
    fun onEvent(context: Context, eventId: Int, data: Any? = null)
}
