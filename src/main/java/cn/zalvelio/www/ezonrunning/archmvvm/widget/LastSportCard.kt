/*
 * Shows the user's latest sport session on a home-screen card. After onViewCreated has bound the
 * lateinit views, bindData reads the SportMovementEntity from a SportFullData and fills in the
 * date, duration, a distance or calorie value, and a type icon and label. Run, walk, hike and ride
 * reveal the map container and hand work to a MovementLayoutListener; every other listed sport
 * hides the map and shows a static background image. updateMapFragment adds, replaces or updates a
 * MapPage fragment tagged "map" inside parentMap, keeping that page on the container's tag so it
 * can be found again.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SportFullData
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import cn.zalvelio.www.ezonrunning.ui.MainActivity
import cn.zalvelio.www.ezonrunning.ui.map.MapPage
import cn.zalvelio.www.ezonrunning.ui.map.MapTypeManager
import cn.zalvelio.www.ezonrunning.utils.DateFormatUtils
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource

class LastSportCard : BaseCard("LastSportDataCard") {

    /**
     * Container for the map fragment; its tag holds the MapPage set in updateMapFragment.
     */
    lateinit var parentMap: FrameLayout
    private lateinit var parentMapCover: View

    private lateinit var ivIndoorPlace: ImageView
    private lateinit var ivType: ImageView
    private lateinit var tvType: TextView
    private lateinit var tvTime: TextView
    private lateinit var ivValue1: ImageView
    private lateinit var tvValue1: TextView
    private lateinit var ivValue2: ImageView
    private lateinit var tvValue2: TextView

    /**
     * Null on a fresh card instance even when a "map" fragment already exists; updateMapFragment
     * then recovers it from parentMap's tag.
     */
    private var mapFragment: MapPage? = null

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        // The card is full width with a fixed 170dp height and a 10dp gap below it.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.dp170))
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp10)
        return params
    }

    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_last_sport, parent_card, false)
    }

    override fun onViewCreated(view: View) {
        // The map container id comes from a different R class than the other views.
        parentMap = view.findViewById(com.zalvelio.health.android.R.id.parent_map)
        parentMapCover = view.findViewById(R.id.parent_map_cover)
        ivIndoorPlace = view.findViewById(R.id.iv_indoor_place)
        ivType = view.findViewById(R.id.iv_type)
        tvType = view.findViewById(R.id.tv_type)
        tvTime = view.findViewById(R.id.tv_time)
        ivValue1 = view.findViewById(R.id.iv_value1)
        tvValue1 = view.findViewById(R.id.tv_value1)
        ivValue2 = view.findViewById(R.id.iv_value2)
        tvValue2 = view.findViewById(R.id.tv_value2)

        // The tap is forwarded only when the view's context is a MainActivity; in any other host
        // it does nothing.
        view.findViewById<View>(R.id.view_click).setOnClickListener {
            val context = it.context
            if(context is MainActivity) {
                context.lastSportCardClick()
            }
        }
    }

    override fun bindData() {
        // Throws ClassCastException if the card's data is not a SportFullData.
        val data = data as SportFullData
        val entity = data.sportMovementEntity
        // A missing start timestamp is passed on as 0 rather than skipped.
        val startTime = entity.startTimestamp ?: 0L;
        tvTime.text = DateFormatUtils.formatDateTime(startTime, DateUtils.getFormater("MM/dd"), DateUtils.getFormater("HH:mm"))
        tvValue2.text = FormatUtils.formatDuration(entity.duration ?: 0)
        // No else branch, so a sport type not listed here leaves every view with whatever the
        // previous bind set.
        when(entity.sportType) {
            SportConstants.RUN, SportConstants.WALK, SportConstants.HIKE -> {
                tvValue1.text = NumberUtils.formatKMKeepTwoNumber(entity.totalMetres ?: 0) + " km"
                ivValue1.imageResource = ResourceUtil.getColorResIdFromAttr(ivValue1.context, R.attr.ic_distance)
                ivType.imageResource = R.mipmap.ic_type_run
                tvType.text = view.context.getString(R.string.run)
                tvType.textColorResource = R.color.color_main
                showMapView(entity, data)
            }
            // These types show calories, so totalKcals 350 is shown as "350Kcal", with no space
            // before the unit.
            SportConstants.INDOOR_FIT, SportConstants.FREE, SportConstants.TRAIL, SportConstants.SKI -> {
                tvValue1.text = "${entity.totalKcals ?: 0}Kcal"
                ivValue1.imageResource = ResourceUtil.getColorResIdFromAttr(ivValue1.context, R.attr.ic_cal)
                ivType.imageResource = R.mipmap.ic_type_fit
                tvType.text = view.context.getString(R.string.indoor)
                tvType.textColorResource = R.color.color_fit
                // INVISIBLE keeps the map container's space in the layout while the background
                // image is drawn in its place.
                parentMap.visibility = View.INVISIBLE
                ivIndoorPlace.visibility = View.VISIBLE
                ivIndoorPlace.imageResource = R.mipmap.bg_place_indoors
            }
            SportConstants.RIDE -> {
                tvValue1.text = "${NumberUtils.formatKMKeepTwoNumber(entity.totalMetres ?: 0)} km"
                ivValue1.imageResource = ResourceUtil.getColorResIdFromAttr(ivValue1.context, R.attr.ic_distance)
                ivType.imageResource = R.mipmap.ic_type_ride
                tvType.text = view.context.getString(R.string.ride)
                tvType.textColorResource = R.color.color_ride
                showMapView(entity, data)
            }
            SportConstants.SWIM -> {
                // Swim writes "kcal" in lower case, so 350 becomes "350kcal".
                tvValue1.text = "${entity.totalKcals ?: 0}kcal"
                ivValue1.imageResource = ResourceUtil.getColorResIdFromAttr(ivValue1.context, R.attr.ic_cal)
                ivType.imageResource = R.mipmap.ic_type_swim
                tvType.text = view.context.getString(R.string.swim)
                tvType.textColorResource = R.color.color_swim

                parentMap.visibility = View.INVISIBLE
                ivIndoorPlace.visibility = View.VISIBLE
                ivIndoorPlace.imageResource = R.mipmap.bg_place_swim
            }
            // All four no-GPS types share the run icon, run label and main colour. Only the
            // background image below tells RIDE_NO_GPS apart.
            SportConstants.INDOOR_RUN, SportConstants.RUN_NO_GPS, SportConstants.RIDE_NO_GPS, SportConstants.WALK_NO_GPS -> {
                tvValue1.text = NumberUtils.formatKMKeepTwoNumber(entity.totalMetres ?: 0) + " km"
                ivValue1.imageResource = ResourceUtil.getColorResIdFromAttr(ivValue1.context, R.attr.ic_distance)
                ivType.imageResource = R.mipmap.ic_type_run
                tvType.text = view.context.getString(R.string.run)
                tvType.textColorResource = R.color.color_main

                parentMap.visibility = View.INVISIBLE
                ivIndoorPlace.visibility = View.VISIBLE
                if(entity.sportType == SportConstants.RIDE_NO_GPS) {
                    ivIndoorPlace.imageResource = R.mipmap.bg_place_ride_nogps
                } else {
                    ivIndoorPlace.imageResource = R.mipmap.bg_place_run_nogps
                }
            }
        }
    }

    private fun showMapView(entity: SportMovementEntity, data: SportFullData) {
        parentMap.visibility = View.VISIBLE
        ivIndoorPlace.visibility = View.GONE
        // A new listener is registered on parentMap's view tree on every bind that reaches this
        // method. The map itself is set up later, in that callback, not here.
        parentMap.viewTreeObserver.addOnGlobalLayoutListener(MovementLayoutListener(this, entity, data))
    }

    fun updateMapFragment(entity: SportMovementEntity, data: Movement.MovementData) {
        // Throws if the card's context is not a MainActivity.
        val activity = context as MainActivity
        val transaction : FragmentManager = activity.supportFragmentManager

        // Whether a "map" fragment exists in the activity's fragment manager decides between
        // adding a new page and reusing the current one.
        if(transaction.findFragmentByTag("map") == null) {
            val ft : FragmentTransaction = transaction.beginTransaction()
            mapFragment = MapTypeManager.createMapFragment(false)
            mapFragment?.let {
                // The page is reset and given the movement before its fragment is added. commit()
                // is asynchronous, so the fragment attaches later.
                it.reset()
                it.showMovement(entity, data)
                ft.add(com.zalvelio.health.android.R.id.parent_map, it.getFragment(), "map")
                ft.commit()
            }
            // Storing the page on the container's tag lets a later card instance, whose
            // mapFragment starts null, reach the same page.
            view.findViewById<View>(com.zalvelio.health.android.R.id.parent_map).tag = mapFragment
        } else {
            // Runs only when no page is cached. If the tag is missing or is not a MapPage, the
            // cast gives null and nothing below runs.
            mapFragment ?: kotlin.run {
                mapFragment = view.findViewById<View>(com.zalvelio.health.android.R.id.parent_map).tag as? MapPage
            }

            mapFragment?.let {
                // When the selected map type has changed since the page was made, a fresh page
                // replaces it under the same tag. Otherwise the existing page is updated in place.
                if (MapTypeManager.getMapType() != it.getMapType()) {
                    val ft : FragmentTransaction = transaction.beginTransaction();
                    mapFragment = MapTypeManager.createMapFragment(false)
                    mapFragment?.let { createMapPage ->
                        createMapPage.reset()
                        createMapPage.showMovement(entity, data)
                        // The new page is not written to parentMap's tag, so the tag still holds
                        // the page that was replaced.
                        ft.replace(com.zalvelio.health.android.R.id.parent_map, createMapPage.getFragment(), "map")
                        ft.commit()
                    }
                } else {
                    it.updateMovement(entity, data)
                }
            }
        }
    }


}
