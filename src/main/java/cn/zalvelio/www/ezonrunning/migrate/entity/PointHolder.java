/*
 * Mutable holder for a start offset and an end offset.
 */
package cn.zalvelio.www.ezonrunning.migrate.entity;

public class PointHolder {
    //起始点
    public int startOffset;
    //终点
    public int endOffset;
}
