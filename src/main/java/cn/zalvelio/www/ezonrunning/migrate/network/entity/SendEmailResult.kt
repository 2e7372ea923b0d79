/*
 * Holds the dataPass string returned when an email is sent.
 */
package cn.zalvelio.www.ezonrunning.migrate.network.entity

class SendEmailResult (
    val dataPass: String,
    ) {

    override fun toString(): String {
        return "ValidateEmailResult(dataPass='$dataPass')"
    }
}
