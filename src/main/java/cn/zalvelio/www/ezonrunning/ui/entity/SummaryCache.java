/*
 * Keeps sport records and step and heart-rate chart data together. The constructor keeps the
 * caller's vector itself, and setSportData replaces that vector's contents in place, so every
 * holder of the reference sees the change.
 */
package cn.zalvelio.www.ezonrunning.ui.entity;

import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataSet;

import java.util.Vector;

public class SummaryCache {
    
    /**
     * 运动记录
     */
    private Vector<SportInfo> sportData = new Vector<SportInfo>();
    /**
     * 步数与心率图表数据
     */
    private StepHrChartDataSet stepHrChartDataSet;

    
    public SummaryCache( Vector<SportInfo> sportData,
            StepHrChartDataSet stepHrChartDataSet) {
        super();
        this.sportData = sportData;
        this.stepHrChartDataSet = stepHrChartDataSet;
    }
    
    public Vector<SportInfo> getSportData() {
        return sportData;
    }

    public StepHrChartDataSet getStepHrChartDataSet() {
        return stepHrChartDataSet;
    }

    public void setSportData(Vector<SportInfo> sportData) {
        // The vector is cleared before the copy, so passing the very vector returned by
        // getSportData leaves it empty. A null argument throws.
        this.sportData.clear();
        this.sportData.addAll(sportData);
    }
    
}
