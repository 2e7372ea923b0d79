// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// A date and time of day as the band counts it.
package com.veepoo.protocol.model.datas;

public class Y {
    // Read directly by the app: a year, d hour, e minute (b month, c day, f second kept beside them).
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;

    /** The current year, as the app passes it where a record carries no year. */
    public static int p() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public void g(int year) {
        a = year;
    }

    public void e(int month) {
        b = month;
    }

    public void b(int day) {
        c = day;
    }

    public void c(int hour) {
        d = hour;
    }

    public void d(int minute) {
        e = minute;
    }

    public void f(int second) {
        f = second;
    }

    /** The month part (what e(int) set). */
    public int e() {
        return b;
    }

    /** "HH:mm" */
    public String b() {
        return String.format(java.util.Locale.US, "%02d:%02d", d, e);
    }

    /** "yyyy-MM-dd" */
    public String c() {
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", a, b, c);
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public String f() {
        return c() + " " + b() + String.format(java.util.Locale.US, ":%02d", f);
    }

    @Override
    public String toString() {
        return f();
    }
}
