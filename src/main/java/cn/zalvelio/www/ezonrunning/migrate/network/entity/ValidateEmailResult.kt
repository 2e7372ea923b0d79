/*
 * Holds the single flag telling whether an email validation succeeded.
 */
package cn.zalvelio.www.ezonrunning.migrate.network.entity

class ValidateEmailResult (
    // 是否验证成功 true\false
    val isSuccess: Boolean,
    ) {

    override fun toString(): String {
        return "ValidateEmailResult(isSuccess='$isSuccess')"
    }
}
