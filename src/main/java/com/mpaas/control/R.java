package com.mpaas.control;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int license_tip_illegal = 0x7f0e009a;

        public static final int license_tip_illegal_overdue = 0x7f0e009b;

        public static final int license_tip_illegal_properties = 0x7f0e009c;

        public static final int license_tip_illegal_success = 0x7f0e009d;

        public static final int license_tip_illegal_trial = 0x7f0e009e;

        public static final int license_tip_illegal_version = 0x7f0e009f;

        private string() {
        }
    }

}
