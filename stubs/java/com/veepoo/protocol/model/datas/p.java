// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// Result of an ECG measurement.
package com.veepoo.protocol.model.datas;

import com.veepoo.protocol.model.enums.EECGResultType;

public class p {
    private EECGResultType source;
    private Y time;
    private int rate;
    private int[] arrhythmias;
    private int b;
    private int[] leadValues;
    private int c;
    private int[] diseases;
    private int d;
    private int max;
    private byte lead;
    private int min;

    public void a(EECGResultType source) { this.source = source; }
    public void a(Y time) { this.time = time; }
    public void a(int rate) { this.rate = rate; }
    public void a(int[] arrhythmias) { this.arrhythmias = arrhythmias; }
    public void b(int value) { this.b = value; }
    public void b(int[] leadValues) { this.leadValues = leadValues; }
    public void c(int value) { this.c = value; }
    public void c(int[] diseases) { this.diseases = diseases; }
    public void d(int value) { this.d = value; }
    public void e(int max) { this.max = max; }
    public void f(byte lead) { this.lead = lead; }
    public void g(int min) { this.min = min; }
}
