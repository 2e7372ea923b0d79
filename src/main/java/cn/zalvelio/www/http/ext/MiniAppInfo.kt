package cn.zalvelio.www.http.ext

/**
 * The newest package of a mini app, read from JSON: its package file name, version and download url.
 */
class MiniAppInfo {
    var packageName: String = ""
    var version: Int = 0
    var url: String = ""
}
