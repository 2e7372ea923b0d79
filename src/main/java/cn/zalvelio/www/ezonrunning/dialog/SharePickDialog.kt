/*
 * Bottom sheet that offers up to five share items and reports the tapped item's index, 0 to 4, to
 * an ItemClickListener. setupViews sets the layout and wires the clicks, so it must run before
 * hideItem, which looks the items up in that layout. The setters return the dialog so calls can be
 * chained. Any click, including cancel, dismisses the sheet.
 */
package cn.zalvelio.www.ezonrunning.dialog

import android.content.Context
import android.view.View
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import com.google.android.material.bottomsheet.BottomSheetDialog

class SharePickDialog(context: Context,  private val sportType: Int) : BottomSheetDialog(context), View.OnClickListener {
    
    
    /**
     * Null until setOnItemClickListener is called. Clicks before then still dismiss the sheet.
     */
    private var itemClickListener: ItemClickListener? = null
    
    
    fun setupViews(): SharePickDialog {
        setContentView(R.layout.dialog_share_pick)
        (findViewById<View>(R.id.parentItem0) as View).setOnClickListener(this)
        (findViewById<View>(R.id.parentItem1) as View).setOnClickListener(this)
        (findViewById<View>(R.id.parentItem2) as View).setOnClickListener(this)
        (findViewById<View>(R.id.parentItem3) as View).setOnClickListener(this)
        // The fifth item is not offered for this sport type
        if (sportType == SportConstants.TYPE_COMMON) {
            (findViewById<View>(R.id.parentItem4) as View).visibility = View.GONE
        } else {
            (findViewById<View>(R.id.parentItem4) as View).setOnClickListener(this)
            (findViewById<View>(R.id.parentItem4) as View).visibility = View.VISIBLE
        }
        (findViewById<View>(R.id.tvCancel) as View).setOnClickListener(this)
        return this
    }
    
    /**
     * Hides one item by its index. An index outside 0 to 4 matches no branch and changes nothing.
     * For example, hideItem(4) after setupViews hides item 4 even for a sport type that showed it.
     */
    fun hideItem(index: Int): SharePickDialog {
        when (index) {
            0 -> {
                (findViewById<View>(R.id.parentItem0) as View).visibility = View.GONE
            }
            1 -> {
                (findViewById<View>(R.id.parentItem1) as View).visibility = View.GONE
            }
            2 -> {
                (findViewById<View>(R.id.parentItem2) as View).visibility = View.GONE
            }
            3 -> {
                (findViewById<View>(R.id.parentItem3) as View).visibility = View.GONE
            }
            4 -> {
                (findViewById<View>(R.id.parentItem4) as View).visibility = View.GONE
            }
        }
        return this
    }
    
    
    fun setOnItemClickListener(listener: ItemClickListener?): SharePickDialog {
        itemClickListener = listener
        return this
    }
    
    /**
     * tvCancel has no branch here, so it only dismisses, and a null listener also just dismisses.
     * Item 4 can report 4 only when setupViews wired it, which is when sportType is not
     * TYPE_COMMON.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.parentItem0 -> {
                itemClickListener?.onItemClick(0)
            }
            R.id.parentItem1 -> {
                itemClickListener?.onItemClick(1)
            }
            R.id.parentItem2 -> {
                itemClickListener?.onItemClick(2)
            }
            R.id.parentItem3 -> {
                itemClickListener?.onItemClick(3)
            }
            R.id.parentItem4 -> {
                itemClickListener?.onItemClick(4)
            }
        }
        dismiss()
    }
    
    /**
     * Receives the position of the picked share item.
     */
    fun interface ItemClickListener {
        fun onItemClick(position: Int)

        companion object
    }
    
    
}
