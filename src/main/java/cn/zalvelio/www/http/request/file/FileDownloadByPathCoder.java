/*
 * Downloads a file with a GET request and writes the response stream to a given path, reporting
 * that path as the result. The constructor is private, so create() is the only way to build the
 * coder, and it sets the interface name and target path before the request runs. parseData returns
 * null, and the saved path is passed to onSuccess from onFileStream instead.
 */
package cn.zalvelio.www.http.request.file;

import android.content.Context;

import cn.zalvelio.www.http.basecoder.BaseProtocolCoder;
import cn.zalvelio.www.http.basecoder.ProtocolMethod;
import cn.zalvelio.www.http.basecoder.ProtocolRequestType;
import cn.zalvelio.www.http.files.FileUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 下载文件
 */
public class FileDownloadByPathCoder extends BaseProtocolCoder<String> {
    /** 下载后保存的文件路径 **/
    private String filePath;

    private FileDownloadByPathCoder(Context context) {
        super(context);

        // 使用GET请求下载文件
        setMethod(ProtocolMethod.Get);

        setRequestType(ProtocolRequestType.File);
    }

    /**
     * 创建下载文件请求
     *
     * @param interfaceName
     *            下载的文件接口名称
     * @param savePath
     *            下载后保存的文件路径
     */
    public static FileDownloadByPathCoder create(Context context, String interfaceName, String savePath) {
        FileDownloadByPathCoder coder = new FileDownloadByPathCoder(context);
        coder.setInterfaceName(interfaceName);
        coder.filePath = savePath;
        return coder;
    }

    @Override
    protected String parseData(byte[] data) throws Exception {
        return null;
    }

    @Override
    protected void onFileStream(InputStream inputStream) throws IOException {
        try {
            FileUtils.writeStreamToFile(inputStream, filePath);
            // onSuccess sits inside the try, so an exception thrown by it, just like a failed
            // write, is printed and reported as error -999 instead of propagating.
            onSuccess(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            deliverError(-999, "\u6587\u4ef6\u4fdd\u5b58\u5931\u8d25");
        }
    }

    @Override
    protected boolean shouldPostError() {
        return false;
    }
}
