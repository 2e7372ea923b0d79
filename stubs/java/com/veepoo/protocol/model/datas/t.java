// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// What the band supports and has switched on: one status per function, and a few numbers.
package com.veepoo.protocol.model.datas;

import com.veepoo.protocol.model.enums.EFunctionStatus;
import java.util.HashMap;
import java.util.Map;

public class t {
    private final Map<Character, EFunctionStatus> status = new HashMap<>();
    private final Map<Character, Integer> values = new HashMap<>();

    public void a(EFunctionStatus s) { status.put('a', s); }
    public void b(EFunctionStatus s) { status.put('b', s); }
    public void c(EFunctionStatus s) { status.put('c', s); }
    public void d(EFunctionStatus s) { status.put('d', s); }
    public void e(EFunctionStatus s) { status.put('e', s); }
    public void f(EFunctionStatus s) { status.put('f', s); }
    public void g(EFunctionStatus s) { status.put('g', s); }
    public void h(EFunctionStatus s) { status.put('h', s); }
    public void i(EFunctionStatus s) { status.put('i', s); }
    public void j(EFunctionStatus s) { status.put('j', s); }
    public void k(EFunctionStatus s) { status.put('k', s); }
    public void l(EFunctionStatus s) { status.put('l', s); }
    public void m(EFunctionStatus s) { status.put('m', s); }
    public void n(EFunctionStatus s) { status.put('n', s); }
    public void o(EFunctionStatus s) { status.put('o', s); }
    public void p(EFunctionStatus s) { status.put('p', s); }
    public void q(EFunctionStatus s) { status.put('q', s); }
    public void r(EFunctionStatus s) { status.put('r', s); }
    public void s(EFunctionStatus s) { status.put('s', s); }
    public void t(EFunctionStatus s) { status.put('t', s); }
    public void u(EFunctionStatus s) { status.put('u', s); }
    public void v(EFunctionStatus s) { status.put('v', s); }
    public void w(EFunctionStatus s) { status.put('w', s); }
    public void x(EFunctionStatus s) { status.put('x', s); }
    public void y(EFunctionStatus s) { status.put('y', s); }
    public void z(EFunctionStatus s) { status.put('z', s); }
    public void A(EFunctionStatus s) { status.put('A', s); }
    public void B(EFunctionStatus s) { status.put('B', s); }
    public void C(EFunctionStatus s) { status.put('C', s); }

    public void a(int v) { values.put('a', v); }
    public void b(int v) { values.put('b', v); }
    public void c(int v) { values.put('c', v); }
    public void d(int v) { values.put('d', v); }
    public void e(int v) { values.put('e', v); }
    public void f(int v) { values.put('f', v); }
    public void g(int v) { values.put('g', v); }

    /** Days of history the band keeps; 0 until the band has reported it. */
    public int F() {
        Integer days = values.get('F');
        return days == null ? 0 : days;
    }

    @Override
    public String toString() {
        return "t{" + status + " " + values + "}";
    }
}
