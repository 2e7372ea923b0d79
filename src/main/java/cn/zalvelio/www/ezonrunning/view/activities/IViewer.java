/*
 * Receiver of a fetch result: either an activity to show, or none.
 */
package cn.zalvelio.www.ezonrunning.view.activities;

public interface IViewer {

    void displayActivites(IActivitiesEntity entity);

    void noActivities();
}
