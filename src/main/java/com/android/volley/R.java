package com.android.volley;

public final class R {
    private R() {}

    public static final class color {
        public static final int photo_crop_dim_color;
        public static final int photo_crop_highlight_color;
        public static final int solid_black = 2131034254;

        static {
            photo_crop_dim_color = 2131034238;
            photo_crop_highlight_color = 2131034239;
        }

        private color() {}
    }

    public static final class dimen {
        public static final int photo_crop_stroke_width;
        public static final int photo_crop_width;
        public static final int photo_preview_size = 2131099869;

        static {
            photo_crop_stroke_width = 2131099867;
            photo_crop_width = 2131099868;
        }

        private dimen() {}
    }

    public static final class string {
        public static final int auth_failed;
        public static final int generic_error;
        public static final int generic_server_down;
        public static final int generic_server_timeout;
        public static final int no_internet;
        public static final int no_network_connection;
        public static final int parsing_failed;

        static {
            auth_failed = 2131623978;
            generic_error = 2131624011;
            generic_server_down = 2131624012;
            generic_server_timeout = 2131624013;
            no_internet = 2131624045;
            no_network_connection = 2131624046;
            parsing_failed = 2131624047;
        }

        private string() {}
    }
}
