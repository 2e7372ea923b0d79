/*
 * Maps six User.UserPerformanceType constants to the fixed numbers 1 to 6 through an array indexed
 * by ordinal, so code can switch on stable small integers.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import com.zalvelio.protocbuf.entity.User;

public final class UserPerformanceTypeMap {

    /**
     * Sized to the enum's constant count at class load. Any constant not set below keeps the
     * default 0, which code reading the table must treat as no match.
     */
    public static final int[] $SwitchMap$com$ezon$protocbuf$entity$User$UserPerformanceType = new int[User.UserPerformanceType.values().length];

    static {
        // Indexing by ordinal() means the table is rebuilt from the current enum order whenever
        // the class loads. For example, Best_10KM always reads 3 wherever it sits in the enum.
        $SwitchMap$com$ezon$protocbuf$entity$User$UserPerformanceType[User.UserPerformanceType.Best_42KM.ordinal()] = 1;
        $SwitchMap$com$ezon$protocbuf$entity$User$UserPerformanceType[User.UserPerformanceType.Best_21KM.ordinal()] = 2;
        $SwitchMap$com$ezon$protocbuf$entity$User$UserPerformanceType[User.UserPerformanceType.Best_10KM.ordinal()] = 3;
        $SwitchMap$com$ezon$protocbuf$entity$User$UserPerformanceType[User.UserPerformanceType.Best_5KM.ordinal()] = 4;
        $SwitchMap$com$ezon$protocbuf$entity$User$UserPerformanceType[User.UserPerformanceType.Best_Long_Time.ordinal()] = 5;
        $SwitchMap$com$ezon$protocbuf$entity$User$UserPerformanceType[User.UserPerformanceType.Best_Long_Metres.ordinal()] = 6;
    }

}
