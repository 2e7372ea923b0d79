package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AdEntity(
        @PrimaryKey(autoGenerate = false)
        val id: Int,
        @ColumnInfo
        val locationId: Int, // 广告位置
        @ColumnInfo
        val type: Int,  // 广告类型
        @ColumnInfo
        val webUrl: String, // 链接地址
        @ColumnInfo
        val title: String, // 广告标题
        @ColumnInfo
        val content: String, // 广告描述
        @ColumnInfo
        val picPath: String, // 图片地址
        @ColumnInfo
        val picMd5: String, // 图片MD5
        @ColumnInfo
        val startTime: String, // 显示开始时间
        @ColumnInfo
        val endTime: String, // 显示结束时间
        @ColumnInfo
        val showSecond: Int, //显示时长 单位：秒
        @ColumnInfo
        val showRepeatDay: Int, // 每天重复次数
        @ColumnInfo
        val showRepeatCount: Int,  // 重复次数
        @ColumnInfo
        val isShare: Int? = 0, //isShare:是否需要分享
        @ColumnInfo
        val shareContent: String? = "" // shareContent:分享文字链接
) {
    /**
     * Lists every column by name and value; all string fields except shareContent are wrapped in
     * quotes.
     */
    override fun toString(): String {
        return "AdEntity(id=$id, locationId=$locationId, type=$type, webUrl='$webUrl', title='$title', content='$content', picPath='$picPath', picMd5='$picMd5', startTime='$startTime', endTime='$endTime', showSecond=$showSecond, showRepeatDay=$showRepeatDay, showRepeatCount=$showRepeatCount, isShare=$isShare, shareContent=$shareContent)"
    }
}
