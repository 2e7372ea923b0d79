/*
 * Turns a level code and a sub-level code, both strings, into display text from string resources.
 * Level "0" is read through the sub-level, any other level through its own code. Unknown codes on
 * either path fall back to com_gen_text438.
 */
package cn.zalvelio.www.ezonrunning.utils;

import cn.zalvelio.www.ezonrunning.common.R;
import com.cyrorio.lib.base.app.LibAppHelper;

/**
 * 等级类型转文案
 **/
public class LevelTextUtils {

    /**
     * 根据等级编号  和  次等级 编号，返回对应的等级的文案
     *
     * @param level 等级
     * @param lv    次等级
     * @return 等级文案
     */
    public static String getLevelText(String level, String lv) {
        // Stays empty only when both codes are "0".
        String levelText = "";
        // A null level throws NullPointerException here; a null lv does so only when level is "0".
        if (level.equals("0")) {
            if (!lv.equals("0")){
                switch (lv) {
                    // Sub-level "1" shares com_gen_text429 with level "1"; sub-levels 2 to 5 have
                    // resources of their own.
                    case "1":
                        levelText = LibAppHelper.getString(R.string.com_gen_text429);
                        break;
                    case "2":
                        levelText = LibAppHelper.getString(R.string.com_gen_text439);
                        break;
                    case "3":
                        levelText = LibAppHelper.getString(R.string.com_gen_text440);
                        break;
                    case "4":
                        levelText = LibAppHelper.getString(R.string.com_gen_text441);
                        break;
                    case "5":
                        levelText = LibAppHelper.getString(R.string.com_gen_text442);
                        break;
                    default:
                        levelText = LibAppHelper.getString(R.string.com_gen_text438);
                        break;
                }
            }
        } else {

            // Codes "1" to "9" each map to one resource; matching is exact, so "01" or " 1" fall
            // to the default.
            switch (level) {
                case "1":
                    levelText = LibAppHelper.getString(R.string.com_gen_text429);
                    break;
                case "2":
                    levelText = LibAppHelper.getString(R.string.com_gen_text430);
                    break;
                case "3":
                    levelText = LibAppHelper.getString(R.string.com_gen_text431);
                    break;
                case "4":
                    levelText = LibAppHelper.getString(R.string.com_gen_text432);
                    break;
                case "5":
                    levelText = LibAppHelper.getString(R.string.com_gen_text433);
                    break;
                case "6":
                    levelText = LibAppHelper.getString(R.string.com_gen_text434);
                    break;
                case "7":
                    levelText = LibAppHelper.getString(R.string.com_gen_text435);
                    break;
                case "8":
                    levelText = LibAppHelper.getString(R.string.com_gen_text436);
                    break;
                case "9":
                    levelText = LibAppHelper.getString(R.string.com_gen_text437);
                    break;
                default:
                    levelText = LibAppHelper.getString(R.string.com_gen_text438);
                    break;
            }
        }

        return levelText;
    }

}
