/*
 * Base for fragments that can be shared: showPage must be implemented, and getShareBitmap does
 * nothing unless it is overridden.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.utils.OnScreenShotEndListener;

import com.cyrorio.lib.base.ui.base.BaseFragment;

public abstract class BaseShareFragment extends BaseFragment {

    public void getShareBitmap(OnScreenShotEndListener onScreenShotEndListener) {

    }

    public abstract void showPage();
}
