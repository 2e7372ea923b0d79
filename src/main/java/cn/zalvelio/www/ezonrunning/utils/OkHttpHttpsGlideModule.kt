/*
 * Configures Glide for the whole app. Images loaded from a GlideUrl are fetched through the OkHttp
 * client that HttpCallFactory builds, and the disk cache goes to external storage when it can.
 */
package cn.zalvelio.www.ezonrunning.utils

import android.content.Context
import cn.zalvelio.www.http.basecoder.call.HttpCallFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

/**
 * 支持HTTPS和缓存位置修改
 */
@GlideModule
class OkHttpHttpsGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace removes Glide's default loaders for GlideUrl to InputStream, so URL fetches use
        // only this OkHttp client.
        registry.replace(GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(HttpCallFactory.getInstance().buildOkHttp()))
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // This factory uses the app's external cache directory and falls back to the internal
        // cache directory when external storage is unavailable.
        builder.setDiskCache(ExternalPreferredCacheDiskCacheFactory(context))
    }
}
