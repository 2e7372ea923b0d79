package cn.zalvelio.www.http.ext

/**
 * A watch face offered for a device, read from JSON: its name, preview image and firmware file.
 */
class Fit829Dial {
    var name: String = ""
    var imgUrl: String = ""
    var binUrl: String = ""
}
