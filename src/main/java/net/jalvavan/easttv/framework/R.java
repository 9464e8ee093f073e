package net.jalvavan.easttv.framework;

public final class R {
    public static final class drawable {
        public static final int framework_ic_default_launcher = 2130837587;
    }

    public static final class layout {
        public static final int framework_layout_beam_view_error = 2130968602;
        public static final int framework_layout_beam_view_progress = 2130968603;
    }

    public static final class string {
        public static final int framework_network_error = 2131230784;
    }
}
