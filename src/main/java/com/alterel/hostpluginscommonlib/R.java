package com.alterel.hostpluginscommonlib;

public final class R {
    public static final class attr {
        public static final int rippleDrawableLeft = 2130772425;
        public static final int rippleDrawablePadding = 2130772424;
        public static final int rippleRadius = 2130772423;
        public static final int rippleText = 2130772420;
        public static final int rippleTextColor = 2130772421;
        public static final int rippleTextSize = 2130772422;
        public static final int shared_src = 2130772465;
        public static final int shared_src_id = 2130772466;
        public static final int sharedImageViewStyle = 2130771989;
    }

    public static final class color {
        public static final int ripple_empty = 2131624501;
        public static final int ripple_empty_text_color = 2131624502;
        public static final int ripple_green_normal = 2131624503;
        public static final int ripple_green_pressed = 2131624504;
        public static final int ripple_red_normal = 2131624507;
        public static final int ripple_red_pressed = 2131624508;
        public static final int ripple_white_normal = 2131624509;
        public static final int ripple_white_pressed = 2131624510;
        public static final int text_black = 2131624625;
        public static final int text_white = 2131624636;
    }

    public static final class dimen {
        public static final int ripple_radius = 2131296698;
    }

    public static final class drawable {
        public static final int ripple_button_bg_empty = 2130838746;
        public static final int ripple_button_bg_green = 2130838747;
        public static final int ripple_button_bg_red = 2130838748;
        public static final int ripple_button_bg_white = 2130838749;
    }

    public static final class string {
        public static final int app_name = 2131362217;
    }

    public static final class style {
        public static final int Transparent_Activity = 2131427769;
    }

    public static final class styleable {
        public static final int[] RippleButton = {2130772420, 2130772421, 2130772422, 2130772423, 2130772424, 2130772425};
        public static final int RippleButton_rippleDrawableLeft = 5;
        public static final int RippleButton_rippleDrawablePadding = 4;
        public static final int RippleButton_rippleRadius = 3;
        public static final int RippleButton_rippleText = 0;
        public static final int RippleButton_rippleTextColor = 1;
        public static final int RippleButton_rippleTextSize = 2;
        public static final int[] SharedImageView = {2130772465, 2130772466};
        public static final int SharedImageView_shared_src = 0;
        public static final int SharedImageView_shared_src_id = 1;
    }
}
