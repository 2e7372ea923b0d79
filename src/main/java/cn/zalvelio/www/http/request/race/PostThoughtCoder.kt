/*
 * Uploads a runner post of text plus files for one race calendar id. onBodyData builds the proto
 * body from the text, media type, race id and file count. getUploadFiles supplies the files
 * themselves, and parseData keeps only the isSuccess flag.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.basecoder.ProtocolRequestType
import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

import java.io.File

class PostThoughtCoder private constructor(
    context: Context,
    private val feelContent: String,
    private val fileList: List<File>,
    private val raceCalenderId: Long,
    private val mediaType: Race.EzonMediaType
) :
    BaseBusinessCoder<Boolean>(context) {

    init {
        interfaceName = "/race/postThought"
        // This is the only coder here that sets requestType, so the files from getUploadFiles
        // travel with the proto body.
        requestType = ProtocolRequestType.FileFormWithProto
    }

    override fun getUploadFiles(): MutableList<File> {
        return fileList.toMutableList()
    }

    override fun parseData(data: ByteArray): Boolean {
        return Race.PostThoughtResponse.parseFrom(data).isSuccess
    }

    override fun onBodyData(): ByteArray {

        return Race.PostThoughtRequest.newBuilder()
            .setFeel(feelContent)
            .setMediaType(mediaType)
            .setRaceCalenderId(raceCalenderId)
            .setFilesCount(fileList.size)
            .build().toByteArray()
    }

    companion object {
        /**
         * create takes raceCalenderId before feelContent, but the constructor takes it after
         * fileList, so the arguments are reordered here.
         */
        fun create(
            context: Context,
            raceCalenderId: Long,
            feelContent: String,
            fileList: List<File>,
            type: Race.EzonMediaType
        ): PostThoughtCoder =
            PostThoughtCoder(context, feelContent, fileList, raceCalenderId, type)
    }
}
