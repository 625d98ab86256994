package com.obvovia.testExample;

public class R {
    public static class attr {
    }
    public static class dimen {
        public static int activity_horizontal_margin=0x7f040000;
        public static int activity_vertical_margin=0x7f040001;
    }
    public static class drawable {
        public static int button_03=0x7f020000;
        public static int button_06=0x7f020001;
        public static int game_bg=0x7f020002;
        public static int ic_launcher=0x7f020003;
        public static int icon=0x7f020004;
        public static int index=0x7f020005;
        public static int smloading5=0x7f020006;
    }
    public static class id {
        public static int action_settings=0x7f080003;
        public static int btnBound=0x7f080000;
        public static int btnStartGame=0x7f080002;
        public static int tvMyWallet=0x7f080001;
    }
    public static class layout {
        public static int game_play=0x7f030000;
        public static int game_test=0x7f030001;
        public static int index=0x7f030002;
    }
    public static class menu {
        public static int main=0x7f070000;
    }
    public static class string {
        public static int action_settings=0x7f050001;
        public static int app_name=0x7f050000;
        public static int hello_world=0x7f050002;
    }
    public static class style {
        public static int AppBaseTheme=0x7f060000;
        public static int AppTheme=0x7f060001;
        public static int Theme_MyDialogStyle=0x7f060002;
    }
}
