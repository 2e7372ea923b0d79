// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// Which apps the band reminds of: one status per app.
package com.veepoo.protocol.model.datas;

import com.veepoo.protocol.model.enums.EFunctionStatus;
import java.util.HashMap;
import java.util.Map;

public class u extends SocialMsgData {
    private final Map<Character, EFunctionStatus> status = new HashMap<>();

    public void b(EFunctionStatus s) { status.put('b', s); }
    public void e(EFunctionStatus s) { status.put('e', s); }
    public void f(EFunctionStatus s) { status.put('f', s); }
    public void g(EFunctionStatus s) { status.put('g', s); }
    public void h(EFunctionStatus s) { status.put('h', s); }
    public void i(EFunctionStatus s) { status.put('i', s); }
    public void j(EFunctionStatus s) { status.put('j', s); }
    public void k(EFunctionStatus s) { status.put('k', s); }
    public void m(EFunctionStatus s) { status.put('m', s); }
    public void o(EFunctionStatus s) { status.put('o', s); }
    public void p(EFunctionStatus s) { status.put('p', s); }
    public void q(EFunctionStatus s) { status.put('q', s); }

    @Override
    public String toString() {
        return "u{" + status + "}";
    }
}
