package cn.zalvelio.www.ezonrunning.app

import android.content.Context
import android.os.Environment
import cn.zalvelio.www.http.basecoder.call.HttpCallFactory
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory
import com.nostra13.universalimageloader.core.download.ImageDownloader
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

internal class AppImageDownloader(private val context: Context) : ImageDownloader {
    override fun getStream(imageUri: String, extra: Any?): InputStream? {
        return try {
            if (imageUri.startsWith("https:")) {
                val response = HttpCallFactory.getInstance()
                        .newCall(imageUri)
                        .execute()
                if (response.isSuccessful) {
                    // A successful response with no body throws, and the catch below turns that
                    // into null.
                    response.body()?.byteStream() ?: throw NullPointerException()
                } else {
                    // Closes the unused body before returning null.
                    response.body()?.close()
                    null
                }
            } else if (imageUri.startsWith(Environment.getExternalStorageDirectory().absolutePath)) {
                val imageFile = File(imageUri)
                FileInputStream(imageFile)
            } else if (imageUri.startsWith("assets://")) {
                return context.getAssets().open(imageUri.replace("assets://", ""))
            } else {
                // Plain http: URIs also end up here, because only the https: prefix is checked
                // above.
                DefaultConfigurationFactory.createImageDownloader(context).getStream(imageUri, extra)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
