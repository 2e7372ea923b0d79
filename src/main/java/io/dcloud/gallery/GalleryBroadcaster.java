/*
 * Reports the gallery's max-selection event in one of two ways. If a webview listener is set, it
 * goes through that listener's callback. Otherwise it is sent as a system broadcast tagged with
 * the given id.
 */
package io.dcloud.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import io.dcloud.common.DHInterface.IComponent;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.CallbackUtil;

public class GalleryBroadcaster implements IComponent {
	/**
	 * Absolute path of the public DCIM/Camera folder, resolved once when the class loads.
	 */
	private static String galleryDir = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
	private static int requestCodeGallery = 1001;
	private static int requestCodeCamera = 1002;
	private static int requestCodePreview = 1003;
	private static int requestCodeCrop = 1004;
	private static IWebview listener;
	/**
	 * onMax的广播消息
	 * @param context
	 * @param maxquency
	 */
	public static void sendMaxedBroadcast(Context context, String maxquency) {
		// Reads the static listener once into a local, so the null check and the callback use the
		// same reference.
		IWebview webview = listener;
		if(webview != null){
			CallbackUtil.execCallback(webview, maxquency, "", CallbackUtil.STATUS_OK, true);
		}else{
			// The id is put both in the action suffix and in the _onMaxedId extra, so a receiver
			// can register for that exact action.
			Intent intent = new Intent("io.dcloud.streamapp.Gallery.onMax." + maxquency);
			intent.putExtra("_onMaxedId", maxquency);
			context.sendBroadcast(intent);
		}
	}

}
