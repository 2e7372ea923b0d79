// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// The alarms read from the band and how the read went.
package com.veepoo.protocol.model.datas;

import com.veepoo.protocol.model.enums.EAalarmStatus;
import java.util.List;

public class b_2 {
    private List<?> alarms;
    private EAalarmStatus status;

    public void a(List<?> alarms) { this.alarms = alarms; }
    public void a(EAalarmStatus status) { this.status = status; }
}
