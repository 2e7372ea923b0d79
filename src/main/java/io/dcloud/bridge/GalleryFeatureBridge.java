/*
 * Gives one shared bridge object whose single call forwards a context and a names string to an
 * onMaxed method that is named only by strings and reached through StreamAppUtils.
 */
package io.dcloud.bridge;

import android.content.Context;

import io.dcloud.common.DHInterface.FeatureBridge;
import io.dcloud.common.adapter.util.StreamAppUtils;

/**
 * 打桩类
 */
public class GalleryFeatureBridge extends FeatureBridge{

	private static GalleryFeatureBridge instance;
	
	public static GalleryFeatureBridge getInstance(){
		if(instance==null){
			instance = new GalleryFeatureBridge();
		}
		return instance;
	}
	
	/**
	 * 提供调用接口
	 */
	public void notifyMaxed(Context context,String names){
		// The target class and method appear only as strings, so this file has no compile-time
		// dependency on the gallery implementation.
		StreamAppUtils.invokeMethod("io.dcloud.js.gallery.GalleryFeatureImpl","onMaxed",null,
				new Class[]{Context.class,String.class},
				new Object[]{context,names});
	}
	
	
}
