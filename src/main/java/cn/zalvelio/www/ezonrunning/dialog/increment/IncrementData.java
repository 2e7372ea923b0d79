package cn.zalvelio.www.ezonrunning.dialog.increment;

import java.math.BigDecimal;

/**
 * One row of IncrementMessageDialog: an indicator's name, its new value, and the change from the
 * old value, signed ("+1.5", "-3", "0").
 */
public class IncrementData {
    private final String label;
    private final String oldValue;
    private final String value;

    public IncrementData(String label, String oldValue, String value) {
        this.label = label;
        this.oldValue = oldValue;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getIncrement() {
        try {
            BigDecimal diff = new BigDecimal(value.trim()).subtract(new BigDecimal(oldValue.trim()));
            return (diff.signum() > 0 ? "+" : "") + diff.toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }
}
