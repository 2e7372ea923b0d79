/*
 * Route target: the class to open, a login flag, and the home level that RouteManager uses.
 */
package cn.zalvelio.www.ezonrunning.manager.route

class PageStruct(
    val clazz: Class<out Any>,
    val needLogin: Boolean = false,
    val level: Int = 0
)
