/*
 * Maps each sport load change constant's ordinal to a fixed case number from 1 to 5. The lookup
 * happens at run time, so a switch on the enum keeps its cases if the constants are reordered.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import com.zalvelio.protocbuf.entity.Movement;

// Ordinal lookup table for switches over the sport load change enum
public final class SportLoadChangeSwitchMap {
    /**
     * The table is sized from values(), so every constant has a slot; any constant not assigned
     * below keeps 0, which no case uses. Example: lesser maps to 1 whatever its ordinal is.
     */
    public static final int[] $SwitchMap$com$ezon$protocbuf$entity$Movement$SportLoadChange = new int[Movement.SportLoadChange.values().length];

    static {
        $SwitchMap$com$ezon$protocbuf$entity$Movement$SportLoadChange[Movement.SportLoadChange.lesser.ordinal()] = 1;
        $SwitchMap$com$ezon$protocbuf$entity$Movement$SportLoadChange[Movement.SportLoadChange.Fitness.ordinal()] = 2;
        $SwitchMap$com$ezon$protocbuf$entity$Movement$SportLoadChange[Movement.SportLoadChange.Larger.ordinal()] = 3;
        $SwitchMap$com$ezon$protocbuf$entity$Movement$SportLoadChange[Movement.SportLoadChange.UpOrDownIsZero.ordinal()] = 4;
        $SwitchMap$com$ezon$protocbuf$entity$Movement$SportLoadChange[Movement.SportLoadChange.UpEqualDown.ordinal()] = 5;
    }
}
