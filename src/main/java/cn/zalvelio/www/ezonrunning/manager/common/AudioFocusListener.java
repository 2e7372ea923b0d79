package cn.zalvelio.www.ezonrunning.manager.common;

/**
 * 用于接收AudioFocus事件
 */
public interface AudioFocusListener {
    /**
     * 获得焦点时触发
     */
    void onFocusGained();

    /**
     * 失去焦点时触发
     */
    void onFocusLost();
}
