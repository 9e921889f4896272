package com.pellatro.qipa;

public final class R {
    public static final class anim {
        public static final int alpha_in = 2130968576;
        public static final int alpha_out = 2130968577;
        public static final int sy_loading_animation = 2130968578;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int text_color_hint = 2131034112;
        public static final int text_color_white = 2131034113;
        public static final int text_color_black = 2131034114;
        public static final int app_background_color = 2131034115;
        public static final int text_color_blue = 2131034116;
        public static final int text_color_gray = 2131034117;
        public static final int text_color_red = 2131034118;
        public static final int bgcolor = 2131034119;
        public static final int PopViewDividerColor = 2131034120;
    }
    public static final class drawable {
        public static final int icon = 2130837504;
        public static final int sy_game_back = 2130837505;
        public static final int sy_loading_dialog = 2130837506;
    }
    public static final class id {
        public static final int loading_img = 2131230728;
        public static final int tipTextView = 2131230729;
        public static final int kn_splash_layout = 2131230730;
        public static final int gc_register = 2131230723;
        public static final int gc_login = 2131230724;
        public static final int gc_test = 2131230725;
        public static final int gc_pay = 2131230726;
        public static final int dialog_view = 2131230727;
        public static final int popup_view = 2131230722;
        public static final int download_text = 2131230720;
        public static final int download_percent = 2131230721;
    }
    public static final class layout {
        public static final int downloader_ui = 2130903040;
        public static final int main = 2130903041;
        public static final int sy_loading_dialog = 2130903042;
        public static final int sy_splash = 2130903043;
    }
    public static final class string {
        public static final int sy_tip = 2131099653;
        public static final int sy_content = 2131099654;
        public static final int input_text = 2131099655;
        public static final int submit_text = 2131099656;
        public static final int close_text = 2131099657;
        public static final int sy_tip_update = 2131099658;
        public static final int sy_tip_update_right_now = 2131099659;
        public static final int sy_tip_update_text = 2131099660;
        public static final int sy_request_order = 2131099661;
        public static final int app_name = 2131099662;
        public static final int exitDialog1 = 2131099663;
        public static final int exitDialog2 = 2131099664;
        public static final int exitDialog3 = 2131099665;
        public static final int exitDialog4 = 2131099666;
        public static final int quitTip_1 = 2131099648;
        public static final int quitTip_2 = 2131099649;
        public static final int quitTip_3 = 2131099650;
        public static final int quitTip_4 = 2131099651;
        public static final int click_to_skip = 2131099652;
    }
    public static final class style {
        public static final int myAppTheme = 2131165185;
        public static final int loading_dialog = 2131165184;
    }
}
