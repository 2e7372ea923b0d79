// Stand-in for the scale vendor's BIA body-composition library (com.app.sicbiaalg), which no registry
// serves.
// Results of one reading. Masses and rates are in tenths (kg, %), BMI in tenths; BMR (kcal),
// physical age (years), score and the levels are whole numbers. Levels: 1 low, 2 normal, 3 high,
// 4 very high. The fields carry the names the app's Kotlin code reads; the getters serve its Java
// code.
package com.app.sicbiaalg;

public class BiaAlgOutInfJClass {
    public int bIA_ALG_VERSION_ID;
    public int biaErrFlag;
    public int bceErrFlag;
    public int bMI;
    public int bFR;
    public int bFC;
    public int bWR;
    public int bWC;
    public int bMC;
    public int sLM;
    public int sMC;
    public int bPR;
    public int bPC;
    public int vFR;
    public int sBW;
    public int bMR;
    public int phyAge;
    public int sCORE;
    public int bf_l;
    public int bfr_l;
    public int slm_l;
    public int bmc_l;
    public int bwr_l;
    public int bpr_l;
    public int vfr_l;
    public int smc_l;
    public int bmi_l;
    public int bmr_l;
    public int bodyType;

    public int getBIA_ALG_VERSION_ID() {
        return bIA_ALG_VERSION_ID;
    }

    public int getBiaErrFlag() {
        return biaErrFlag;
    }

    public int getBceErrFlag() {
        return bceErrFlag;
    }

    public int getBMI() {
        return bMI;
    }

    public int getBFR() {
        return bFR;
    }

    public int getBFC() {
        return bFC;
    }

    public int getBWR() {
        return bWR;
    }

    public int getBWC() {
        return bWC;
    }

    public int getBMC() {
        return bMC;
    }

    public int getSLM() {
        return sLM;
    }

    public int getSMC() {
        return sMC;
    }

    public int getBPR() {
        return bPR;
    }

    public int getBPC() {
        return bPC;
    }

    public int getVFR() {
        return vFR;
    }

    public int getSBW() {
        return sBW;
    }

    public int getBMR() {
        return bMR;
    }

    public int getPhyAge() {
        return phyAge;
    }

    public int getSCORE() {
        return sCORE;
    }

    public int getBf_l() {
        return bf_l;
    }

    public int getBfr_l() {
        return bfr_l;
    }

    public int getSlm_l() {
        return slm_l;
    }

    public int getBmc_l() {
        return bmc_l;
    }

    public int getBwr_l() {
        return bwr_l;
    }

    public int getBpr_l() {
        return bpr_l;
    }

    public int getVfr_l() {
        return vfr_l;
    }

    public int getSmc_l() {
        return smc_l;
    }

    public int getBmi_l() {
        return bmi_l;
    }

    public int getBmr_l() {
        return bmr_l;
    }

    public int getBodyType() {
        return bodyType;
    }
}
