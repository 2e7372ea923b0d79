package cn.zalvelio.www.ezonrunning.archmvvm.entity

/**
 * A file to send to the device: filePath is where it lives on the phone, downloadUrl where it is
 * fetched from when it is not there yet (empty for files made on the phone).
 */
data class DownloadableFile(val filePath: String, val downloadUrl: String = "")
