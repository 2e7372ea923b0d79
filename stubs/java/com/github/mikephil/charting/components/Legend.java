// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.components.Legend (not served by any registry).
package com.github.mikephil.charting.components;

/** The legend; the stand-in chart draws none, it keeps the switch. */
public class Legend extends ComponentBase {
}
