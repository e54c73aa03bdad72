package com.ss.android.dypay;

public final class R {
    public static final class color {
        public static int dypay_black_161823 = 2131100045;
        public static int dypay_black_161823_opacity_10 = 2131100046;
        public static int dypay_black_161823_opacity_75 = 2131100047;
        public static int dypay_blue_04498D = 2131100048;
        public static int dypay_guide_desc = 2131100049;
        public static int dypay_guide_overlay_bg = 2131100050;
        public static int dypay_guide_title = 2131100051;
        public static int dypay_red_fe2c55 = 2131100052;

        private color() {
        }
    }

    public static final class drawable {
        public static int dypay_bg_dialog = 2131231986;
        public static int dypay_bg_guide_overlay = 2131231987;
        public static int dypay_bg_loading_view = 2131231988;
        public static int dypay_icon_guide_overlay_logo = 2131231989;
        public static int dypay_icon_loading_breathe_default = 2131231990;
        public static int dypay_icon_loading_circle = 2131231991;
        public static int dypay_icon_titlebar_left_arrow = 2131231992;

        private drawable() {
        }
    }

    public static final class id {
        public static int dy_brand_loading_iv_logo = 2131362343;
        public static int dy_brand_loading_message = 2131362344;
        public static int dy_brand_loading_std_view = 2131362345;
        public static int dy_brand_loading_sub_message = 2131362346;
        public static int dy_brand_loading_view_root_layout = 2131362347;
        public static int dy_pay_back_view = 2131362348;
        public static int dy_pay_dialog_title = 2131362349;
        public static int dy_pay_iv_loading = 2131362350;
        public static int dy_pay_loading_view = 2131362351;
        public static int dy_pay_op_cancel = 2131362352;
        public static int dy_pay_op_confirm = 2131362353;
        public static int dy_pay_op_middle_divider = 2131362354;
        public static int dy_pay_op_top_divider = 2131362355;
        public static int dy_pay_titlebar_layout = 2131362356;
        public static int dy_pay_webview = 2131362357;
        public static int dy_pay_webview_title_bar = 2131362358;
        public static int dypay_entrance_root = 2131362359;
        public static int dypay_guide_desc = 2131362360;
        public static int dypay_guide_icon = 2131362361;
        public static int dypay_guide_overlay = 2131362362;
        public static int dypay_guide_title = 2131362363;
        public static int ll_dy_brand_loading = 2131364204;

        private id() {
        }
    }

    public static final class layout {
        public static int dypay_activity_entrance_layout = 2131558886;
        public static int dypay_activity_h5_layout = 2131558887;
        public static int dypay_dialog_layout = 2131558888;
        public static int dypay_loading_view_layout = 2131558889;
        public static int dypay_loading_view_std_layout = 2131558890;
        public static int dypay_view_guide_overlay = 2131558891;
        public static int dypay_view_standard_titlebar_layout = 2131558892;

        private layout() {
        }
    }

    public static final class string {
        public static int dypay_allow = 2131887844;
        public static int dypay_ask_permission_video_capture = 2131887845;
        public static int dypay_being_loaded = 2131887846;
        public static int dypay_cancel = 2131887847;
        public static int dypay_cancel_pay = 2131887848;
        public static int dypay_close_text = 2131887849;
        public static int dypay_continue = 2131887850;
        public static int dypay_deny = 2131887851;
        public static int dypay_download_with_browser = 2131887852;
        public static int dypay_dy_pay = 2131887853;
        public static int dypay_goto_dy_fail = 2131887854;
        public static int dypay_goto_dy_success = 2131887855;
        public static int dypay_not_repeat_the_order = 2131887856;
        public static int dypay_retain_title = 2131887857;
        public static int dypay_system_error = 2131887858;

        private string() {
        }
    }

    public static final class style {
        public static int Dy_Pay_Dialog_Without_Layer = 2131951933;
        public static int Theme_DyPay = 2131952290;
        public static int Theme_DyPay_Translucent = 2131952291;

        private style() {
        }
    }
}
