/*
 * Keeps the tab entities and the row of text tabs in step, one child view per entity in the same
 * order, so child i always matches entity i. setTabData rebuilds both lists, and both
 * setCurrentTab and taps end in updateTabSelection, which restyles every child. Only a tap reaches
 * the listener; setting the tab from code does not.
 */
package cn.zalvelio.www.ezonrunning.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.zalvelio.www.ezonrunning.view.indicator.listener.CustomTabEntity;
import cn.zalvelio.www.ezonrunning.view.indicator.listener.OnTabSelectListener;

/**
 * A row of tabs, one per entity given to {@link #setTabData}, sharing the width equally. The
 * current tab is shown selected (and with its selected icon); tapping a tab makes it current and
 * tells the listener.
 */
public class CommonTabLayout extends LinearLayout {
    private final List<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Not reset by setTabData, so an index past the new tab count leaves no tab selected.
     */
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        // The old views are removed before new ones are added so the child count matches
        // tabEntities again, which updateTabSelection relies on.
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabEntities.get(i).getTabTitle());
            // The current tab is read at tap time, so tapping it again reports a reselect rather
            // than a select.
            tab.setOnClickListener(v -> {
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            });
            // Width 0 with weight 1 splits the row equally whatever the title lengths.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        updateTabSelection();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            CustomTabEntity entity = tabEntities.get(i);
            // An icon of 0 clears the top drawable, so a tab without icons shows only its title.
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}
