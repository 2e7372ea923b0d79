/*
 * Posts SDK, phone and device details to "System/AddSDKUserInfo". checkAndUpload decides whether
 * to send, and sendUserInfo merges four parameter maps and posts them. The reply passes through
 * UploadCallback to UserInfoCallback, and both read the package-visible deviceNumber and logger
 * fields. An upload is skipped when the cached record is from today and has the same device
 * number.
 */
package app.userinfo;

import android.os.Build;

import com.veepoo.protocol.model.datas.DeviceNumberInfo;
import com.veepoo.protocol.model.datas.UserDateInfo;

import java.util.HashMap;
import java.util.Map;

import watch.sdk.core.network.HttpClient;
import watch.sdk.core.listener.base.HttpCallback;
import watch.sdk.core.listener.base.Logger;

public class UserInfoUploader
{
    private DeviceNumberInfo device;
    /**
     * Copied from the device at construction, so UserInfoCallback can stamp saved records with it.
     */
    int deviceNumber;
    private String mac;
    private Map<String, String> extraParams;
    private String cachedInfo;
    Logger logger;

    public UserInfoUploader(DeviceNumberInfo device, String mac, Map<String, String> extraParams, String cachedInfo, Logger logger)
    {
        this.device = device;
        // device must not be null.
        this.deviceNumber = device.getDeviceNumber();
        this.mac = mac;
        this.extraParams = extraParams;
        this.cachedInfo = cachedInfo;
        this.logger = logger;
    }

    private Map<String, String> buildDeviceParams(DeviceNumberInfo plate, String mac) {
        Map<String, String> result = new HashMap();
        result.put("DeviceNumber", "" + plate.getDeviceNumber());
        result.put("DeviceTestVersion", plate.getTestVersion());
        result.put("Mac", mac);
        return result;
    }

    private void sendUserInfo(DeviceNumberInfo device, String mac, Map<String, String> extraParams, HttpCallback callback) {
        Map<String, String> protocolParams = getProtocolParams();
        Map<String, String> phoneParams = buildPhoneParams();
        Map<String, String> deviceParams = buildDeviceParams(device, mac);

        // Later putAll calls replace earlier keys, so device values override phone values, phone
        // values override extraParams, and extraParams override the protocol version; a caller
        // cannot replace Mac through extraParams.
        Map<String, String> totalParams = new HashMap();
        totalParams.putAll(protocolParams);
        totalParams.putAll(extraParams);
        totalParams.putAll(phoneParams);
        totalParams.putAll(deviceParams);

        // Builds "key=value&" pairs in HashMap order, with a trailing '&'. The string is only
        // appended to the logger after the response.
        StringBuffer paramBuffer = new StringBuffer();
        for (Map.Entry<String, String> p : totalParams.entrySet()) {
            paramBuffer.append(p.getKey() + "=" + p.getValue() + "&");
        }

        HttpClient client = new HttpClient(false);
        client.post("System/AddSDKUserInfo", totalParams, new UploadCallback(this, callback, paramBuffer));
    }

    private Map<String, String> buildPhoneParams() {
        Map<String, String> result = new HashMap();
        result.put("PhoneModel", "" + Build.MODEL);
        result.put("PhoneVersion", "" + Build.VERSION.RELEASE);
        result.put("PhoneGoogleSDK", "" + Build.VERSION.SDK_INT);
        return result;
    }

    public Map<String, String> getProtocolParams() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("VPProtocolVersion", "2.1.43.15");
        return paramMap;
    }

    /**
     * Returns without sending only when the cached string decodes, its update date is today, and
     * its device number matches; every other case posts. cachedInfo must not be null, and "" means
     * there is no cached record.
     */
    public void checkAndUpload() {
        UserInfoCallback callback = new UserInfoCallback(this);
        if (!cachedInfo.equals("")) {
            UserDateInfo userDateInfo = UserInfoSerializer.deserialize(cachedInfo);
            if (userDateInfo != null) {
                LogUtil.logInfo("连接成功，userDateInfo=" + userDateInfo.toString());
                if (userDateInfo.getUpdateDate().equals(DateUtil.getToday())) {
                    LogUtil.logInfo("连接成功，上传日期是今天");
                    if (userDateInfo.getDeviceNubmer() == deviceNumber) {
                        LogUtil.logInfo("连接成功，设备号与上次一致");
                        return;
                    }
                }
            }
        }
        sendUserInfo(device, mac, extraParams, callback);
    }
}
