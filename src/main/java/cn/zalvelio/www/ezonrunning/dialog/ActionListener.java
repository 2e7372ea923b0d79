package cn.zalvelio.www.ezonrunning.dialog;

/**
 * 功能：点击回调
 * <p>
 */
public interface ActionListener {
    /**
     * 点击确定
     */
    void onEnter();

    /**
     * 点击取消
     */
    void onCancel();
}
