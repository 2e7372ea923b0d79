package cn.zalvelio.www.ezonrunning.manager.pay

/**
 * The outcome of one Alipay payment, read from the map that PayTask.payV2 returns
 * (its "resultStatus", "result" and "memo" keys).
 */
class PayResult(rawResult: Map<String, String>?) {
    var resultStatus: String? = null
        private set
    var result: String? = null
        private set
    var memo: String? = null
        private set

    init {
        rawResult?.let {
            resultStatus = it["resultStatus"]
            result = it["result"]
            memo = it["memo"]
        }
    }

    override fun toString(): String {
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }
}
