/*
 * When the device list is loaded, hands it to the migrator twice, first to launch the device
 * upload and then to start migration.
 */
package cn.zalvelio.www.ezonrunning.migrate

import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.http.UserCacheManager

/**设备列表加载完成后开始迁移*/
class DeviceListLoadedCallback(private val migrator: MigrateManager) : UserCacheManager.DeviceListListener {
    override fun onDeviceListLoaded(deviceList: List<DeviceEntity>) {
        migrator.launchDeviceUpload(deviceList)
        migrator.startMigration(deviceList)
    }
}
