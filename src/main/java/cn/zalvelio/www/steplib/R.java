package cn.zalvelio.www.steplib;

/**
 * 在这个类中有自动生成的类型和常量。就像是数字和资源值产生新的类。
 * <p>
 * 每次资源更改生成时自动生成这个类 不要修改此文件。
 */
public final class R {
    private R() {
    }

    public static final class string {
        /**
         * Value for string 'app_name'
         */
        public static final int app_name = 2131820644;

        private string() {
        }
    }

    public static final class style {
        /**
         * Name for style 'ezon_dialog_style'
         */
        public static final int ezon_dialog_style = 2131886636;

        private style() {
        }
    }
}
