/*
 * Filled once by the static initializer when the class loads: Best_42KM gets 1 and so on up to
 * Best_Long_Metres, which gets 6, so a switch over that enum can branch on small fixed numbers.
 * Any constant not listed keeps the array default 0, which selects no case.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import com.zalvelio.protocbuf.entity.User;

/* Maps UserPerformanceType ordinals to switch case numbers. */
public final class UserPerformanceSwitchMap {
    /**
     * Sized from values().length, so every ordinal has a slot and added constants simply stay 0.
     */
    public static final int[] $SwitchMap$com$ezon$protocbuf$entity$User$UserPerformanceType = new int[User.UserPerformanceType.values().length];

    static {
        $SwitchMap$com$ezon$protocbuf$entity$User$UserPerformanceType[User.UserPerformanceType.Best_42KM.ordinal()] = 1;
        $SwitchMap$com$ezon$protocbuf$entity$User$UserPerformanceType[User.UserPerformanceType.Best_21KM.ordinal()] = 2;
        $SwitchMap$com$ezon$protocbuf$entity$User$UserPerformanceType[User.UserPerformanceType.Best_10KM.ordinal()] = 3;
        $SwitchMap$com$ezon$protocbuf$entity$User$UserPerformanceType[User.UserPerformanceType.Best_5KM.ordinal()] = 4;
        $SwitchMap$com$ezon$protocbuf$entity$User$UserPerformanceType[User.UserPerformanceType.Best_Long_Time.ordinal()] = 5;
        $SwitchMap$com$ezon$protocbuf$entity$User$UserPerformanceType[User.UserPerformanceType.Best_Long_Metres.ordinal()] = 6;
    }
}
