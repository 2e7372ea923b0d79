/*
 * Shows one race as a card. The item layout is inflated once, its child views are looked up as
 * fields, and renderRaceContent fills them from a Race.RaceInfo each time it is called.
 * Registration state and race state together decide the button text and whether the button, QR
 * icon, dark cover and medal show. A tapped QR icon opens a QR-code fragment through
 * showRaceQrcode. Set showQrcode before rendering, because its setter only toggles the icon and
 * never attaches the click listener.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.zalvelio.www.ezonrunning.app.ShareUrlHelper
import cn.zalvelio.www.ezonrunning.app.getColorFromAttr
import cn.zalvelio.www.ezonrunning.app.getColorResIdFromAttr
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Race
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.ResourceUtil
import java.text.SimpleDateFormat
import java.util.Locale

class RaceInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching; the fields below find their views in it during construction, and
     * init then adds it as the only child.
     */
    private val viewParent = LayoutInflater.from(context).inflate(R.layout.item_match_recycleview, this, false)

    private val tv_item_race_type = viewParent.findViewById<TextView>(R.id.tv_item_race_type)
    private val tv_item_race_title = viewParent.findViewById<TextView>(R.id.tv_item_race_title)
    private val iv_item_race_item = viewParent.findViewById<ImageView>(R.id.iv_item_race_item)
    private val cb_item_race_reg = viewParent.findViewById<CheckBox>(R.id.cb_item_race_reg)
    private val ll_stoke_cover = viewParent.findViewById<LinearLayout>(R.id.ll_stoke_cover)
    private val ll_parent_bottom = viewParent.findViewById<LinearLayout>(R.id.ll_parent_bottom)
    private val tv_item_race_date = viewParent.findViewById<TextView>(R.id.tv_item_race_date)
    private val tv_item_race_reg_num = viewParent.findViewById<TextView>(R.id.tv_item_race_reg_num)
    private val tv_item_race_reg_title = viewParent.findViewById<TextView>(R.id.tv_item_race_reg_title)

    private val iv_item_race_medal = viewParent.findViewById<ImageView>(R.id.iv_item_race_medal)
    private val iv_race_qrcode = viewParent.findViewById<ImageView>(R.id.iv_race_qrcode)

    private val cover_view = viewParent.findViewById<View>(R.id.cover_view)
    val parent_img = viewParent.findViewById<View>(R.id.parent_img)

    private val race_status_view_item_race = viewParent.findViewById<RaceStatusView>(R.id.race_status_view_item_race)

    /**
     * Runs after the property initializers above, so every looked-up field is set before the
     * layout is attached.
     */
    init {
        addView(viewParent)
    }

    /**
     * Both formats are initialised after init, which is fine because only renderRaceContent uses
     * them, after construction.
     */
    private val srcFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
    private val dstFormat = SimpleDateFormat("yyyy.MM.dd", Locale.US)

    /**
     * Returns an empty string for null or empty input. Otherwise it parses a 14-digit
     * year-month-day-hour-minute-second stamp and keeps only year, month and day joined by dots.
     * Input that does not match the source pattern makes parse throw ParseException.
     */
    private fun formatTimeStr(time: String): String {
        if (TextUtils.isEmpty(time)) {
            return ""
        }
        return dstFormat.format(srcFormat.parse(time))
    }

    var showQrcode = false
        set(value) {
            field = value
            // The null check covers a layout without the QR view; a later renderRaceContent call
            // overrides this visibility based on race status.
            if (iv_race_qrcode != null) {
                iv_race_qrcode.visibility = if (value) View.VISIBLE else View.GONE
            }
        }

    /**
     * Packs the title, cover path, a share URL built from the group and race ids, and the race
     * title under fixed string keys, with type 1, then opens the "FRAGMENT_GEN_QRCODE" screen
     * through FragmentLoaderActivity.
     */
    private fun showRaceQrcode(race: Race.RaceInfo) {
        val bundle = Bundle()
        bundle.putString("KEY_FRAGMENT_GEN_QRCODE_TITLE", LibAppHelper.getString(R.string.com_gen_text465))
        bundle.putString("KEY_FRAGMENT_GEN_QRCODE_ICON_PATH", race.picPath)
        bundle.putString("KEY_FRAGMENT_GEN_QRCODE_TEXT", ShareUrlHelper.getRaceUrl(race.ezonGroupId, race.raceId))
        bundle.putString("KEY_FRAGMENT_GEN_QRCODE_DES", race.title)
        bundle.putInt("KEY_FRAGMENT_GEN_QRCODE_TYPE", 1)
        FragmentLoaderActivity.show(context, "FRAGMENT_GEN_QRCODE", bundle)
    }

    fun renderRaceContent(raceInfo: Race.RaceInfo) {
        tv_item_race_title.text = raceInfo.title
        ImageLoader.getInstance().displayImage(
            raceInfo.picPath, iv_item_race_item,
            ResourceUtil.getDefaultMedalImageOptions(R.mipmap.bg_gray_cover, false, false)
        )

        // The button is enabled only for can_reg; every other state just shows a label, and any
        // status not listed falls back to com_gen_text462.
        cb_item_race_reg.isEnabled = raceInfo.regStatus == Race.RegLable.can_reg
        with(raceInfo.regStatus) {
            cb_item_race_reg.text = LibAppHelper.getString(
                when (this) {
                    Race.RegLable.will_reg -> R.string.will_apply
                    Race.RegLable.can_reg -> R.string.com_gen_text300
                    Race.RegLable.reged -> R.string.has_reg
                    Race.RegLable.race_success -> R.string.com_gen_text463
                    else -> R.string.com_gen_text462
                }
            )
        }

        // Hidden when registration has ended and the race is beginning or over, or when the race
        // is over without race_success; e.g. has_ended with race_success stays visible, while
        // has_ended with reged is hidden.
        if ((raceInfo.regStatus == Race.RegLable.reg_ended && (raceInfo.raceStatus == Race.RaceLable.beginning || raceInfo.raceStatus == Race.RaceLable.has_ended)) || (raceInfo.raceStatus == Race.RaceLable.has_ended && raceInfo.regStatus != Race.RegLable.race_success)) {
            cb_item_race_reg.visibility = GONE
        } else {
            cb_item_race_reg.visibility = VISIBLE
        }

        // The listener captures this raceInfo, so a tap opens the QR fragment for the race from
        // the latest render.
        if (showQrcode && raceInfo.raceStatus != Race.RaceLable.has_ended) {
            iv_race_qrcode.visibility = VISIBLE
            iv_race_qrcode.setOnClickListener {
                showRaceQrcode(raceInfo)
            }
        } else {
            iv_race_qrcode.visibility = GONE
        }
        // Every branch yields a colour resource id: group races resolve one from the theme
        // attribute, and the others use fixed colour resources.
        val sport_type: Int = when (raceInfo.raceType) {
            Race.EzonRaceKind.Ezon_Group_Race -> {
                getColorResIdFromAttr(R.attr.sport_color_run)
            }
            Race.EzonRaceKind.Person_Race -> {
                R.color.sport_color_ride
            }
            else -> {
                R.color.sport_color_indoor
            }
        }
        // backgroundTintList exists only from API 21, so older devices keep the layout's own
        // background.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            tv_item_race_type.backgroundTintList = ContextCompat.getColorStateList(context, sport_type)
        }
        val race_type = when (raceInfo.raceType) {
            Race.EzonRaceKind.Ezon_Group_Race -> {
                R.string.run_group
            }
            Race.EzonRaceKind.Person_Race -> {
                R.string.com_gen_text464
            }
            else -> {
                R.string.com_gen_text301
            }
        }
        tv_item_race_type.text = LibAppHelper.getString(race_type)
        tv_item_race_date.text = formatTimeStr(raceInfo.raceStartTime) + "~" + formatTimeStr(raceInfo.raceEndTime)
        // The count shown is fakeNum, converted to text as is.
        tv_item_race_reg_num.text = raceInfo.fakeNum.toString()
        tv_item_race_reg_title.visibility = View.VISIBLE
        // The status view receives the raw numeric status value rather than the enum.
        race_status_view_item_race.setType(raceInfo.raceStatusValue)

        // Ended or completed races get a translucent black overlay and a non-clickable cover
        // image; the else branch only clears the overlay and does not set isClickable back.
        when {
            raceInfo.raceStatus == Race.RaceLable.has_ended || raceInfo.regStatus == Race.RegLable.race_success -> {
                cover_view.setBackgroundColor(Color.parseColor("#b2000000"))
                iv_item_race_item.isClickable = false
            }
            else -> {
                cover_view.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        // The medal shows only for race_success, with icon_medal_default_big passed to
        // loadMedalIconSafe as the default image.
        if (raceInfo.regStatus == Race.RegLable.race_success) {
            EzonHttpApi.loadMedalIconSafe(
                raceInfo.raceMedalPath,
                iv_item_race_medal,
                R.mipmap.icon_medal_default_big, false
            )
            iv_item_race_medal.visibility = VISIBLE
        } else {
            iv_item_race_medal.visibility = GONE
        }
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to the bottom
     * row as given.
     */
    fun setLinearlayoutBottomVisible(visibility: Int) {
        ll_parent_bottom.visibility = visibility
    }

    /**
     * Takes a View visibility constant and applies it to the stroke cover layout as given.
     */
    fun setStrokeVisible(visibility: Int) {
        ll_stoke_cover.visibility = visibility
    }
}
