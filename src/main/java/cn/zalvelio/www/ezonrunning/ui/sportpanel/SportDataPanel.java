/*
 * Base for live workout panels; its constructor ignores both arguments, and each subclass renders
 * AppSportDataInfo updates in bind.
 */
package cn.zalvelio.www.ezonrunning.ui.sportpanel;

import android.app.Activity;
import android.view.View;

import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;

public abstract class SportDataPanel {

    public SportDataPanel(Activity activity, View root){

    }

    public abstract void bind(AppSportDataInfo sportDataInfo);
}
