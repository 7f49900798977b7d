package com.kd.dynamic.calendar.generator;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_launcher = 2131230965;

        private drawable() {
        }
    }
    
    public static final class string {
        public static final int app_name = 2131820617;

        private string() {
        }
    }
}
