/*
 * Callbacks for the banner being shown, closed and its title clicked.
 */
package cn.zalvelio.www.ezonrunning.view.activities;

public interface IActivitiesEventer {

    void onShowed();

    void onClose();

    void onClick();

}
