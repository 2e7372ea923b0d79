package cn.zalvelio.www.ezonrunning.utils;

/**
 * 占位类
 **/
class EmptyPlaceholder {
}
