package cn.zalvelio.www.ezonrunning.archmvvm.utils

import cn.zalvelio.www.ezonrunning.archmvvm.entity.DialData
import com.cyrorio.lib.base.app.LibAppHelper
import com.google.gson.Gson
import java.io.File

/**
 * Reads a watch's custom-face resource pack: the folder the pack unzips to holds its images and
 * a "config.json", the [DialData] of the pack as JSON (image names are relative to the folder).
 */
object DialUtils {
    /** The image files of a pack. */
    const val REGEX_TYPE = 0

    private var lastDialData: DialData? = null

    fun getRegexList(type: Int): List<Regex> =
        if (type == REGEX_TYPE) listOf(Regex(".+\\.png"), Regex(".+\\.jpg"), Regex(".+\\.bmp")) else emptyList()

    /** No image: an empty path, or the pack folder itself (a name left empty). */
    fun isEmptyPath(path: String): Boolean = path.isEmpty() || path.endsWith("/")

    /** Throws when the folder has no readable config.json. */
    fun parseDialData(dir: String): DialData {
        val data = Gson().fromJson(File(dir, "config.json").readText(), DialData::class.java)
        lastDialData = data
        return data
    }

    /** The text shown for a widget: the string "dial_widget_<name>" if the app has one, else the name. */
    fun getWidgetName(name: String): String {
        val context = LibAppHelper.getApplicationNonNull()
        val id = context.resources.getIdentifier("dial_widget_$name", "string", context.packageName)
        return if (id != 0) context.getString(id) else name
    }

    /**
     * For a widget colour image of the last parsed pack: the widget's name, the data type it shows
     * and the colour value; null when no widget has that image.
     */
    fun parseWidgetInfo(colorPreImg: String): Triple<String, Int, String>? {
        val widgets = lastDialData?.widgetData ?: return null
        for (widget in widgets) {
            val color = widget.colorResList.firstOrNull { it.colorPreImg == colorPreImg } ?: continue
            return Triple(widget.name, widget.type, color.colorValue)
        }
        return null
    }
}
