package com.welratra.stickerview;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int flip;
        public static final int remove;
        public static final int zoominout;

        static {
            flip = 2131165349;
            remove = 2131165681;
            zoominout = 2131165946;
        }

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 2131623976;

        private string() {}
    }
}
