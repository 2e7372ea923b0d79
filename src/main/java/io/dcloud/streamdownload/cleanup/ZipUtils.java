package io.dcloud.streamdownload.cleanup;

import io.dcloud.common.adapter.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * ZIP压缩包工具类
 * 
 * 提供ZIP文件解压缩功能，包含Path Traversal攻击防护机制
 */
public class ZipUtils {
	
    /**
     * 解压ZIP文件 - 带路径遍历攻击防护
     * 
     * @param zipFile 需要解压的zip文件
     * @param descDir 指定的解压目录
     * @throws ZipException 如果文件格式错误
     * @throws IOException 文件读写错误
     */
	@SuppressWarnings("rawtypes")
	public static void unzip(File zipFile, String descDir) throws ZipException,
			IOException {
		File pathFile = new File(descDir);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		ZipFile zip = new ZipFile(zipFile);
		try {
		// The base is resolved once, after mkdirs, and every entry is compared against it.
		String basePath = pathFile.getCanonicalPath();
		
		// 检查ZIP文件是否为空
		if (zip.size() > 0) {
			// One 1 MiB buffer is reused for every entry.
			byte[] bufs = new byte[1024 * 1024];
			for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				
				// Path Traversal防护：检测路径遍历攻击
				if (entry.getName().contains("../")) {
					Logger2.logTagged("ZIP", "streamdownload.utils.ZipUtils upZipFile Path traversal attack prevented path="+entry.getName());
					continue;
				}
				
				// 编码
				String oldPath = descDir + entry.getName();
				// descDir is joined without a separator, so it must end with one; otherwise every
				// entry resolves beside it and the check below skips it. The name is used as
				// decoded by ZipFile.
				String newPath = oldPath;
				
				File file = new File(newPath);
				String filePath = file.getCanonicalPath();
				// equals admits the target directory itself; any other path must lie under
				// basePath plus a separator.
				if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
					Logger2.logTagged("ZIP", "streamdownload.utils.ZipUtils upZipFile entry outside target dir path="+entry.getName());
					continue;
				}
				
				InputStream in = zip.getInputStream(entry);
				try {
				
				// 创建目录
				File parent = file.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				
				// 挨个读取文件
				if (!newPath.endsWith("/")) {
					if (!file.exists()) {
						file.createNewFile();
					}
					FileOutputStream out = new FileOutputStream(file);
					try {
					int c;
					// The loop stops at end of stream, when read returns -1.
					while ((c = in.read(bufs)) > 0) {
						out.write(bufs, 0, c);
					}
					} finally {
						out.close();
					}
				}
				} finally {
					in.close();
				}
			}
		}
		} finally {
		// 不要忘记关闭
		zip.close();
		}
	}
}
