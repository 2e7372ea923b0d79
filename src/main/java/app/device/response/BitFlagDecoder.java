/*
 * Turns up to eight status bytes into a list of two-digit codes: each byte is split into four
 * 2-bit fields, each non-zero field becomes a code from its byte position and field position, and
 * only codes whose tens part is in validCodes are returned.
 */
package app.device.response;

import java.util.ArrayList;
import java.util.List;

class BitFlagDecoder {
    //合法值集合
    // 十位取整后的有效数字集合
    private int[] validCodes = {11, 12, 13, 14, 21, 22, 23, 33, 34, 42, 52, 63, 64};

    /**
     * 判断数字是否合法
     */
    private boolean isValidCode(int code) {
        int baseCode = code / 10; // 取整十位
        boolean isValid = false;

        for (int i = 0; i < validCodes.length; i++) {
            if (validCodes[i] == baseCode) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * 将一个数值拆分为四个基码
     */
    private int[] expandBits(int value, int index) {
        int base = (index + 1) * 100;//组值 100  200   300   400
        int[] codes = new int[4];
        for (int i = 0; i < codes.length; i++) {
            int mask = extractBits(value, i);
            // For example, value 3 in field 2 of byte 1 gives 200 + 3*10 + 3 = 233. A zero field
            // gives just the base, such as 200, whose tens part 20 is never in validCodes.
            codes[i] = base + (mask == 0 ? 0 : i + 1) * 10 + mask;
        }

        return codes;
    }

    private int extractBits(int value, int bitPosition) {
        int result = 0x00;
        // 每次提取2位(0/1/2/3)
        switch (bitPosition) {
            case 0:
                result = -64;// ...1100 0000
                break;
            case 1:
                result = 0x30;// 0011 0000
                break;
            case 2:
                result = 0x0C;// 0000 1100
                break;
            case 3:
                result = 0x03;// 0000 0011
                break;
        }

        // The shift moves the chosen pair down to bits 0–1, by 6, 4, 2 or 0 for positions 0–3, so
        // for a value in 0–255, 0xC0 at position 0 gives 3.
        return (value & result) >> (6 - bitPosition * 2);
    }


    /**
     * 解析数据，生成所有有效数字
     */
    public int[] decode(int[] data) {
        if (data == null || data.length == 0) {
            return new int[0];
        }
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            int[] rows = expandBits(data[i], i);
            for (int j = 0; j < rows.length; j++) {
                int code = rows[j];
                if (isValidCode(code)) {
                    // Only the byte and field digits are kept and the field value is dropped, so
                    // bits 01, 10 or 11 in field 0 of byte 0 all give 11.
                    list.add(code / 10);//取整十位以上
                }
            }
        }
        if (list.isEmpty()) {
            return new int[0];
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }
}
