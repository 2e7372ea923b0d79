// Stands in for the kotlinx.android.synthetic properties of layout activity_custom_share (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_custom_share

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R

/**
 * Every property here is a getter, so each read runs findViewById again over the activity's
 * content view. If no view has this id, or the read comes before setContentView, the `!!` turns
 * the null into a NullPointerException where the property is used.
 */
val Activity.parentImg: FrameLayout get() = findViewById<FrameLayout>(R.id.parentImg)!!
/**
 * The getter casts whatever view sits under the id to the declared type. A view of another class
 * under that id throws ClassCastException on read.
 */
val Activity.ivImg: ImageView get() = findViewById<ImageView>(R.id.ivImg)!!
val Activity.parentPicLayer: FrameLayout get() = findViewById<FrameLayout>(R.id.parentPicLayer)!!
/**
 * Two imported map libraries, AMap and Google Play services, both name their class MapView, so
 * both types are written fully qualified instead of imported.
 */
val Activity.mapView: com.amap.api.maps.MapView get() = findViewById<com.amap.api.maps.MapView>(R.id.mapView)!!
/**
 * The two map views are looked up independently. Each getter throws only when its own id is
 * missing, so code that reads just one of them does not need the other in the layout.
 */
val Activity.googleMapView: com.google.android.gms.maps.MapView get() = findViewById<com.google.android.gms.maps.MapView>(R.id.googleMapView)!!
val Activity.parentMapCoverLayer: LinearLayout get() = findViewById<LinearLayout>(R.id.parentMapCoverLayer)!!
/**
 * The ...Map, ...Data and ...Single properties use separate ids, so each one is its own TextView.
 * Writing text to one leaves the others unchanged.
 */
val Activity.tvDistanceMap: TextView get() = findViewById<TextView>(R.id.tvDistanceMap)!!
val Activity.tvTimeMap: TextView get() = findViewById<TextView>(R.id.tvTimeMap)!!
val Activity.tvPaceMap: TextView get() = findViewById<TextView>(R.id.tvPaceMap)!!
val Activity.tvHrMap: TextView get() = findViewById<TextView>(R.id.tvHrMap)!!
val Activity.parentGpsLocusCoverLayer: LinearLayout get() = findViewById<LinearLayout>(R.id.parentGpsLocusCoverLayer)!!
val Activity.ivGpsLocus: ImageView get() = findViewById<ImageView>(R.id.ivGpsLocus)!!
val Activity.parentDataCoverLayer: LinearLayout get() = findViewById<LinearLayout>(R.id.parentDataCoverLayer)!!
val Activity.tvDistanceData: TextView get() = findViewById<TextView>(R.id.tvDistanceData)!!
val Activity.tvDistanceDataUnit: TextView get() = findViewById<TextView>(R.id.tvDistanceDataUnit)!!
val Activity.tvTimeData: TextView get() = findViewById<TextView>(R.id.tvTimeData)!!
val Activity.tvPaceData: TextView get() = findViewById<TextView>(R.id.tvPaceData)!!
val Activity.tvHrData: TextView get() = findViewById<TextView>(R.id.tvHrData)!!
val Activity.tvKcalData: TextView get() = findViewById<TextView>(R.id.tvKcalData)!!
val Activity.parentSingleCoverLayer: LinearLayout get() = findViewById<LinearLayout>(R.id.parentSingleCoverLayer)!!
val Activity.tvDateSingle: TextView get() = findViewById<TextView>(R.id.tvDateSingle)!!
val Activity.tvDistanceSingle: TextView get() = findViewById<TextView>(R.id.tvDistanceSingle)!!
val Activity.tvTimeSingle: TextView get() = findViewById<TextView>(R.id.tvTimeSingle)!!
val Activity.tvPaceSingle: TextView get() = findViewById<TextView>(R.id.tvPaceSingle)!!
val Activity.tvHrSingle: TextView get() = findViewById<TextView>(R.id.tvHrSingle)!!
val Activity.tvKcalSingle: TextView get() = findViewById<TextView>(R.id.tvKcalSingle)!!
val Activity.ivAvatar: ImageView get() = findViewById<ImageView>(R.id.ivAvatar)!!
val Activity.tvNickName: TextView get() = findViewById<TextView>(R.id.tvNickName)!!
val Activity.tvLoc: TextView get() = findViewById<TextView>(R.id.tvLoc)!!
val Activity.tvDistance: TextView get() = findViewById<TextView>(R.id.tvDistance)!!
val Activity.tvDistanceUnit: TextView get() = findViewById<TextView>(R.id.tvDistanceUnit)!!
/**
 * The four numbered indicator groups share one pattern of container, label and line. The line and
 * divider properties are typed as plain View, so only View members such as visibility are
 * reachable without a cast.
 */
val Activity.parentIndicator1: LinearLayout get() = findViewById<LinearLayout>(R.id.parentIndicator1)!!
val Activity.tvIndicator1: TextView get() = findViewById<TextView>(R.id.tvIndicator1)!!
val Activity.lineIndicator1: View get() = findViewById<View>(R.id.lineIndicator1)!!
val Activity.dividerIndicator2: View get() = findViewById<View>(R.id.dividerIndicator2)!!
val Activity.parentIndicator2: LinearLayout get() = findViewById<LinearLayout>(R.id.parentIndicator2)!!
val Activity.tvIndicator2: TextView get() = findViewById<TextView>(R.id.tvIndicator2)!!
val Activity.lineIndicator2: View get() = findViewById<View>(R.id.lineIndicator2)!!
val Activity.parentIndicator3: LinearLayout get() = findViewById<LinearLayout>(R.id.parentIndicator3)!!
val Activity.tvIndicator3: TextView get() = findViewById<TextView>(R.id.tvIndicator3)!!
val Activity.lineIndicator3: View get() = findViewById<View>(R.id.lineIndicator3)!!
val Activity.dividerIndicator4: View get() = findViewById<View>(R.id.dividerIndicator4)!!
val Activity.parentIndicator4: LinearLayout get() = findViewById<LinearLayout>(R.id.parentIndicator4)!!
val Activity.tvIndicator4: TextView get() = findViewById<TextView>(R.id.tvIndicator4)!!
val Activity.lineIndicator4: View get() = findViewById<View>(R.id.lineIndicator4)!!
/**
 * These three containers are LinearLayouts. A click listener set through one of these getters goes
 * onto the view already in the hierarchy, so a later read returns that same object with the
 * listener still attached.
 */
val Activity.parentPickBtn: LinearLayout get() = findViewById<LinearLayout>(R.id.parentPickBtn)!!
val Activity.parentSave: LinearLayout get() = findViewById<LinearLayout>(R.id.parentSave)!!
val Activity.parentShare: LinearLayout get() = findViewById<LinearLayout>(R.id.parentShare)!!
