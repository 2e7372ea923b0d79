/*
 * Cycles an ImageView through a list of drawable resource ids, one frame every 400 ms, using a
 * main-looper Handler that reposts itself. animation(true) starts the loop and animation(false)
 * stops it. Detaching from the window pauses the loop, and attaching resumes it while isStart is
 * still set.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.ImageView

class AnimationImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr) {
    private var isStart = false
    private var picIndex = 0
    /**
     * Each message shows frame picIndex modulo the list size, so with 3 frames index 4 shows frame
     * 1. Once the list is empty, the loop stops by not reposting.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            if (imgResList.isNotEmpty()) {
                setImageResource(imgResList[picIndex % imgResList.size])
                picIndex++
                sendEmptyMessageDelayed(0, 400)
            }
        }
    }
    private val imgResList: MutableList<Int> = ArrayList()
    fun animation(start:Boolean){
        if(start){
            if(imgResList.isEmpty()) return
            // Skips scheduling when already running, so repeated starts never run two loops at
            // once.
            if(!isStart) {
                picIndex = 0
                mHandler.sendEmptyMessageDelayed(0, 400)
            }
        } else mHandler.removeCallbacksAndMessages(null)
        isStart=start
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(isStart && !mHandler.hasMessages(0)) mHandler.sendEmptyMessageDelayed(0, 400)
    }

    override fun onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }


    /**
     * Replacing the frames also stops the loop; animation(true) must be called again to restart
     * it.
     */
    fun setImageResList(list:List<Int>) {
        imgResList.clear()
        imgResList.addAll(list)
        mHandler.removeCallbacksAndMessages(null)
        isStart = false
    }
}
