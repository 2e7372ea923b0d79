/*
 * Searches groups by name. The coder puts the caller's text into the request's search-name field
 * and parses the matching-groups response. It also overrides shouldPostError to return false.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

class SearchGroupCoder private constructor(context: Context,
                                           private val searchText: String
) : BaseBusinessCoder<EzonGroup.SearchEzonGroupResponse>(context) {
    init {
        interfaceName = "/ezonGroup/searchEzonGroup"
    }

    override fun parseData(data:ByteArray): EzonGroup.SearchEzonGroupResponse {
        return EzonGroup.SearchEzonGroupResponse.parseFrom(data)
    }

    /**
     * Answers false for every search, whereas most coders here keep the inherited answer.
     */
    override fun shouldPostError(): Boolean {
        return false
    }
    override fun onBodyData(): ByteArray {
        // The parameter is a non-null String, so null cannot arrive; an empty string is sent as
        // given.
        return EzonGroup.SearchEzonGroupRequest.newBuilder().setSearchName(searchText).build().toByteArray()
    }
    companion object Factory {
        fun create(context:Context,text:String):SearchGroupCoder{
            return SearchGroupCoder(context, text)
        }
    }
}
