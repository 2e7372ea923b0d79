/*
 * Holds the fields PushParser reads from a push payload: the url, and the needUserId flag, which
 * is false when the key is absent.
 */
package cn.zalvelio.www.ezonrunning.push

data class PushBodyData(val url: String?, val needUserId: Boolean)
