/*
 * Groups the file helpers for stream apps: the root directory string, icon cache lookup by a
 * screen-width icon URL, recursive deletion, one-time unpacking of an app's rest archive guarded
 * by a flag file, splash image lookup and deletion, and external storage checks. The flag file
 * links createCompleteFlag and unzipIfNeeded: once it exists under an app path, unpacking is
 * skipped. rootDir is shared mutable state, set in the static block and again on every initRootDir
 * call.
 */
package io.dcloud.streamdownload.cleanup;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.nostra13.dcloudimageloader.core.ImageLoader;

import io.dcloud.common.DHInterface.IMarker;
import io.dcloud.common.adapter.util.StoragePaths;
import io.dcloud.common.util.AppConstants;
import io.dcloud.common.util.StringEncodeUtils;
import io.dcloud.format.DeviceInfo2;
import io.dcloud.format.ServerConfig;

import java.io.File;
import java.io.IOException;

/**
 * 流式应用文件工具类
 * 
 * 封装流式应用相关的文件操作、路径管理和资源处理功能，
 * 包括解压、存储管理、缓存处理等功能。
 */
public class StreamFiles implements IMarker {
    
    // 根目录路径
    public static String rootDir;

    static {
        // 初始化根目录
        rootDir = StoragePaths.rootPath;
        if (rootDir != null) {
            // StoragePaths.rootPath is expected to end with a separator, which is cut off so
            // callers can append "/apps/..."; for example "/sdcard/root/" becomes "/sdcard/root".
            rootDir = rootDir.substring(0, rootDir.length() - 1);
        } else {
            rootDir = "";
        }
    }

    /**
     * 构建按屏幕宽度获取应用图片的URL
     * 
     * @param a Activity实例
     * @param appid 应用ID
     */
    public static String buildImageUrl(Activity a, String appid) {
        String url = DeviceInfo2.buildIconUrl(appid, a.getResources()
                .getDisplayMetrics().widthPixels + "");
        return url;
    }

    /**
     * 获取缓存的图片路径
     * 
     * @param c 上下文对象
     * @param appid 应用ID
     */
    public static String getCachedImagePath(Context c, String appid) {
        String url = DeviceInfo2.buildIconUrl(appid, c.getResources()
                .getDisplayMetrics().widthPixels + "");
        // Uses the same width-based URL as buildImageUrl, so the lookup hits the disk-cache entry
        // kept for this app's icon.
        File f = ImageLoader.getInstance().getDiscCache().get(url);
        return f.getPath();
    }

    /**
     * 递归删除目录及其内容
     * 
     * @param fileOrDirectory 要删除的文件或目录
     * @return 删除是否成功
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (!fileOrDirectory.exists()) {
            Log.e(null, "File does not exist.");
            return false;
        }
        
        boolean result = true;
        if (fileOrDirectory.isDirectory()) {
            // listFiles returns null when the directory cannot be listed; the method then reports
            // failure but still tries to delete the directory itself.
            File[] children = fileOrDirectory.listFiles();
            if (children == null) {
                result = false;
            } else {
                // Children go first because File.delete fails on a non-empty directory. One failed
                // child makes result false, while the rest are still attempted.
                for (File child : children) {
                    result &= deleteRecursive(child);
                }
            }
            result &= fileOrDirectory.delete();
        }
        // After a successful directory delete isFile is false, so this branch runs only for plain
        // files and never deletes twice.
        if (fileOrDirectory.isFile()) {
            result &= fileOrDirectory.delete();
        }
        if (!result) {
            Log.e(null, "Delete failed;");
        }
        return result;
    }

    /**
     * 如果需要，解压文件
     * 
     * @param path 解压路径
     * @param appid 应用ID
     * @return 解压是否成功
     */
    public static boolean unzipIfNeeded(String path, String appid) {
        File flagFile = new File(path + "/flag_complete.flag");

        // 标志文件存在，直接返回
        if (flagFile.exists()) {
            return true;
        }
        // 标志文件不存在，构造File文件对象，准备执行解压
        File zipedfile = new File(AppConstants.STREAM_ZIP_DIR + "/" + appid
                + "/wap2app__rest.zip");

        try {
            // With neither the flag nor the archive the app counts as not unpacked. The finally
            // block still runs, and deleting an absent file just returns false.
            if (!zipedfile.exists()) {
                return false;
            }
            StringEncodeUtils.unzip(zipedfile, AppConstants.STREAM_APPS_DIR + "/"
                    + appid + "/www");

            StreamAppUtils.clearAppDir(appid);
            // Success is judged only by whether the flag file exists under path after unzipping
            // and clearAppDir, not by the unzip call returning.
            if (flagFile.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // 无论解压结果如何都删除压缩包
            zipedfile.delete();
        }
    }

    /**
     * 删除图片相关的ImageLoader memoryCache和discCache
     * 
     * @param a Activity实例
     * @param appid 应用的ID
     */
    public static void removeImageCache(Activity a, String appid) {
        String url = buildImageUrl(a, appid);
        File f = ImageLoader.getInstance().getDiscCache().get(url);
        // The same URL is the key in both caches, so the memory entry and the disk file are
        // removed together.
        ImageLoader.getInstance().getMemoryCache().remove(url);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * 检查文件是否存在
     * 
     * @param f 文件路径
     * @return 文件是否存在
     */
    public static boolean fileExists(String f){
        File file = new File(f);
        if (file.exists()){
            return true;
        }
        return false;
    }

    /**
     * 获取应用根目录
     * 
     * @param appid 应用ID
     * @return 应用根目录路径
     */
    public static String getAppRootPath(String appid) {
        final String appRootPath = AppConstants.STREAM_APPS_DIR + appid + "/"
                + AppConstants.APP_PATH_PREFIX + AppConstants.APP_PATH_SUFFIX;
        return appRootPath;
    }

    /**
     * 获取启动画面路径
     * 根据appId获取指定应用的启动画面文件路径
     * 
     * @param appId 应用ID
     * @return 启动画面路径，如果不存在则返回null
     */
    public static String getSplashPath(String appId) {
        String path = findSplashFile(appId);
        return path;
    }

    /**
     * 查找并返回指定应用的启动画面文件路径
     * 
     * @param appid 应用ID
     * @return 启动画面文件路径，如果不存在则返回null
     */
    private static String findSplashFile(String appid) {
        // The splash image is looked up only at baseDir + "splash/" + appid + ".png"; deleteSplash
        // builds the identical path.
        String extDir = ServerConfig.baseDir+"splash/" + appid + ".png";
        File splashFile = new File(extDir);
        if (splashFile.exists()) {
            return extDir;
        } else {
            return null;
        }
    }
    
   /**
    * 检查外部存储是否已挂载
    * 
    * @return true表示已挂载，可以读/写
    */
   public static boolean isStorageMounted() {
       String state = Environment.getExternalStorageState();
       return state.equals(Environment.MEDIA_MOUNTED);
   }

   /**
    * 检查外部存储是否可用
    * 
    * @return 外部存储是否可用
    */
   public static boolean isStorageAvailable() {
       String state = Environment.getExternalStorageState();
       if (state.equals(Environment.MEDIA_MOUNTED)) {
           return true;
       }
       return false;
   }
  
    /**
     * 删除启动画面文件
     * 根据appId构建启动画面文件路径，并删除该文件
     * 
     * @param appId 应用ID
     */
    public static void deleteSplash(String appId) {
        String splash = ServerConfig.baseDir+"splash/" + appId + ".png";
        File delSplash = new File(splash);
        if (delSplash.exists()) {
            delSplash.delete();
        }
    }

    /**
     * 检查是否有足够的存储空间
     * 判断可用磁盘空间是否大于10MB
     * 
     * @return 存储空间是否充足，true表示可用空间大于等于10MB
     */
    public static boolean hasEnoughSpace(){
        long size = getAvailableSize();
        // 10*1024*1024 is 10,485,760 bytes. getAvailableSize returns 0 when storage is unmounted
        // or StatFs fails, so those cases report too little space.
        if(size < 10*1024*1024){
            return false;
        }
        return true;
    }
    
    /**
     * 获取可用磁盘空间大小
     * 返回外部存储的可用空间大小（字节）
     * 
     * @return 可用空间大小，单位为字节，如果不支持或发生异常则返回0
     */
    public static long getAvailableSize()  {

        if (!Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment
                        .getExternalStorageState()))
        {
               return 0;
        }

        String path = Environment.getExternalStorageDirectory().toString();
        long availableSize = 0;
        
        try
        {
               StatFs statFs = new StatFs(path);

               long availableBlocks = statFs.getAvailableBlocks();
               long blockSize = statFs.getBlockSize();
               // Both counts are held as long before multiplying, so large volumes do not overflow
               // int: 2,000,000 blocks of 4096 bytes give 8,192,000,000, beyond the int range.
               availableSize = availableBlocks * blockSize;
        }
        catch (RuntimeException e)
        {
               // A StatFs failure reports zero available bytes instead of propagating.
               return 0;
        }

        return availableSize;
    }
    
    /**
     * 创建解压完成标志文件
     * 当应用解压完成后，创建此标志文件用于后续启动时的判断
     * 
     * @param path 应用根路径
     */
    public static void createCompleteFlag(String path){
        // 解压完成后创建成功标志文件
        File flagFile = new File(path + "/flag_complete.flag");
        try {
            // createNewFile returns false without error when the flag already exists, so repeated
            // calls leave a single flag file.
            flagFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 初始化根目录
     * 去掉根目录路径末尾的分隔符，路径为空时使用空字符串
     */
    public static void initRootDir() {
        // 初始化根目录
        rootDir = StoragePaths.rootPath;
        if (rootDir != null) {
            // Same trimming as the static block; calling it before building a path picks up any
            // later change to StoragePaths.rootPath.
            rootDir = rootDir.substring(0, rootDir.length() - 1);
        } else {
            rootDir = "";
        }
    }
}
