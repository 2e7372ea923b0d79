/*
 * Receives either a single step with a time, or a time with a step count.
 */
package cn.zalvelio.www.steplib.core;

public interface StepListener {
    void onStep(long time);
    void onSteps(long time,int steps);
}
