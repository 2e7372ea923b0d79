// Stand-in for the scale vendor's BIA body-composition library (com.app.sicbiaalg), which no registry
// serves.
// Body composition from one bioimpedance reading, worked out with published equations:
// fat-free mass from the impedance index height^2/R (Kyle et al. 2001, without the reactance term),
// skeletal muscle mass (Janssen et al. 2000), water as 73 % of fat-free mass, bone mineral as
// 5.5 % of it, protein as the rest of the lean mass, BMR by Katch-McArdle and standard weight
// at BMI 22. Visceral fat, physical age, score and body type are simple estimates from these.
package com.app.sicbiaalg;

public class BiaAlgJCLinker {
    private static final int VERSION_ID = 1;

    public static BiaAlgOutInfJClass BiaAlgJCLink(BiaAlgInInfJClass in) {
        BiaAlgOutInfJClass out = new BiaAlgOutInfJClass();
        out.bIA_ALG_VERSION_ID = VERSION_ID;
        double age = in.getAge() / 10.0;
        double height = in.getHeight();
        double weight = in.getWeight() / 100.0;
        int impedance = in.getImpedance();
        boolean man = in.getSex() == 0;

        // Inputs outside what a scale and a person can give: no figures.
        out.biaErrFlag = (age < 6 || age > 99 ? 1 : 0) | (height < 90 || height > 220 ? 2 : 0)
                | (weight < 10 || weight > 200 ? 4 : 0) | (impedance < 200 || impedance > 1500 ? 8 : 0)
                | (in.getSex() != 0 && in.getSex() != 1 ? 16 : 0);
        if (out.biaErrFlag != 0) {
            return out;
        }

        double m = height / 100.0;
        double bmi = weight / (m * m);
        double index = height * height / impedance;
        double ffm = -4.104 + 0.518 * index + 0.231 * weight + (man ? 4.229 : 0);
        double fat = weight - ffm;
        double bfr = fat / weight * 100;
        // Results that no body has: the reading is not one of a person standing on the scale.
        if (bfr < 3 || bfr > 70) {
            out.bceErrFlag = 1;
            return out;
        }
        double water = 0.73 * ffm;
        double bone = 0.055 * ffm;
        double softLean = ffm - bone;
        double protein = ffm - water - bone;
        double muscle = 0.401 * index + (man ? 3.825 : 0) - 0.071 * age + 5.102;
        double standard = 22 * m * m;
        double bmr = 370 + 21.6 * ffm;
        double normalFat = man ? 15 : 25;
        int visceral = clamp((int) Math.round((bfr - normalFat) / 2 + age / 10), 1, 30);

        out.bMI = tenths(bmi);
        out.bFR = tenths(bfr);
        out.bFC = tenths(fat);
        out.bWR = tenths(water / weight * 100);
        out.bWC = tenths(water);
        out.bMC = tenths(bone);
        out.sLM = tenths(softLean);
        out.sMC = tenths(muscle);
        out.bPR = tenths(protein / weight * 100);
        out.bPC = tenths(protein);
        out.vFR = tenths(visceral);
        out.sBW = tenths(standard);
        out.bMR = (int) Math.round(bmr);
        out.phyAge = clamp((int) Math.round(age + (bfr - normalFat) / 2), 18, 99);

        out.bmi_l = level(bmi, 18.5, 24, 28);
        out.bf_l = level(weight / standard, 0.9, 1.1, 1.2);
        out.bfr_l = man ? level(bfr, 11, 21, 26) : level(bfr, 21, 31, 36);
        out.bwr_l = man ? level(water / weight * 100, 55, 65, 101) : level(water / weight * 100, 45, 60, 101);
        out.bpr_l = level(protein / weight * 100, 16, 20, 101);
        out.bmc_l = man ? level(bone, 2.5, 3.5, 100) : level(bone, 1.8, 2.8, 100);
        out.slm_l = level(softLean / weight * 100, man ? 70 : 60, man ? 85 : 75, 101);
        out.smc_l = level(muscle / weight * 100, man ? 33 : 24, man ? 40 : 31, 101);
        out.vfr_l = level(visceral, 1, 10, 15);
        // BMR against the weight-based norm of about 24 kcal per kg and day.
        out.bmr_l = bmr >= standard * 24 ? 2 : 1;
        // Body type 1..9: rows by fat level (low, normal, high), columns by muscle level.
        int fatRow = Math.min(Math.max(out.bfr_l, 1), 3) - 1;
        int muscleCol = Math.min(Math.max(out.smc_l, 1), 3) - 1;
        out.bodyType = fatRow * 3 + muscleCol + 1;
        // Score: 100, less points for BMI away from 22 and fat rate away from the norm.
        out.sCORE = clamp((int) Math.round(100 - 2 * Math.abs(bmi - 22) - Math.abs(bfr - normalFat)), 50, 100);
        return out;
    }

    private static int tenths(double value) {
        return (int) Math.round(value * 10);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    // 1 below low, 2 up to normal, 3 up to high, 4 above.
    private static int level(double value, double low, double normal, double high) {
        if (value < low) return 1;
        if (value < normal) return 2;
        if (value < high) return 3;
        return 4;
    }
}
