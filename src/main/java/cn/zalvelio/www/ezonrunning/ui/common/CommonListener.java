package cn.zalvelio.www.ezonrunning.ui.common;

/**
 * Marks a screen that takes the app's common callbacks; MainActivity is the one that does.
 */
public interface CommonListener {
}
