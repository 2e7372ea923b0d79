/*
 * Code 0 passes the difference counts to the worker's progress calculation; any other code ends
 * migration as failed with the message, so data must be non-null on success and msg otherwise.
 */
package cn.zalvelio.www.ezonrunning.migrate

import cn.zalvelio.www.ezonrunning.migrate.network.entity.MigrateTotalData
import cn.zalvelio.www.http.ResultCallback

/**查询本地和服务端数据差异数量回调*/
class MigrateTotalCallback<T>(private val migrator: MigrateDownloadDataWorker) : ResultCallback<MigrateTotalData> {
    override fun onResult(code: Int, msg: String?, data: MigrateTotalData?) {
        if (code == 0) {
            migrator.calFullProgress(data!!)
        } else {
            migrator.notifyMigrateDone(false, msg!!)
        }
    }
}
