// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.components.Description (not served by any registry).
package com.github.mikephil.charting.components;

/** The description text; the stand-in chart draws none, it keeps the switch. */
public class Description extends ComponentBase {
}
