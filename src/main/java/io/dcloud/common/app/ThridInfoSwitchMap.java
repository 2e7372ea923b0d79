/*
 * Builds a lookup table, indexed by IApp.ConfigProperty.ThridInfo ordinal, that turns each listed
 * constant into a fixed case number from 1 to 10. A switch can then branch on those numbers rather
 * than on ordinals, whose order may differ. The table is filled once, in the static initializer,
 * when the class is first used.
 */
package io.dcloud.common.app;

import io.dcloud.common.DHInterface.IApp;

// Maps ThridInfo ordinals to switch case indexes.
class ThridInfoSwitchMap {
    /**
     * The array is sized to the enum's constant count at run time. Any constant not assigned below
     * keeps 0, which matches none of the numbers 1 to 10.
     */
    static final int[] $SwitchMap$io$dcloud$common$DHInterface$IApp$ConfigProperty$ThridInfo = new int[IApp.ConfigProperty.ThridInfo.values().length];

    static {
        // Each assignment has its own try. A constant missing from the enum at run time throws
        // NoSuchFieldError, which then leaves only that constant's slot at 0 instead of aborting
        // class initialization. For example, if QIHOO were absent, OverrideUrlJsonData would still
        // map to 2.
        try {
            $SwitchMap$io$dcloud$common$DHInterface$IApp$ConfigProperty$ThridInfo[IApp.ConfigProperty.ThridInfo.QIHOO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$dcloud$common$DHInterface$IApp$ConfigProperty$ThridInfo[IApp.ConfigProperty.ThridInfo.OverrideUrlJsonData.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$dcloud$common$DHInterface$IApp$ConfigProperty$ThridInfo[IApp.ConfigProperty.ThridInfo.OverrideResourceJsonData.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$dcloud$common$DHInterface$IApp$ConfigProperty$ThridInfo[IApp.ConfigProperty.ThridInfo.SecondWebviewJsonData.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$dcloud$common$DHInterface$IApp$ConfigProperty$ThridInfo[IApp.ConfigProperty.ThridInfo.LaunchWebviewJsonData.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$dcloud$common$DHInterface$IApp$ConfigProperty$ThridInfo[IApp.ConfigProperty.ThridInfo.TitleNViewJsonData.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$dcloud$common$DHInterface$IApp$ConfigProperty$ThridInfo[IApp.ConfigProperty.ThridInfo.SitemapJsonData.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$dcloud$common$DHInterface$IApp$ConfigProperty$ThridInfo[IApp.ConfigProperty.ThridInfo.URDJsonData.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$dcloud$common$DHInterface$IApp$ConfigProperty$ThridInfo[IApp.ConfigProperty.ThridInfo.DirectPageJsonData.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$dcloud$common$DHInterface$IApp$ConfigProperty$ThridInfo[IApp.ConfigProperty.ThridInfo.Tabbar.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
    }
}
