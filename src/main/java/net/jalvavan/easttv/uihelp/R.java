package net.jalvavan.easttv.uihelp;

public final class R {

    public static final class string {
        public static final int framework_network_error = 0x7f080040;
    }

    public static final class drawable {
        public static final int framework_ic_default_launcher = 0x7f020053;
    }

    public static final class layout {
        public static final int framework_layout_beam_view_error = 0x7f04001a;
        public static final int framework_layout_beam_view_progress = 0x7f04001b;
    }

    public static final class xml {
        public static final int gxuihelp_file_paths = 0x7f060000;
    }
}
