/*
 * Holds ordinal-to-case tables for two training plan enums, filled once when the class loads.
 * Evaluate_Excellent and Evaluate_Fine map to 1 and 2 in two separate tables with the same
 * contents. The pre-training plan statuses map to 1, 2 and 3.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import com.zalvelio.protocbuf.entity.Trainingplan;

// Ordinal lookup tables for switches over the training plan enums
public final class TrainingPlanSwitchMap {
    /**
     * Each table is sized from its enum's values(), so any constant not assigned in the static
     * block reads as 0.
     */
    public static final int[] $SwitchMap$com$ezon$protocbuf$entity$Trainingplan$EzonEvaluateType = new int[Trainingplan.EzonEvaluateType.values().length];
    public static final int[] $SwitchMap$com$ezon$protocbuf$entity$Trainingplan$EzonEvaluateType$;
    public static final int[] $SwitchMap$com$ezon$protocbuf$entity$Trainingplan$PreTPStatus;

    static {
        $SwitchMap$com$ezon$protocbuf$entity$Trainingplan$EzonEvaluateType[Trainingplan.EzonEvaluateType.Evaluate_Excellent.ordinal()] = 1;
        $SwitchMap$com$ezon$protocbuf$entity$Trainingplan$EzonEvaluateType[Trainingplan.EzonEvaluateType.Evaluate_Fine.ordinal()] = 2;
        $SwitchMap$com$ezon$protocbuf$entity$Trainingplan$EzonEvaluateType$ = new int[Trainingplan.EzonEvaluateType.values().length];
        $SwitchMap$com$ezon$protocbuf$entity$Trainingplan$EzonEvaluateType$[Trainingplan.EzonEvaluateType.Evaluate_Excellent.ordinal()] = 1;
        $SwitchMap$com$ezon$protocbuf$entity$Trainingplan$EzonEvaluateType$[Trainingplan.EzonEvaluateType.Evaluate_Fine.ordinal()] = 2;
        $SwitchMap$com$ezon$protocbuf$entity$Trainingplan$PreTPStatus = new int[Trainingplan.PreTPStatus.values().length];
        // A switch using this table treats challenged_success as case 3; PreTpClickListener
        // compares the status directly instead of using this table.
        $SwitchMap$com$ezon$protocbuf$entity$Trainingplan$PreTPStatus[Trainingplan.PreTPStatus.unchallenged.ordinal()] = 1;
        $SwitchMap$com$ezon$protocbuf$entity$Trainingplan$PreTPStatus[Trainingplan.PreTPStatus.challenging.ordinal()] = 2;
        $SwitchMap$com$ezon$protocbuf$entity$Trainingplan$PreTPStatus[Trainingplan.PreTPStatus.challenged_success.ordinal()] = 3;
    }
}
