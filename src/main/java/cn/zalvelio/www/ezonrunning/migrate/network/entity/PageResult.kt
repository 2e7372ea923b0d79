/*
 * Holds one page of a paged reply: its paging fields and the items of type T on that page.
 */
package cn.zalvelio.www.ezonrunning.migrate.network.entity

class PageResult<T> (
    // 代表当前是第几页
    val pageNum: Int,
    // 一页有多少条数据
    val pageSize: Int,
    // 该页第一条数据的索引值（在总数据中的索引位置）
    val startRow: Int,
    // 该页最后一条数据的索引值（在总数据中的索引位置）
    val endRow: Int,
    val total: Int,
    val pages: Int,
    // 当前页
    val list: List<T>,
) {
    override fun toString(): String {
        return "PageResult(pageNum=$pageNum, pageSize=$pageSize, startRow=$startRow, endRow=$endRow, total=$total, pages=$pages, list=$list)"
    }
}
