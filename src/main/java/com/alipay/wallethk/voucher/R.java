package com.alipay.wallethk.voucher;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public final class R {

    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static final class layout {
        public static final int activity_upgrade = 453181462;
        public static final int activity_voucher = 453181440;
        public static final int activity_voucher_detail = 453181463;
        public static final int footer_list_view = 453181441;
        public static final int fragment_merchant_list = 453181442;
        public static final int fragment_voucher_coupon_header = 453181443;
        public static final int fragment_voucher_header = 453181444;
        public static final int fragment_voucher_list = 453181445;
        public static final int fragment_voucher_unavailable_list = 453181446;
        public static final int guide_merchant_coupon = 453181447;
        public static final int item_coupon = 453181464;
        public static final int item_coupon_available = 453181448;
        public static final int item_coupon_group = 453181449;
        public static final int item_coupon_unavailable = 453181450;
        public static final int item_government_coupon = 453181451;
        public static final int item_merchant_gift_card = 453181452;
        public static final int item_merchant_info_card = 453181453;
        public static final int item_merchant_member_card = 453181454;
        public static final int item_merchant_more_card = 453181455;
        public static final int merchant_error_page = 453181456;
        public static final int merchant_explorer_layout = 453181457;
        public static final int merchant_footer_list_view = 453181458;
        public static final int voucher_available_error_page = 453181459;
        public static final int voucher_available_no_content_page = 453181460;
        public static final int voucher_error_page = 453181461;
    }

    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static final class dimen {
        public static final int listview_footer_height = 453378048;
        public static final int merchant_item_bg_corner = 453378049;
        public static final int voucher_badge_margin = 453378050;
        public static final int voucher_item_icon_side = 453378051;
    }

    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static final class drawable {
        public static final int bg_action_button_default = 453115932;
        public static final int bg_action_button_disable = 453115933;
        public static final int bg_btn_available = 453115904;
        public static final int bg_btn_available_fill = 453115905;
        public static final int bg_btn_unavailable = 453115906;
        public static final int bg_button_refresh = 453115907;
        public static final int bg_coupon_item_left = 453115908;
        public static final int bg_coupon_item_low = 453115909;
        public static final int bg_coupon_item_right = 453115910;
        public static final int bg_coupon_item_top = 453115911;
        public static final int bg_gov_btn_available = 453115912;
        public static final int bg_gov_btn_unavailable = 453115913;
        public static final int bg_government_coupon_invalid = 453115914;
        public static final int bg_government_coupon_valid = 453115915;
        public static final int bg_tag_expiring = 453115916;
        public static final int bg_tag_new = 453115917;
        public static final int bg_tag_to_start = 453115918;
        public static final int bg_tag_unavailable = 453115919;
        public static final int bg_triangle_up = 453115920;
        public static final int btn_coupon_list_gototop = 453115921;
        public static final int horizontal_divider = 453115922;
        public static final int icon_coupon_default = 453115923;
        public static final int icon_error = 453115924;
        public static final int icon_no_content = 453115925;
        public static final int item_tag_new = 453115926;
        public static final int merchant_available_bg = 453115927;
        public static final int merchant_explore_icon = 453115928;
        public static final int merchant_explore_more = 453115929;
        public static final int merchant_unavailable_bg = 453115930;
        public static final int voucher_load_error_icon = 453115931;
    }

    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static final class color {
        public static final int divider_color = 453312512;
        public static final int item_tip_blue = 453312513;
        public static final int item_tip_gray = 453312514;
        public static final int item_tip_gray_dark = 453312515;
        public static final int item_tip_red = 453312516;
        public static final int merchant_available_icon_bg = 453312517;
        public static final int merchant_blue = 453312518;
        public static final int merchant_mask_bg = 453312519;
        public static final int merchant_name = 453312520;
        public static final int merchant_unavailable_bg = 453312521;
        public static final int text_btn_available_fill_selector = 453312524;
        public static final int text_btn_available_selector = 453312525;
        public static final int text_btn_unavailable = 453312526;
        public static final int text_gov_btn_available_selector = 453312527;
        public static final int voucher_bg = 453312522;
        public static final int white = 453312523;
    }

    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static final class id {
        public static final int ad_banner_view = 453443650;
        public static final int block_bottom = 453443625;
        public static final int block_upper = 453443619;
        public static final int btn_action = 453443651;
        public static final int btn_applicable_store = 453443652;
        public static final int btn_error_page_refresh = 453443647;
        public static final int btn_no_content_page_explore = 453443607;
        public static final int btn_status = 453443629;
        public static final int btn_upgrade = 453443653;
        public static final int btn_use_notice = 453443654;
        public static final int content_page = 453443603;
        public static final int coupon_badge = 453443590;
        public static final int coupon_limit_brief = 453443626;
        public static final int coupon_supply_desc = 453443622;
        public static final int divider_between_bottom_buttons = 453443655;
        public static final int divider_bottom = 453443656;
        public static final int error_page = 453443645;
        public static final int error_page_text = 453443646;
        public static final int footer_end_view_line_left = 453443601;
        public static final int footer_end_view_line_right = 453443602;
        public static final int fragment_container = 453443594;
        public static final int gift_available_tv = 453443639;
        public static final int gift_bg_fl = 453443635;
        public static final int gift_bg_iv = 453443636;
        public static final int gift_date_tv = 453443638;
        public static final int gift_merchant_name_divider = 453443640;
        public static final int gift_merchant_name_tv = 453443641;
        public static final int gift_name = 453443642;
        public static final int gift_name_tv = 453443637;
        public static final int group_desc = 453443633;
        public static final int group_more = 453443632;
        public static final int hk_ad_banner_view_container = 453443592;
        public static final int icon = 453443621;
        public static final int icon_goto_top = 453443618;
        public static final int icon_view = 453443649;
        public static final int item_coupon_available = 453443616;
        public static final int item_data = 453443584;
        public static final int item_data_more_url = 453443585;
        public static final int item_data_type = 453443586;
        public static final int iv_auto_detail = 453443611;
        public static final int iv_bg_gov_coupon = 453443634;
        public static final int iv_triangle = 453443613;
        public static final int limit_details = 453443657;
        public static final int list_end_fail = 453443598;
        public static final int list_end_has_more = 453443597;
        public static final int list_end_has_no_more = 453443599;
        public static final int list_more_default = 453443596;
        public static final int list_more_loading = 453443595;
        public static final int ll_coupon_category_tips = 453443609;
        public static final int ll_merchant_bottom = 453443627;
        public static final int merchant_badge = 453443591;
        public static final int merchant_explore_more_ll = 453443648;
        public static final int merchant_more_icon_iv = 453443644;
        public static final int merchant_more_tv = 453443643;
        public static final int name = 453443624;
        public static final int no_content_page = 453443605;
        public static final int no_content_page_text = 453443606;
        public static final int placeholder_bottom = 453443658;
        public static final int recycler_view = 453443604;
        public static final int render_colors = 453443587;
        public static final int root_container = 453443659;
        public static final int rr_coupon_category_tips = 453443610;
        public static final int rv_coupon_category = 453443608;
        public static final int tag = 453443623;
        public static final int tag_new = 453443631;
        public static final int title_bar = 453443588;
        public static final int tv_coupon_merchant_limit_brief = 453443628;
        public static final int tv_coupon_tab_detail = 453443612;
        public static final int tv_session = 453443614;
        public static final int tv_session_coupon = 453443617;
        public static final int tv_session_new = 453443615;
        public static final int tv_tip = 453443630;
        public static final int upgrade_page = 453443660;
        public static final int validate_period = 453443661;
        public static final int view_end_text_view = 453443600;
        public static final int view_type_flag = 453443620;
        public static final int voucher_segment = 453443589;
        public static final int voucher_view_pager = 453443593;
    }

    @MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
    public static final class string {
        public static final int appcenter_app_dismiss = 453246976;
        public static final int appcenter_app_new_version_tips = 453246977;
        public static final int appcenter_app_update = 453246978;
        public static final int category_more = 453246979;
        public static final int coupon_item_activate_before_payment = 453246980;
        public static final int coupon_list_government_balance = 453246981;
        public static final int coupon_list_government_session = 453246982;
        public static final int coupon_list_government_session_new = 453246983;
        public static final int coupon_list_session = 453246984;
        public static final int coupon_title = 453246985;
        public static final int guide_merchant_msg = 453246991;
        public static final int guide_merchant_title = 453246992;
        public static final int home_list_footer_view_end = 453246993;
        public static final int home_list_footer_view_fail = 453246994;
        public static final int home_list_footer_view_has_more = 453246995;
        public static final int item_btn_detail = 453246996;
        public static final int item_tip_active_days = 453246997;
        public static final int item_tip_active_one_day = 453246998;
        public static final int item_tip_active_one_hour = 453246999;
        public static final int item_tip_expired = 453247000;
        public static final int item_tip_to_start = 453247001;
        public static final int item_tip_used = 453247002;
        public static final int item_tip_valid_date = 453247003;
        public static final int item_tip_valid_gov_date = 453247004;
        public static final int merchant_explore = 453247005;
        public static final int merchant_explore_icon_text = 453247006;
        public static final int merchant_fold = 453247007;
        public static final int merchant_list_footer_view_end = 453247008;
        public static final int merchant_list_footer_view_has_more = 453247009;
        public static final int merchant_pass_new = 453247010;
        public static final int merchant_pass_pre_expire = 453247011;
        public static final int merchant_pass_status_expire = 453247012;
        public static final int merchant_pass_status_used = 453247013;
        public static final int merchant_remain_pass_count = 453247014;
        public static final int merchant_request_error_retry = 453247015;
        public static final int merchant_request_error_tips = 453247016;
        public static final int merchant_tip_no_content_page = 453247017;
        public static final int merchant_tip_no_content_page_for_unavailable = 453247018;
        public static final int merchant_valid_date = 453247019;
        public static final int refresh = 453247020;
        public static final int status_active = 453247021;
        public static final int status_expired = 453247022;
        public static final int status_expiring = 453247023;
        public static final int status_to_active = 453247024;
        public static final int status_to_start = 453247025;
        public static final int status_use = 453247026;
        public static final int status_used = 453247027;
        public static final int tip_error_page = 453247028;
        public static final int tip_no_content_page = 453247029;
        public static final int tip_no_content_page_for_unavailable = 453247030;
        public static final int unavailable_voucher_title = 453247031;
        public static final int validate_period = 453247037;
        public static final int voucher_coupon_title = 453247032;
        public static final int voucher_history = 453247033;
        public static final int voucher_id_empty_tip = 453247034;
        public static final int voucher_merchant_title = 453247035;
        public static final int voucher_title = 453247036;
        public static final int error_message_default = 453246986;
        public static final int error_message_network = 453246987;
        public static final int error_message_network_timeout = 453246988;
        public static final int government_item_btn_disable = 453246989;
        public static final int government_item_btn_enable = 453246990;
    }
}
