// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// Result of a timed measurement: its span, value and whether it spans days.
package com.veepoo.protocol.model.datas;

public class n {
    private Y start;
    private Y end;
    private int value;
    private boolean multiDay;

    public void a(Y start) { this.start = start; }
    public void b(Y end) { this.end = end; }
    public void a(int value) { this.value = value; }
    public void a(boolean multiDay) { this.multiDay = multiDay; }

    /** Start of the measurement; null until set. */
    public Y a() { return start; }
}
