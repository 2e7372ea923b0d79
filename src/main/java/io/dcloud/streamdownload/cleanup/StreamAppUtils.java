/*
 * Helpers for stream apps. They parse an app's appstream.json into a StreamAppInfo holding page
 * and resource download tasks, build the server URLs for index and update checks, and broadcast
 * download status. They also remove an installed app and keep the unpacked page template in step
 * with the bundled asset. getStreamAppStatus reads through a one-entry cache, currentAppInfo,
 * which holds the most recently parsed app and is replaced when a different appId is requested.
 * Most per-app paths sit under AppStorage.getAppsDir, and directory deletes run on their own
 * threads so callers do not wait.
 */
package io.dcloud.streamdownload.cleanup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import io.dcloud.appstream.AppStreamManager;
import io.dcloud.appstream.StreamAppMainActivity;
import io.dcloud.common.DHInterface.IStreamAppHandler;
import io.dcloud.common.adapter.io.DecodingInputStream;
import io.dcloud.common.adapter.io.FileUtils;
import io.dcloud.common.adapter.util.AssetUtil;
import io.dcloud.common.adapter.util.Logger;
import io.dcloud.common.adapter.util.PermissionUtils;
import io.dcloud.common.util.AppConstants;
import io.dcloud.common.util.ResourceUtil2;
import io.dcloud.common.util.ShortcutChecker;
import io.dcloud.common.util.ShortcutHelper;
import io.dcloud.common.util.StreamUtils;
import io.dcloud.common.util.StringEncodeUtils;
import io.dcloud.common.util.ThreadPool;
import io.dcloud.format.DeviceInfo2;
import io.dcloud.format.ServerConfig;
import io.dcloud.streamdownload.StreamAppInfo;
import io.dcloud.streamdownload.StreamPageTask;
import io.dcloud.streamdownload.StreamResourceTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流应用相关的工具类
 */
public class StreamAppUtils implements IStreamAppHandler {

	/** 下载完成广播的后缀 **/
	public static String downloadFinishSuffix = ".streamdownload.downloadfinish";

	/** 缓存的流应用信息 **/
	private static StreamAppInfo currentAppInfo;

	/**
	 * Bytes are decoded with the platform default charset. A read exception reports ErrorInfo(14,
	 * 1) and returns null. A missing file only logs and leaves json empty; parsing that empty text
	 * then throws, so it reports the same error and also returns null.
	 */
	public static StreamAppInfo parseAppJson(String filePath, String appId) {

		String json = "";
		try {
			byte[] bytes = FileUtils.readBytes(filePath);
			if (bytes != null) {
				json = new String(bytes);
			} else {
				DownloadLog.logStream("AppStreamUtils#parseAppJson : FileNotFoundException.");
			}
		} catch (Exception e) {
			DownloadLog.logStream("AppStreamUtils#parseAppJson : IOException.");
			e.printStackTrace();
			ResourceUtil2.ErrorReporter.report(new ResourceUtil2.ErrorInfo(14, 1));
			return null;
		}

		try {
			// getString throws when rooturl is absent, so such a file yields null. Every task URL
			// is rooturl plus an encoded relative path: a rooturl of R/ and an href of "p q.html"
			// give R/p%20q.html.
			JSONObject root = new JSONObject(json);
			// 解析rooturl
			String rooturl = root.getString("rooturl");
			StreamAppInfo streamAppInfo = new StreamAppInfo(rooturl, appId);
			streamAppInfo.setAppId(appId);

			// 解析index
			JSONObject indexJson = root.optJSONObject("index");
			// An index entry without an href aborts the whole parse through the thrown
			// JSONException, whereas entries under pages that lack one are simply skipped.
			if (indexJson != null) {
				StreamPageTask pageTask = parsePage(indexJson, rooturl, appId);
				if (pageTask == null) {
					throw new JSONException("index has no href");
				}
				streamAppInfo.setIndexPage(pageTask);
				pageTask.setAppInfo(streamAppInfo);
				pageTask.setDownloadLevel(1);
				pageTask.setMain(true);
				// isNull is true both for a missing key and for an explicit null, so a zip path is
				// set only when a real value is present.
				if (!indexJson.isNull("zip")) {
					pageTask.setZipPath(indexJson.optString("zip"));
				}
				if (!indexJson.isNull("zip_pages")) {
					pageTask.setZipPagesPath(indexJson.optString("zip_pages"));
				}
				if (!indexJson.isNull("zip_idle")) {
					pageTask.setZipIdlePath(indexJson.optString("zip_idle"));
				}
			}

			// 解析所有页面任务
			JSONObject pagesJson = root.optJSONObject("pages");
			if (pagesJson != null) {
				// Each key becomes the page's href, replacing the href that parsePage read from
				// the entry, while the task URL stays built from the entry's own href. A value
				// that is not an object makes getJSONObject throw and fails the whole parse.
				Iterator<String> it = pagesJson.keys();
				while (it.hasNext()) {
					String href = it.next();
					JSONObject pageJson = pagesJson.getJSONObject(href);
					StreamPageTask pageTask = parsePage(pageJson, rooturl, appId);
					if (pageTask == null) {
						continue;
					}
					pageTask.setHref(href);
					pageTask.setAppInfo(streamAppInfo);
					pageTask.setDownloadLevel(100);
					streamAppInfo.addPage(pageTask);
				}
			}

			// 将idle组装为一个特殊的页面任务
			JSONObject idleJson = root.optJSONObject("idle");
			if (idleJson != null) {
				// The idle group has no page file of its own, so its URL is rooturl plus "idle"
				// and it holds only the listed resources. Unlike ordinary page resources, each
				// idle resource already on disk is marked with status 1.
				StreamPageTask idlePage = new StreamPageTask(rooturl + "idle",
						"idle", appId);
				JSONArray resources = idleJson.optJSONArray("resources");
				if (resources != null) {
					for (int j = 0; j < resources.length(); j++) {
						String resource = resources.optString(j);
						if (resource.equals("")) {
							continue;
						}
						String url = rooturl + encodeUrlPath(resource);
						StreamResourceTask resourceTask = new StreamResourceTask(url, resource, appId);
						if (StreamFiles.fileExists(resourceTask.getPath())) {
							resourceTask.setStatus(1);
						}
						idlePage.addResource(resourceTask);
						resourceTask.setParentPage(idlePage);
					}
				}
				idlePage.setHref("idle");
				idlePage.setAppInfo(streamAppInfo);
				idlePage.setDownloadLevel(200);
				streamAppInfo.addPage(idlePage);
			}

			streamAppInfo.setValid(true);
			return streamAppInfo;
		} catch (JSONException e) {
			DownloadLog.logStream("AppStreamUtils#parseAppJson : JSONException.");
			ResourceUtil2.ErrorInfo errorInfo = new ResourceUtil2.ErrorInfo(14, 1);
			ResourceUtil2.ErrorReporter.report(errorInfo);
		}
		return null;
	}

	/**
	 * Builds a page task whose first resource is the page file itself, followed by the listed
	 * resources in order, plus the shared names from refer. It returns null when href is missing
	 * or empty. Only the main resource is checked against disk. Priority defaults to 1.
	 */
	private static StreamPageTask parsePage(JSONObject resourceJson, String rooturl, String appId) throws JSONException {
		String href = resourceJson.optString("href");
		if (href.equals("")) {
			return null;
		}
		String url = rooturl + encodeUrlPath(href);
		StreamPageTask pageTask = new StreamPageTask(url, href, appId);
		// 加入页面主资源
		StreamResourceTask mainResource = new StreamResourceTask(url, href, appId);
		if (StreamFiles.fileExists(mainResource.getPath())) {
			mainResource.setStatus(1);
		}
		pageTask.addResource(mainResource);
		mainResource.setParentPage(pageTask);

		// 加入所有资源任务
		JSONArray resources = resourceJson.optJSONArray("resources");
		if (resources != null) {
			for (int i = 0; i < resources.length(); i++) {
				String resource = resources.optString(i);
				if (resource.equals("")) {
					continue;
				}
				String resourceUrl = rooturl + encodeUrlPath(resource);
				StreamResourceTask resourceTask = new StreamResourceTask(resourceUrl, resource, appId);
				pageTask.addResource(resourceTask);
				resourceTask.setParentPage(pageTask);
			}
		}

		// 加入共享资源
		JSONArray refers = resourceJson.optJSONArray("refer");
		if (refers != null) {
			for (int i = 0; i < refers.length(); i++) {
				String refer = refers.optString(i);
				if (refer.equals("")) {
					continue;
				}
				pageTask.addRefer(refer);
			}
		}

		// 页面优先级
		int priority = resourceJson.optInt("priority", 1);
		pageTask.setPriority(priority);

		return pageTask;
	}

	/**
	 * 读取版本号
	 */
	public static String readAppVersion(InputStream is) {
		// The stream is decoded through DecodingInputStream, read fully, and its version field
		// taken; the caller closes the stream. Valid JSON without a version gives an empty string,
		// and any exception gives null.
		String version = null;
		try {
			InputStream jis = new DecodingInputStream(is, Charset.defaultCharset().name());
			byte[] bytes = StreamUtils.readBytes(jis);
			String json = new String(bytes);
			JSONObject jo = new JSONObject(json);
			version = jo.optString("version");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取检测更新的URL
	 */
	public static String getUpdateInfo(String appid, String version, Context context, String webview_ua) {
		String url = getBaseUrl();
		return DeviceInfo2.buildUpdateUrl(url, appid, version, context, webview_ua);
	}

	/**
	 * 重置应用安装状态, 当删除应用时会进行调用
	 */
	public static void resetAppInstallState(Context context, String appId) {
		Logger.removeValue("pdr", appId + "_smart_update_need_update");
		ResourceUtil2.ErrorReporter.setState(context, appId, "installed");
		// 清空启动方式
		Logger.removeKey("pdr", appId + "LAUNCHTYPE");
		PermissionUtils.resetPermission(context, appId);
	}

	/**
	 * 发送下载状态广播
	 *
	 * @param status   成功与否
	 */
	public static void sendDownloadStatus(Context context, String url, String filepath, String appid, String flag,
			int type, int status) {
		sendDownloadStatusBroadcast(context, url, filepath, appid, flag, type, status, -1);

	}

	/**
	 * 发送带code的下载状态广播
	 */
	public static void sendDownloadStatusBroadcast(Context context, String url, String filepath, String appid,
			String flag, int type, int status, int code) {
		// 通知下载完成
		String action = context.getPackageName() + downloadFinishSuffix;
		// The action is the package name plus downloadFinishSuffix, so a receiver must register
		// for that exact string. Each argument travels as an extra under its parameter name.
		Intent intent = new Intent(action);
		intent.putExtra("status", status);
		intent.putExtra("url", url);
		intent.putExtra("filepath", filepath);
		intent.putExtra("appid", appid);
		intent.putExtra("flag", flag);
		intent.putExtra("type", type);
		intent.putExtra("code", code);
		context.sendBroadcast(intent);
	}

	/**
	 * The directory delete runs on its own thread, so files may still exist when this method
	 * returns. The remove-app_action broadcast is sent only after the install state has been
	 * reset.
	 */
	public static void removeStreamApp(StreamAppMainActivity activity, Activity sa, AppStreamManager appManager, String appId, String name, boolean isListActivity) {
		// 真实删除应用资源文件
		if (activity != null) {
			activity.markRemoved(appId);
		}
		StreamAppUtils.deleteDirAsync(AppStorage.getAppsDir(appId));
		StreamFiles.deleteSplash(appId);
		StreamFiles.removeImageCache(sa, appId);
		if (AppStreamManager.getInstance() != null) {
			AppStreamManager.getInstance().clearApp(appId);
		}

		// The shortcut is identified by the class it launches: the list activity's name when
		// shouldUseListActivity holds, otherwise the caller's own class.
		String cls = sa.getClass().getName();
		// 删除快捷图标
		ShortcutHelper.removeShortcut(sa, appId, name,
				AppConstants.shouldUseListActivity(sa) ? "io.dcloud.appstream.StreamAppListFakeActivity" : cls, null);
		// Outside the list screen, the user is asked to remove the shortcut by hand in two cases:
		// shortcuts can be created but none is detected, or shortcuts are not locked yet cannot be
		// created.
		if (!isListActivity) {
			if (ShortcutChecker.canCreateShortcut(sa) && !ShortcutChecker.hasShortcut(sa)) {
				Toast.makeText(sa.getApplicationContext(),
						"请手动删除桌面“" + name + "”快捷方式", Toast.LENGTH_SHORT).show();
			} else if (!ShortcutChecker.isShortcutLocked(sa) && !ShortcutChecker.canCreateShortcut(sa)) {
				Toast.makeText(sa.getApplicationContext(),
						"请手动删除桌面“" + name + "”快捷方式", Toast.LENGTH_SHORT).show();
			}
		}

		StreamAppUtils.resetAppInstallState(sa, appId);

		// 通知主界面列表已经删除了
		Intent intent = new Intent("remove-app_action");
		intent.putExtra("appid", appId);
		sa.sendBroadcast(intent);
		AppStorage.removeApp(appId);
		AppConstants.AppCache.clearCache(appId);
	}

	/**
	 * 检测指定流应用的状态
	 */
	public static int getStreamAppStatus(String appid) {
		// Returns 1 as soon as unzipIfNeeded reports an unzip. Otherwise it uses the cached or
		// freshly parsed info, which may replace currentAppInfo. Status 0 or 1 passes through,
		// while a missing app or any other status becomes 2.
		String appDir = AppStorage.getAppsDir(appid);
		boolean isUnziped = StreamFiles.unzipIfNeeded(appDir, appid);
		if (isUnziped) {
			return 1;
		}
		StreamAppInfo aInfo = getCachedStreamApp(appid);
		if (aInfo == null) {
			return 2;
		}
		switch (aInfo.getStatus()) {
			case 0:
				return 0;
			case 1:
				return 1;
			default:
				return 2;
		}
	}

	/**
	 * 获取索引地址url
	 */
	public static String getIndexUrl(String appId, String version, Context mContext, String ua) {
		// The template version is appended last as tv; a null version is written as the text null.
		StringBuilder sb = new StringBuilder();
		sb.append(ServerConfig.getServerUrl());
		sb.append("w2a/index/v2?");
		sb.append(DeviceInfo2.buildIndexQuery(mContext, appId, version, ua));
		sb.append("&tv="+getTemplateVersion());
		return sb.toString();
	}

	public static void clearAppDir(String appId) {
		StreamFiles.createCompleteFlag(AppStorage.getAppsDir(appId));
	}

	public static String getBaseUrl() {
		return ServerConfig.getServerUrl();
	}

	/**
	 * 页面内容包含的各种特殊字符的转换
	 */
	static String encodeUrlPath(String href) {
		// The % sign is replaced first so the escapes added afterwards are not escaped again. For
		// example, "a b%" becomes "a%20b%25", whereas handling % last would turn %20 into %2520.
		// Slashes pass through, so path separators stay intact.
		String url = href.replace("%", "%25");
		url = url.replace(" ", "%20");
		url = url.replace("#", "%23");
		url = url.replace("+", "%2b");
		url = url.replace("?", "%3f");
		url = url.replace("&", "%26");
		url = url.replace("=", "%3d");
		return url;
	}

	public static String getTemplateVersion() {
		// Makes sure the unpacked template under basePath is current and returns its version. If
		// stream apps are enabled, a template whose version differs from the bundled asset is
		// copied afresh. If a downloaded wap2app__template.zip exists, the current template is
		// copied to wap2app_temp/ and the zip is unpacked over it. With no zip and no
		// __template.json, the asset is copied instead. The file is re-read and cached when any
		// copy happened or the cache is empty.
		String templateVer = null;
		try {
			boolean isNeedCopy = false;
			//has streamapp
			if (AppConstants.streamAppEnabled) {
				File templateFile = new File(AppConstants.basePath + "wap2app__template/__template.json");
				if (templateFile.exists()) {
					InputStream is = AssetUtil.openAssetStream(AppConstants.templateAssetPath);
					String assetsTempVersion = readAppVersion(is);
					StreamUtils.closeQuietly(is);
					is = FileUtils.openStream(AppConstants.basePath + "wap2app__template/__template.json");
					String filetempVersion = readAppVersion(is);
					StreamUtils.closeQuietly(is);
					if (!AppConstants.VersionChecker.isSameVersion(assetsTempVersion, filetempVersion)) {
						copyTemplate();
						isNeedCopy = true;
					}
				}
			}
			//check wap2app__template.zip exists files dir
			if (FileUtils.exists(AppConstants.basePath + "wap2app__template.zip")) {
				int copyDir = FileUtils.copyDir(AppConstants.basePath + "wap2app__template/", AppConstants.basePath + "wap2app_temp/");
				StringEncodeUtils.unzip(new File(AppConstants.basePath + "wap2app__template.zip"),
						AppConstants.basePath + "wap2app__template/");
				// The temp copy and the zip are scheduled for deletion only when copyDir returned
				// 1.
				if (copyDir == 1) {
					ThreadPool.getInstance().execute(new TemplateCleanupTask());
				}
				isNeedCopy = true;
			} else if (!new File(AppConstants.basePath + "wap2app__template/__template.json").exists()) {
				copyTemplate();
				isNeedCopy = true;
			}
			if (isNeedCopy || TextUtils.isEmpty(AppConstants.cachedTemplateJson)) {
				InputStream is = FileUtils.openStream(AppConstants.basePath + "wap2app__template/__template.json");
				templateVer = readAppVersion(is);
				//cache last copy template json.
				AppConstants.cachedTemplateJson = templateVer;
				StreamUtils.closeQuietly(is);
			} else {
				templateVer = AppConstants.cachedTemplateJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return templateVer;
	}

	public static String getIdleZipPath(String appId) {
		return AppStorage.getAppsDir(appId) + "/idle.zip";
	}

	public static String getIndexZipPath(String appId) {
		return AppStorage.getAppsDir(appId) + "/index.zip";
	}

	/**
	 * Copies the current template to wap2app_temp/, then overwrites it with the bundled
	 * data/wap2app assets. The IOException is swallowed, so getTemplateVersion still counts the
	 * copy as done.
	 */
	private static void copyTemplate() {
		try {
			int copyDir = FileUtils.copyDir(AppConstants.basePath + "wap2app__template/", AppConstants.basePath + "wap2app_temp/");
			FileUtils.copyAssets("data/wap2app", AppConstants.basePath + "wap2app__template/");
			if (copyDir == 1) {
				ThreadPool.getInstance().execute(new TempCleanupTask());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getAppJsonPath(String appId) {
		return AppStorage.getAppsDir(appId) + "/appstream.json";
	}

	public static String getSitemapPath(String appId) {
		return AppStorage.getAppsDir(appId) + "/sitemap.json";
	}

	public static String getPagesZipPath(String appId) {
		return AppStorage.getAppsDir(appId) + "/pages.zip";
	}

	public static String getSitemapDir(String appId) {
		return StreamFiles.rootDir + File.separator + "sitemap";
	}

	/**
	 * The sitemap file lives under StreamFiles.rootDir in sitemap/<appId>/_sitemap.json, not in
	 * the app directory.
	 */
	public static String getSitemapFilePath(String appId) {
		return StreamFiles.rootDir + File.separator + "sitemap" + File.separator + appId + "/_sitemap.json";
	}

	public static String getWap2AppIndexZipPath(String appId) {
		return AppStorage.getAppsDir(appId) + "/wap2app_index.zip";
	}

	public static boolean deleteDirAsync(String dir) {
		// Each call starts a new thread and returns true at once. It also returns true for an
		// empty path, where nothing starts, so the result says nothing about the delete.
		if (!TextUtils.isEmpty(dir)) {
			FileDeleteThread t = new FileDeleteThread(dir);
			t.start();
		}
		return true;
	}

	private static StreamAppInfo getCachedStreamApp(String appId) {
		// A hit on the same appId returns the held info. A miss parses appstream.json if it exists
		// and replaces the cache with the result, which is null after a parse failure. A missing
		// file returns null and leaves the cache unchanged.
		StreamAppInfo ainfo = currentAppInfo;
		if (ainfo != null && appId.equals(ainfo.getAppId())) {
			currentAppInfo.setValid(true);
			return currentAppInfo;
		} else {
			String json = getAppJsonPath(appId);

			File jsonFile = new File(json);
			if (jsonFile.exists()) {
				currentAppInfo = parseAppJson(json, appId);
			} else {
				return null;
			}
		}
		return currentAppInfo;
	}

}
