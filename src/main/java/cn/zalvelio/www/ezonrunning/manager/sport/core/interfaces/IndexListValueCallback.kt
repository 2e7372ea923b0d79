/*
 * Turns the string result listing removed location indexes into a list of ints and hands it to the
 * fixer's callback, which gets an empty list when the value is null, empty or holds no readable
 * number.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces

import android.text.TextUtils
import android.webkit.ValueCallback
import com.cyrorio.lib.base.utils.NumberUtils

/**已删除的位置数据的下标数据回调*/
internal class IndexListValueCallback(private val source: GpsFixerImpl.JsEvaluator) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        val idxList: MutableList<Int> = ArrayList()
        if (!TextUtils.isEmpty(value)) {
            // Brackets and double quotes are stripped, so ["3","7"] becomes 3,7 and then the list
            // [3, 7]; a trailing comma leaves an empty last piece that dropLastWhile discards.
            val valueStr = value!!.replace("[", "").replace("]", "").replace("\"", "")
            if (valueStr.contains(",")) {
                // Pieces NumberUtils cannot read become -1 and are filtered out, so a real index
                // of -1 is dropped as well.
                idxList.addAll(
                    valueStr.split("[,]".toRegex()).dropLastWhile { it.isEmpty() }.map { NumberUtils.getInt(it, -1) }.filter { it != -1 }
                )
            } else {
                val i = NumberUtils.getInt(valueStr, -1)
                if (i != -1) idxList.add(i)
            }
        }
        source.fixer.callback?.onHeartRatesUpdated(idxList)
    }
}
