/*
 * Binds one row of a Bluetooth device scan list. The RSSI is mapped to one of six signal icons, or
 * to the top one while a binding is in progress. The bind icon is either loaded over the network
 * for the device's type (while binding or when the row is selected) or set to a fixed themed
 * drawable. The device type label is replaced by a user-given name when a stored device matches
 * the scan result's type and uuid. The label is greyed while binding.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.database.DevicesManager;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.List;

public class DeviceViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static, so all holders share it, and every constructor rebuilds it from its own context's
     * theme. It holds six resource ids, and index 0 to 5 matches the output of rssiToLevel.
     */
    private static int[] signalColorIds = {};
    private View parentView;
    private TextView typeText;
    private TextView uuidText;
    private ImageView signalIcon;
    private ImageView bindIcon;

    public DeviceViewHolder(View itemView) {
        super(itemView);
        // Resolves the six signal theme attributes to drawable resource ids; the last entry also
        // stands for a device that is being bound.
        signalColorIds = new int[]{
                ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.icon_sign1),
                ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.icon_sign2),
                ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.icon_sign3),
                ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.icon_sign4),
                ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.icon_sign5),
                ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.icon_sign6),
        };
        parentView = itemView.findViewById(R.id.parent);
        typeText = itemView.findViewById(R.id.tv_device_type);
        uuidText = itemView.findViewById(R.id.tv_device_uuid);
        signalIcon = itemView.findViewById(R.id.iv_device_sign);
        bindIcon = itemView.findViewById(R.id.iv_bind_device);
    }

    /**
     * Maps RSSI in dBm to levels 0 to 5. For example, -92 gives 0, -80 gives 1, -75 gives 2 (the
     * lower bound is inclusive), -60 gives 3, -50 gives 4 and -40 gives 5; exactly -90 still gives
     * 0.
     */
    private int rssiToLevel(int rssi) {
        int level = 0;
        if (rssi <= -90) {
            level = 0;
        } else if (-90 < rssi && rssi < -75 ) {
            level = 1;
        } else if (-75 <= rssi && rssi < -65 ) {
            level = 2;
        } else if (-65 <= rssi && rssi < -55 ) {
            level = 3;
        } else if (-55 <= rssi && rssi < -45 ) {
            level = 4;
        } else {
            level = 5;
        }
        return level;
    }

    /**
     * Starts from the scan result's own show type and scans every stored device. Because the loop
     * never breaks, the last matching entry with a non-empty name wins; with no match, the show
     * type stays.
     */
    private void showDeviceName(BLEDeviceScanResult device) {
        String showType = device.getShowType();
        List<DeviceEntity> existDevices = DevicesManager.getInstance().getDevices();
        for (DeviceEntity entity : existDevices) {
            if (device.compare(entity.getType(), entity.getUuid()) && !TextUtils.isEmpty(entity.getName())) {
                showType = entity.getName();
            }
        }
        typeText.setText(showType);
        uuidText.setText(device.getUUid());
    }

    public void bind(ScanResultItem item, boolean isBinding, int maxRssiPosition) {
        // A binding in progress or a selected row dims the bind icon and loads the device-type
        // image, keyed by the type id from the user cache, with the themed default device image as
        // fallback.
        if (isBinding || item.selected) {
            bindIcon.setAlpha(0.5f);
            String deviceTypeId = String.valueOf(UserCacheManager.getInstance().getDeviceTypeId(item.device.getType()));
            int defaultImageId = ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.img_default_device);
            EzonHttpApi.loadDeviceTypeIcon(deviceTypeId, defaultImageId, bindIcon);
        } else {
            bindIcon.setAlpha(1f);
            // Cancels any pending load on this recycled view, so an older request cannot replace
            // the fixed bind drawable afterwards.
            EzonHttpApi.cancelImageLoad(bindIcon);
            bindIcon.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.icon_device_bind));
        }
        // While binding, the strongest signal icon (index 5) is shown whatever the RSSI.
        signalIcon.setImageResource(isBinding ? signalColorIds[5] : signalColorIds[rssiToLevel(item.device.getRssi())]);
        typeText.setTextColor(isBinding ? ResourceUtil.getColorFromAttr(itemView.getContext(), R.attr.ezon_bg_system_gray) :
                ResourceUtil.getColorFromAttr(itemView.getContext(), R.attr.ezon_title_text_color));
        showDeviceName(item.device);
    }
}
