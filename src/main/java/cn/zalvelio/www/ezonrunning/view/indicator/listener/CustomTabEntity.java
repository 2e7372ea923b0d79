package cn.zalvelio.www.ezonrunning.view.indicator.listener;

/**
 * One tab of a {@link cn.zalvelio.www.ezonrunning.view.indicator.CommonTabLayout}: its title and the
 * icons for its selected and unselected states (0 for none).
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
