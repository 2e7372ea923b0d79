package cn.zalvelio.www.ezonrunning.view.dataset

/**
 * Guide pages of a permission item: imageList[i] is shown above textList[i].
 */
class ViewEntity {
    var imageList: IntArray = IntArray(0)
    var textList: Array<String> = arrayOf()
}
