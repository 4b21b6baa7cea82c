package q.rorbin.verticaltablayout;

public final class R {
    private R() {}

    public static final class attr {
        public static final int indicator_color = 0x7f030120;
        public static final int indicator_corners = 0x7f030121;
        public static final int indicator_gravity = 0x7f030122;
        public static final int indicator_width = 0x7f030123;
        public static final int tab_height = 0x7f030232;
        public static final int tab_margin = 0x7f030233;
        public static final int tab_mode = 0x7f030234;

        private attr() {}
    }

    public static final class color {
        public static final int colorAccent = 0x7f050033;
        public static final int colorPrimary = 0x7f05003e;
        public static final int colorPrimaryDark = 0x7f05003f;

        private color() {}
    }

    public static final class drawable {
        public static final int man_01_none = 0x7f0700e2;
        public static final int man_01_pressed = 0x7f0700e3;
        public static final int man_02_none = 0x7f0700e4;
        public static final int man_02_pressed = 0x7f0700e5;
        public static final int man_03_none = 0x7f0700e6;
        public static final int man_03_pressed = 0x7f0700e7;
        public static final int man_04_none = 0x7f0700e8;
        public static final int man_04_pressed = 0x7f0700e9;

        private drawable() {}
    }

    public static final class id {
        public static final int fill = 0x7f08007f;
        public static final int fixed = 0x7f080084;
        public static final int left = 0x7f0800ff;
        public static final int right = 0x7f08014c;
        public static final int scrollable = 0x7f080160;

        private id() {}
    }

    public static final class layout {
        public static final int item_qtabview = 0x7f0b007c;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0f0027;

        private string() {}
    }

    public static final class styleable {
        public static final int VerticalTabLayout_indicator_color = 0;
        public static final int VerticalTabLayout_indicator_corners = 1;
        public static final int VerticalTabLayout_indicator_gravity = 2;
        public static final int VerticalTabLayout_indicator_width = 3;
        public static final int VerticalTabLayout_tab_height = 4;
        public static final int VerticalTabLayout_tab_margin = 5;
        public static final int VerticalTabLayout_tab_mode = 6;
        public static final int[] VerticalTabLayout = {
                0x7f030120, 0x7f030121, 0x7f030122, 0x7f030123, 0x7f030232, 0x7f030233, 0x7f030234
        };

        private styleable() {}
    }
}
