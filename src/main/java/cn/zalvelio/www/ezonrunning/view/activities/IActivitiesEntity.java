/*
 * Read-only view of one activity's description, image address, title and link.
 */
package cn.zalvelio.www.ezonrunning.view.activities;

/**
 * activities基本数据结构定义
 */
public interface IActivitiesEntity {

    String getActivitiesDescription();


    String getActivitiesImgUrl();

    String getActivitiesTitle();

    String getActivitiesUrl();
}
