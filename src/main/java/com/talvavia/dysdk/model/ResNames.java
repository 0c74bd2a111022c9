/*
 * Maps bare resource names to their Android resource types, and turns those names into runtime
 * resource ids and string values through the application's Resources. Callers can therefore refer
 * to layouts, drawables, dimensions, colors, strings, styles, xml files, animations and view ids
 * by name instead of through generated R fields. A static table, filled once when the class loads,
 * pairs each name with a type word that getIdentifier accepts. Callers first get the single
 * instance through getInstance with any non-null Context, which records the application context.
 * getResId and getString then combine the name, the table's type and that context's package name
 * in one getIdentifier call. The nested holder classes group the same names by type as constants
 * for callers to pass in.
 */
package com.talvavia.dysdk.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Final, with a private constructor. The only instance lives in the Singleton enum below, so the
 * context recorded by initAppContext is shared by every caller of getInstance. The type table is
 * static and belongs to the class, not to that instance.
 */
public final class ResNames {

    // resource name -> resource type, as used by Resources.getIdentifier
    private static final HashMap<String, String> resTypes = new HashMap<>();

    static {
        // The static initializer runs once, when ResNames is first initialized by the JVM. Both
        // entry paths, the static getInstance and the enum creating its instance, trigger that
        // first, so the table is full before any lookup. The map is private and no shown method
        // writes to it afterwards, so a new resource becomes resolvable only by adding a put here.
        // Keys are exact entry names and values are passed unchanged as the defType of
        // getIdentifier. If the same key were put twice, HashMap would keep the later type.
        resTypes.put("shunbdy_sdk_dialog_share_tips", "layout");
        resTypes.put("shunbdy_sdk_item_payway", "layout");
        // Item layouts use the spelling giftpackage, while the three screen layouts just below
        // spell it giftpackge. Lookups compare names character for character, so each caller must
        // use the spelling registered for that entry.
        resTypes.put("shunbdy_sdk_item_share_giftpackage1", "layout");
        resTypes.put("shunbdy_sdk_item_share_giftpackage3", "layout");
        resTypes.put("shunbdy_sdk_layout_share_giftpackge1", "layout");
        resTypes.put("shunbdy_sdk_layout_share_giftpackge2", "layout");
        resTypes.put("shunbdy_sdk_layout_share_giftpackge3", "layout");
        // The layout names from here on use the prefix shunbdysdk_ with no underscore between
        // shunbdy and sdk. getResType would return null for shunbdy_sdk_activity_pay because only
        // shunbdysdk_activity_pay is registered.
        resTypes.put("shunbdysdk_activity_google_pay", "layout");
        resTypes.put("shunbdysdk_activity_pay", "layout");
        resTypes.put("shunbdysdk_activity_payway", "layout");
        resTypes.put("shunbdysdk_activity_permission", "layout");
        resTypes.put("shunbdysdk_activity_share", "layout");
        resTypes.put("shunbdysdk_activity_user", "layout");
        resTypes.put("shunbdysdk_activity_user_login", "layout");
        resTypes.put("shunbdysdk_dialog_onereg_screenshot", "layout");
        resTypes.put("shunbdysdk_dialog_pprocess", "layout");
        resTypes.put("shunbdysdk_dialog_reg_email", "layout");
        resTypes.put("shunbdysdk_dialog_tips", "layout");
        resTypes.put("shunbdysdk_layout_exit", "layout");
        resTypes.put("shunbdysdk_layout_float", "layout");
        resTypes.put("shunbdysdk_layout_switch_account", "layout");
        resTypes.put("shunbdysdk_layout_user_getback_psw", "layout");
        resTypes.put("shunbdysdk_layout_user_login", "layout");
        resTypes.put("shunbdysdk_layout_user_reg", "layout");
        resTypes.put("shunbdysdk_list_item_login_account", "layout");
        // Drawable entries start here. Many come in groups such as _bg, _normal and _pressed, and
        // each name in a group is registered on its own. Resolving a _bg name gives the id of that
        // one drawable; its _normal and _pressed siblings need their own getResId calls.
        resTypes.put("shunbdy_sdk_btn_blue_bg", "drawable");
        resTypes.put("shunbdy_sdk_btn_blue_bg2", "drawable");
        resTypes.put("shunbdy_sdk_btn_blue_normal", "drawable");
        resTypes.put("shunbdy_sdk_btn_blue_pressed", "drawable");
        resTypes.put("shunbdy_sdk_btn_close2_bg", "drawable");
        resTypes.put("shunbdy_sdk_btn_close3_bg", "drawable");
        resTypes.put("shunbdy_sdk_btn_close3_normal", "drawable");
        resTypes.put("shunbdy_sdk_btn_close3_pressed", "drawable");
        resTypes.put("shunbdy_sdk_btn_close_bg", "drawable");
        resTypes.put("shunbdy_sdk_btn_close_normal", "drawable");
        resTypes.put("shunbdy_sdk_btn_close_pressed", "drawable");
        resTypes.put("shunbdy_sdk_btn_fblike_bg", "drawable");
        resTypes.put("shunbdy_sdk_btn_invite_bg", "drawable");
        resTypes.put("shunbdy_sdk_btn_login_fb_bg", "drawable");
        resTypes.put("shunbdy_sdk_btn_login_fb_normal", "drawable");
        resTypes.put("shunbdy_sdk_btn_login_fb_pressed", "drawable");
        resTypes.put("shunbdy_sdk_btn_orange_bg", "drawable");
        resTypes.put("shunbdy_sdk_btn_orange_normal", "drawable");
        resTypes.put("shunbdy_sdk_btn_orange_pressed", "drawable");
        resTypes.put("shunbdy_sdk_btn_red_bg", "drawable");
        resTypes.put("shunbdy_sdk_btn_red_disable", "drawable");
        resTypes.put("shunbdy_sdk_btn_red_normal", "drawable");
        resTypes.put("shunbdy_sdk_btn_red_pressed", "drawable");
        resTypes.put("shunbdy_sdk_btn_send_bg", "drawable");
        resTypes.put("shunbdy_sdk_btn_share_bg", "drawable");
        resTypes.put("shunbdy_sdk_btn_share_top_left_bg", "drawable");
        resTypes.put("shunbdy_sdk_btn_share_top_middle_bg", "drawable");
        resTypes.put("shunbdy_sdk_btn_share_top_right_bg", "drawable");
        resTypes.put("shunbdy_sdk_cbox_normal_01", "drawable");
        resTypes.put("shunbdy_sdk_cbox_normal_02", "drawable");
        resTypes.put("shunbdy_sdk_cbox_normal_03", "drawable");
        resTypes.put("shunbdy_sdk_cbox_remind_psw", "drawable");
        resTypes.put("shunbdy_sdk_close2_normal", "drawable");
        resTypes.put("shunbdy_sdk_close2_pressed", "drawable");
        resTypes.put("shunbdy_sdk_close_bg", "drawable");
        resTypes.put("shunbdy_sdk_close_normal", "drawable");
        resTypes.put("shunbdy_sdk_close_pressed", "drawable");
        resTypes.put("shunbdy_sdk_dialog_bg1", "drawable");
        resTypes.put("shunbdy_sdk_dialog_onereg_btn_bg", "drawable");
        resTypes.put("shunbdy_sdk_dialog_reg_email_btn_bg_left", "drawable");
        resTypes.put("shunbdy_sdk_dialog_reg_email_btn_bg_right", "drawable");
        resTypes.put("shunbdy_sdk_dialog_share_bg", "drawable");
        resTypes.put("shunbdy_sdk_fail_loadimage", "drawable");
        // Each payment-method image is an ordinary drawable entry. This class gives these names no
        // special handling beyond the type lookup shared by every entry.
        resTypes.put("shunbdy_sdk_googlepay", "drawable");
        resTypes.put("shunbdy_sdk_icon_back", "drawable");
        resTypes.put("shunbdy_sdk_icon_btn_reg_delault", "drawable");
        resTypes.put("shunbdy_sdk_icon_email", "drawable");
        resTypes.put("shunbdy_sdk_icon_floating_1", "drawable");
        resTypes.put("shunbdy_sdk_icon_floating_left", "drawable");
        resTypes.put("shunbdy_sdk_icon_floating_right", "drawable");
        resTypes.put("shunbdy_sdk_icon_invite", "drawable");
        resTypes.put("shunbdy_sdk_icon_praise", "drawable");
        resTypes.put("shunbdy_sdk_icon_reach", "drawable");
        resTypes.put("shunbdy_sdk_icon_reach_no", "drawable");
        // shunbdy_sdk_image_loading and shunbdy_sdk_loading further down are two separate drawable
        // names, and each resolves to its own id.
        resTypes.put("shunbdy_sdk_image_loading", "drawable");
        resTypes.put("shunbdy_sdk_list_item_login_account_bg", "drawable");
        resTypes.put("shunbdy_sdk_list_item_login_account_bg_pressed", "drawable");
        resTypes.put("shunbdy_sdk_list_item_login_account_btn_delete", "drawable");
        resTypes.put("shunbdy_sdk_loading", "drawable");
        resTypes.put("shunbdy_sdk_login_bg", "drawable");
        resTypes.put("shunbdy_sdk_login_bg_imag", "drawable");
        resTypes.put("shunbdy_sdk_login_edit_bg", "drawable");
        resTypes.put("shunbdy_sdk_login_eye_bg", "drawable");
        resTypes.put("shunbdy_sdk_login_eye_normal", "drawable");
        resTypes.put("shunbdy_sdk_login_eye_pressed", "drawable");
        resTypes.put("shunbdy_sdk_login_icon_password", "drawable");
        resTypes.put("shunbdy_sdk_login_icon_select_down_bg", "drawable");
        resTypes.put("shunbdy_sdk_login_icon_select_down_normal", "drawable");
        resTypes.put("shunbdy_sdk_login_icon_select_down_pressed", "drawable");
        resTypes.put("shunbdy_sdk_login_icon_yonghu", "drawable");
        resTypes.put("shunbdy_sdk_login_logo", "drawable");
        resTypes.put("shunbdy_sdk_login_logo2", "drawable");
        resTypes.put("shunbdy_sdk_macard", "drawable");
        resTypes.put("shunbdy_sdk_paypal", "drawable");
        resTypes.put("shunbdy_sdk_pprogress_bg", "drawable");
        resTypes.put("shunbdy_sdk_share_bottom", "drawable");
        resTypes.put("shunbdy_sdk_share_fblike_normal", "drawable");
        resTypes.put("shunbdy_sdk_share_fblike_pressed", "drawable");
        resTypes.put("shunbdy_sdk_share_giftpackage_3_invite_num", "drawable");
        resTypes.put("shunbdy_sdk_share_giftpackage_topline_bg", "drawable");
        resTypes.put("shunbdy_sdk_share_normal", "drawable");
        resTypes.put("shunbdy_sdk_share_pressed", "drawable");
        resTypes.put("shunbdy_sdk_share_top_left_normal", "drawable");
        resTypes.put("shunbdy_sdk_share_top_left_pressed", "drawable");
        resTypes.put("shunbdy_sdk_share_top_middle_normal", "drawable");
        resTypes.put("shunbdy_sdk_share_top_middle_pressed", "drawable");
        resTypes.put("shunbdy_sdk_share_top_right_normal", "drawable");
        resTypes.put("shunbdy_sdk_share_top_right_pressed", "drawable");
        resTypes.put("shunbdy_sdk_zgoldpay", "drawable");
        // Dimension entries. getResId yields an id to pass to Resources.getDimension or
        // getDimensionPixelSize. Numbers in names such as text_size_12 are only part of the entry
        // name; nothing in this class reads them or checks that the stored size matches.
        resTypes.put("shunbdy_sdk_dialog_reg_email_radius", "dimen");
        resTypes.put("shunbdy_sdk_login_btn_height", "dimen");
        resTypes.put("shunbdy_sdk_login_edit_height", "dimen");
        resTypes.put("shunbdy_sdk_login_edit_item_space", "dimen");
        resTypes.put("shunbdy_sdk_login_text_size_12", "dimen");
        resTypes.put("shunbdy_sdk_login_text_size_14", "dimen");
        resTypes.put("shunbdy_sdk_login_text_size_16", "dimen");
        resTypes.put("shunbdy_sdk_login_text_size_18", "dimen");
        resTypes.put("shunbdy_sdk_login_title_size_26", "dimen");
        resTypes.put("shunbdy_sdk_share_giftpackage_bottom_height", "dimen");
        resTypes.put("shunbdy_sdk_share_giftpackage_left_width", "dimen");
        resTypes.put("shunbdy_sdk_share_giftpackage_line_top", "dimen");
        resTypes.put("shunbdy_sdk_share_giftpackage_line_width", "dimen");
        resTypes.put("shunbdy_sdk_share_giftpackage_right_width", "dimen");
        // The plain text_size names are separate entries from the login_text_size names above. For
        // example, shunbdy_sdk_text_size_12 and shunbdy_sdk_login_text_size_12 each resolve to
        // their own dimension id.
        resTypes.put("shunbdy_sdk_text_size_10", "dimen");
        resTypes.put("shunbdy_sdk_text_size_12", "dimen");
        resTypes.put("shunbdy_sdk_text_size_13", "dimen");
        resTypes.put("shunbdy_sdk_text_size_15", "dimen");
        resTypes.put("shunbdy_sdk_text_size_17", "dimen");
        resTypes.put("shunbdy_sdk_text_size_8", "dimen");
        resTypes.put("shunbdy_sdk_text_size_9", "dimen");
        // Color entries. The resolved id goes to a color lookup such as Context.getColor or
        // Resources.getColor. getString returns an empty string for these names because their type
        // is not string.
        resTypes.put("shunbdy_sdk_share_giftpackage_content_bg", "color");
        resTypes.put("shunbdy_sdk_share_giftpackage_line", "color");
        // String entries begin here, and these are the only names getString resolves. For example,
        // getString("shunbdy_sdk_tips_ok") finds that name's entry with type string, asks getResId
        // for its id, and returns the localized text of that resource.
        resTypes.put("shunbdy_sdk_btn_exit_continue_game", "string");
        resTypes.put("shunbdy_sdk_btn_exit_quit_game", "string");
        resTypes.put("shunbdy_sdk_btn_getback_psw_modify", "string");
        resTypes.put("shunbdy_sdk_btn_reg_phone_get_smscode", "string");
        resTypes.put("shunbdy_sdk_btn_switch_account", "string");
        resTypes.put("shunbdy_sdk_btn_switch_account_enter_game", "string");
        resTypes.put("shunbdy_sdk_btn_user_login", "string");
        resTypes.put("shunbdy_sdk_btn_user_login_one_reg", "string");
        resTypes.put("shunbdy_sdk_btn_user_login_phone_reg", "string");
        resTypes.put("shunbdy_sdk_btn_user_login_reg", "string");
        resTypes.put("shunbdy_sdk_btn_user_reg_phone", "string");
        // Registered as a plain string entry, so getString returns its value just like any message
        // text. No shown code treats it differently from the other strings.
        resTypes.put("shunbdy_sdk_facebook_app_id", "string");
        resTypes.put("shunbdy_sdk_getback_psw_title", "string");
        resTypes.put("shunbdy_sdk_google_pay_support_not", "string");
        resTypes.put("shunbdy_sdk_hint_findpsw_account", "string");
        resTypes.put("shunbdy_sdk_hint_findpsw_email", "string");
        resTypes.put("shunbdy_sdk_hint_findpsw_opt_tips", "string");
        resTypes.put("shunbdy_sdk_hint_getback_psw_psw", "string");
        resTypes.put("shunbdy_sdk_hint_getback_psw_username", "string");
        resTypes.put("shunbdy_sdk_hint_reg_phone_email", "string");
        resTypes.put("shunbdy_sdk_hint_reg_phone_password", "string");
        resTypes.put("shunbdy_sdk_hint_reg_phone_re_password", "string");
        resTypes.put("shunbdy_sdk_hint_reg_phone_right_imgcode", "string");
        resTypes.put("shunbdy_sdk_hint_reg_phone_right_smscode", "string");
        resTypes.put("shunbdy_sdk_hint_user_login_password", "string");
        resTypes.put("shunbdy_sdk_hint_user_login_username", "string");
        resTypes.put("shunbdy_sdk_login_title", "string");
        // The BILLING_RESPONSE_RESULT part keeps upper-case letters inside the entry name. Android
        // resource names are case-sensitive, so the matching StringRes constants repeat these
        // capitals exactly. A lower-cased copy of the name would find no table entry.
        resTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE", "string");
        resTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_DEVELOPER_ERROR", "string");
        resTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ERROR", "string");
        resTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED", "string");
        resTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED", "string");
        resTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE", "string");
        resTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_OK", "string");
        resTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE", "string");
        resTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_USER_CANCELED", "string");
        resTypes.put("shunbdy_sdk_msg_buy_support_not_product", "string");
        resTypes.put("shunbdy_sdk_msg_dialog_reg_email", "string");
        resTypes.put("shunbdy_sdk_msg_email_error", "string");
        // The empty_ names are ordinary string entries whose text is looked up like any other.
        // This class does not itself check whether a field is empty.
        resTypes.put("shunbdy_sdk_msg_empty_content", "string");
        resTypes.put("shunbdy_sdk_msg_empty_password", "string");
        resTypes.put("shunbdy_sdk_msg_empty_phone_number", "string");
        resTypes.put("shunbdy_sdk_msg_empty_product_id", "string");
        resTypes.put("shunbdy_sdk_msg_empty_product_list", "string");
        resTypes.put("shunbdy_sdk_msg_empty_verifycode_image", "string");
        resTypes.put("shunbdy_sdk_msg_empty_verifycode_sms", "string");
        resTypes.put("shunbdy_sdk_msg_exception", "string");
        resTypes.put("shunbdy_sdk_msg_fail_connect_pay_service", "string");
        resTypes.put("shunbdy_sdk_msg_fail_consume_product", "string");
        resTypes.put("shunbdy_sdk_msg_fail_get_data", "string");
        resTypes.put("shunbdy_sdk_msg_fail_invite", "string");
        resTypes.put("shunbdy_sdk_msg_fail_invite_cancel", "string");
        resTypes.put("shunbdy_sdk_msg_fail_invite_exception", "string");
        resTypes.put("shunbdy_sdk_msg_fail_load_image", "string");
        resTypes.put("shunbdy_sdk_msg_fail_login", "string");
        resTypes.put("shunbdy_sdk_msg_fail_login_cancel", "string");
        resTypes.put("shunbdy_sdk_msg_fail_login_exception", "string");
        resTypes.put("shunbdy_sdk_msg_fail_modify", "string");
        resTypes.put("shunbdy_sdk_msg_fail_modify_exception", "string");
        // The fail_ and succ_ messages come in separate cancel and exception variants for pay,
        // login, share, invite, modify and reg. Each variant is its own entry with its own id.
        resTypes.put("shunbdy_sdk_msg_fail_pay", "string");
        resTypes.put("shunbdy_sdk_msg_fail_pay_cancel", "string");
        resTypes.put("shunbdy_sdk_msg_fail_pay_exception", "string");
        resTypes.put("shunbdy_sdk_msg_fail_read_config_exception", "string");
        resTypes.put("shunbdy_sdk_msg_fail_reg", "string");
        resTypes.put("shunbdy_sdk_msg_fail_reg_exception", "string");
        resTypes.put("shunbdy_sdk_msg_fail_share", "string");
        resTypes.put("shunbdy_sdk_msg_fail_share_cancel", "string");
        resTypes.put("shunbdy_sdk_msg_fail_share_exception", "string");
        resTypes.put("shunbdy_sdk_msg_get_again", "string");
        resTypes.put("shunbdy_sdk_msg_get_verifycode", "string");
        resTypes.put("shunbdy_sdk_msg_get_verifycode_sms_again", "string");
        resTypes.put("shunbdy_sdk_msg_getback_psw_modifying", "string");
        resTypes.put("shunbdy_sdk_msg_google_pay_item_type_error", "string");
        resTypes.put("shunbdy_sdk_msg_invite_friend_num", "string");
        resTypes.put("shunbdy_sdk_msg_json_exception", "string");
        resTypes.put("shunbdy_sdk_msg_loading", "string");
        resTypes.put("shunbdy_sdk_msg_loading2", "string");
        resTypes.put("shunbdy_sdk_msg_login_password_null", "string");
        resTypes.put("shunbdy_sdk_msg_login_username_null", "string");
        resTypes.put("shunbdy_sdk_msg_logining", "string");
        resTypes.put("shunbdy_sdk_msg_logout_cancel", "string");
        resTypes.put("shunbdy_sdk_msg_logout_fail", "string");
        resTypes.put("shunbdy_sdk_msg_logout_succ", "string");
        resTypes.put("shunbdy_sdk_msg_processing", "string");
        resTypes.put("shunbdy_sdk_msg_reg_phone_get_imgcode", "string");
        resTypes.put("shunbdy_sdk_msg_reging", "string");
        // Permission-related texts are separate string entries. The resolved text depends on the
        // device locale through Context.getString; this class applies no formatting arguments.
        resTypes.put("shunbdy_sdk_msg_request_permission_desc", "string");
        resTypes.put("shunbdy_sdk_msg_request_permission_desc_external_storage", "string");
        resTypes.put("shunbdy_sdk_msg_request_permission_desc_float", "string");
        resTypes.put("shunbdy_sdk_msg_request_permission_fail", "string");
        resTypes.put("shunbdy_sdk_msg_request_permission_fail2", "string");
        resTypes.put("shunbdy_sdk_msg_screenshot", "string");
        resTypes.put("shunbdy_sdk_msg_screenshot_fail", "string");
        resTypes.put("shunbdy_sdk_msg_screenshot_ok", "string");
        resTypes.put("shunbdy_sdk_msg_server_null", "string");
        resTypes.put("shunbdy_sdk_msg_share_support_not", "string");
        resTypes.put("shunbdy_sdk_msg_succ_invite", "string");
        resTypes.put("shunbdy_sdk_msg_succ_modify", "string");
        resTypes.put("shunbdy_sdk_msg_succ_pay", "string");
        resTypes.put("shunbdy_sdk_msg_succ_share", "string");
        resTypes.put("shunbdy_sdk_msg_verifycode_sms_error", "string");
        resTypes.put("shunbdy_sdk_pay_title", "string");
        resTypes.put("shunbdy_sdk_reg_phone_title", "string");
        resTypes.put("shunbdy_sdk_service_connecting", "string");
        resTypes.put("shunbdy_sdk_share_giftpackage_2_share_txt_2", "string");
        resTypes.put("shunbdy_sdk_share_giftpackage_btn_invite", "string");
        resTypes.put("shunbdy_sdk_share_giftpackage_btn_sended", "string");
        resTypes.put("shunbdy_sdk_share_giftpackage_invite_msg_1", "string");
        resTypes.put("shunbdy_sdk_share_giftpackage_title_1", "string");
        resTypes.put("shunbdy_sdk_share_giftpackage_title_2", "string");
        resTypes.put("shunbdy_sdk_share_giftpackage_title_3", "string");
        resTypes.put("shunbdy_sdk_share_msg_remark", "string");
        resTypes.put("shunbdy_sdk_share_msg_share_now", "string");
        resTypes.put("shunbdy_sdk_tips_back", "string");
        resTypes.put("shunbdy_sdk_tips_cancel", "string");
        resTypes.put("shunbdy_sdk_tips_exit", "string");
        resTypes.put("shunbdy_sdk_tips_exit_cancel", "string");
        resTypes.put("shunbdy_sdk_tips_exit_ok", "string");
        // The http_ tip names are plain string entries. Connection handling is not part of this
        // class, which only resolves the text by name.
        resTypes.put("shunbdy_sdk_tips_http_connect_server_not", "string");
        resTypes.put("shunbdy_sdk_tips_http_connect_time_out", "string");
        resTypes.put("shunbdy_sdk_tips_initing", "string");
        resTypes.put("shunbdy_sdk_tips_ok", "string");
        resTypes.put("shunbdy_sdk_tips_request_permission_get", "string");
        resTypes.put("shunbdy_sdk_title_tip", "string");
        resTypes.put("shunbdy_sdk_tv_user_login_auto", "string");
        resTypes.put("shunbdy_sdk_tv_user_login_find_psw", "string");
        resTypes.put("shunbdy_sdk_tv_user_login_remind_psw", "string");
        // The only xml entry. getResId resolves it under the type xml, giving an id usable with
        // Resources.getXml.
        resTypes.put("shunbdy_sdk_file_path", "xml");
        // Style entries. shunbdy_sdk_activity_login is registered only as a style; the login
        // screen layouts use the prefix shunbdysdk_, so getResType("shunbdy_sdk_activity_login")
        // returns style.
        resTypes.put("shunbdy_sdk_activity_login", "style");
        resTypes.put("shunbdy_sdk_anim_activity_login", "style");
        resTypes.put("shunbdy_sdk_dialog_common", "style");
        // View id entries begin here. Because the map holds one type per name, any name used both
        // as a layout and as a view id could be registered for only one of the two. The resolved
        // ids are meant for findViewById on views inflated from the layouts above.
        resTypes.put("shunbdy_activity_root_layout", "id");
        resTypes.put("shunbdy_dialog_root_layout", "id");
        resTypes.put("shunbdy_sdk_dialog_pprocess_tview_msg", "id");
        resTypes.put("shunbdy_sdk_floatview_view_content", "id");
        resTypes.put("shunbdy_sdk_floatview_view_icon", "id");
        resTypes.put("shunbdy_sdk_google_pay_pbar", "id");
        resTypes.put("shunbdy_sdk_google_pay_tview_msg", "id");
        resTypes.put("shunbdy_sdk_list_item_login_account_tview_name", "id");
        resTypes.put("shunbdy_sdk_list_item_login_account_view_delete", "id");
        resTypes.put("shunbdy_sdk_pay_tview_back", "id");
        resTypes.put("shunbdy_sdk_pay_tview_cancel", "id");
        resTypes.put("shunbdy_sdk_pay_tview_msg", "id");
        resTypes.put("shunbdy_sdk_pay_tview_title", "id");
        resTypes.put("shunbdy_sdk_pay_view_head", "id");
        resTypes.put("shunbdy_sdk_pay_webview", "id");
        resTypes.put("shunbdy_sdk_payway_close", "id");
        resTypes.put("shunbdy_sdk_payway_gridview", "id");
        resTypes.put("shunbdy_sdk_payway_gridview_item_iview_icon", "id");
        resTypes.put("shunbdy_sdk_payway_iview_logo", "id");
        resTypes.put("shunbdy_sdk_payway_tview_tips", "id");
        resTypes.put("shunbdy_sdk_permission_btn_toshow", "id");
        resTypes.put("shunbdy_sdk_permission_tview_msg", "id");
        resTypes.put("shunbdy_sdk_reg_email_btn_enter", "id");
        resTypes.put("shunbdy_sdk_reg_email_btn_reg", "id");
        // This root-layout id is distinct from the activity, dialog and view root-layout ids
        // registered nearby. Each of the four resolves separately.
        resTypes.put("shunbdy_sdk_root_layout", "id");
        resTypes.put("shunbdy_sdk_screenshot_btn_screenshot", "id");
        resTypes.put("shunbdy_sdk_screenshot_tview_content", "id");
        resTypes.put("shunbdy_sdk_share_1_bottom", "id");
        resTypes.put("shunbdy_sdk_share_1_fb_likeview", "id");
        resTypes.put("shunbdy_sdk_share_1_listview", "id");
        resTypes.put("shunbdy_sdk_share_1_tview_remark", "id");
        resTypes.put("shunbdy_sdk_share_2_bottom", "id");
        resTypes.put("shunbdy_sdk_share_2_btn_share", "id");
        resTypes.put("shunbdy_sdk_share_2_iview", "id");
        resTypes.put("shunbdy_sdk_share_2_tview_remark", "id");
        resTypes.put("shunbdy_sdk_share_3_bottom", "id");
        resTypes.put("shunbdy_sdk_share_3_listview", "id");
        resTypes.put("shunbdy_sdk_share_3_rightview", "id");
        resTypes.put("shunbdy_sdk_share_3_tview_invite_progress", "id");
        resTypes.put("shunbdy_sdk_share_3_tview_remark", "id");
        resTypes.put("shunbdy_sdk_share_btn_close", "id");
        resTypes.put("shunbdy_sdk_share_giftpackage_1_item_iview_icon", "id");
        resTypes.put("shunbdy_sdk_share_giftpackage_1_item_iview_status", "id");
        resTypes.put("shunbdy_sdk_share_giftpackage_1_item_tview_content", "id");
        resTypes.put("shunbdy_sdk_share_giftpackage_1_item_tview_title", "id");
        resTypes.put("shunbdy_sdk_share_giftpackage_3_item_btn_invite", "id");
        resTypes.put("shunbdy_sdk_share_giftpackage_3_item_iview_icon", "id");
        resTypes.put("shunbdy_sdk_share_giftpackage_3_item_tview_content", "id");
        resTypes.put("shunbdy_sdk_share_giftpackage_3_item_tview_title", "id");
        resTypes.put("shunbdy_sdk_share_layout_giftpackage_1", "id");
        resTypes.put("shunbdy_sdk_share_layout_giftpackage_2", "id");
        resTypes.put("shunbdy_sdk_share_layout_giftpackage_3", "id");
        resTypes.put("shunbdy_sdk_share_tview_tab1", "id");
        resTypes.put("shunbdy_sdk_share_tview_tab2", "id");
        resTypes.put("shunbdy_sdk_share_tview_tab3", "id");
        resTypes.put("shunbdy_sdk_sharetips_iview_close", "id");
        resTypes.put("shunbdy_sdk_sharetips_tview_content", "id");
        resTypes.put("shunbdy_sdk_sharetips_tview_title", "id");
        resTypes.put("shunbdy_sdk_switch_account_btn_enter_game", "id");
        resTypes.put("shunbdy_sdk_switch_account_btn_switch_account", "id");
        resTypes.put("shunbdy_sdk_switch_account_iview_close", "id");
        // The entry name ends in camel case, accountInfo. The IdRes constant keeps that spelling
        // in its value, since getIdentifier compares names exactly.
        resTypes.put("shunbdy_sdk_switch_account_tview_accountInfo", "id");
        resTypes.put("shunbdy_sdk_tips_btn_ok", "id");
        resTypes.put("shunbdy_sdk_tips_tview_content", "id");
        resTypes.put("shunbdy_sdk_tips_tview_title", "id");
        resTypes.put("shunbdy_sdk_user_center_iview_loading", "id");
        resTypes.put("shunbdy_sdk_user_center_view_loading", "id");
        resTypes.put("shunbdy_sdk_user_exit", "id");
        resTypes.put("shunbdy_sdk_user_exit_btn_continue_game", "id");
        resTypes.put("shunbdy_sdk_user_exit_btn_quit", "id");
        resTypes.put("shunbdy_sdk_user_findpsw_btn_ok", "id");
        resTypes.put("shunbdy_sdk_user_findpsw_edit_email", "id");
        resTypes.put("shunbdy_sdk_user_findpsw_root", "id");
        resTypes.put("shunbdy_sdk_user_findpsw_username", "id");
        resTypes.put("shunbdy_sdk_user_findpsw_view_back", "id");
        // Mixed-case entry name, fbLogin. A caller must pass it with this capitalization for the
        // table lookup and getIdentifier to match.
        resTypes.put("shunbdy_sdk_user_login_btn_fbLogin", "id");
        resTypes.put("shunbdy_sdk_user_login_btn_login", "id");
        resTypes.put("shunbdy_sdk_user_login_cbox_auto_login", "id");
        resTypes.put("shunbdy_sdk_user_login_cbox_psw", "id");
        resTypes.put("shunbdy_sdk_user_login_edit_password", "id");
        resTypes.put("shunbdy_sdk_user_login_edit_username", "id");
        resTypes.put("shunbdy_sdk_user_login_iview_select_account", "id");
        resTypes.put("shunbdy_sdk_user_login_root", "id");
        resTypes.put("shunbdy_sdk_user_login_tview_auto_login", "id");
        resTypes.put("shunbdy_sdk_user_login_tview_reg", "id");
        resTypes.put("shunbdy_sdk_user_login_tview_remind_psw", "id");
        resTypes.put("shunbdy_sdk_user_login_view_findpsw", "id");
        resTypes.put("shunbdy_sdk_user_login_view_select_account", "id");
        // oneReg and, two entries below, smsVerifycode keep inner capitals. Their IdRes constants
        // hold the same spelling, because a lower-case variant would match no key.
        resTypes.put("shunbdy_sdk_user_reg_phone_btn_oneReg", "id");
        resTypes.put("shunbdy_sdk_user_reg_phone_btn_reg", "id");
        resTypes.put("shunbdy_sdk_user_reg_phone_btn_smsVerifycode", "id");
        resTypes.put("shunbdy_sdk_user_reg_phone_edit_email", "id");
        resTypes.put("shunbdy_sdk_user_reg_phone_edit_imagecode", "id");
        resTypes.put("shunbdy_sdk_user_reg_phone_edit_password", "id");
        resTypes.put("shunbdy_sdk_user_reg_phone_edit_re_password", "id");
        resTypes.put("shunbdy_sdk_user_reg_phone_edit_smscode", "id");
        resTypes.put("shunbdy_sdk_user_reg_phone_edit_username", "id");
        resTypes.put("shunbdy_sdk_user_reg_phone_iview_get_imagecode", "id");
        resTypes.put("shunbdy_sdk_user_reg_phone_root", "id");
        resTypes.put("shunbdy_sdk_user_reg_phone_tview_get_imagecode", "id");
        resTypes.put("shunbdy_sdk_user_reg_phone_view_back", "id");
        resTypes.put("shunbdy_sdk_user_reg_phone_view_eye", "id");
        resTypes.put("shunbdy_sdk_user_switch_account_root", "id");
        resTypes.put("shunbdy_sdk_user_webview_center", "id");
        resTypes.put("shunbdy_view_root_layout", "id");
        // Animation entries. The variants ending in 0 are separate resources with their own ids.
        // Resolved ids fit calls such as Activity.overridePendingTransition, which takes an enter
        // id and an exit id.
        resTypes.put("shunbdy_sdk_anim_activity_enter_left", "anim");
        resTypes.put("shunbdy_sdk_anim_activity_enter_left0", "anim");
        resTypes.put("shunbdy_sdk_anim_activity_enter_right", "anim");
        resTypes.put("shunbdy_sdk_anim_activity_enter_right0", "anim");
        resTypes.put("shunbdy_sdk_anim_activity_out_left", "anim");
        resTypes.put("shunbdy_sdk_anim_activity_out_left0", "anim");
        resTypes.put("shunbdy_sdk_anim_activity_out_right", "anim");
        resTypes.put("shunbdy_sdk_anim_activity_out_right0", "anim");
    }

    /**
     * The application context recorded by the first usable initAppContext call and used by every
     * later lookup. Keeping the application context, rather than the Context passed in, stops the
     * singleton from holding on to an Activity after that Activity is destroyed. While it is null,
     * getResId returns 0 and getString returns an empty string.
     */
    private Context appContext;

    /**
     * Private, so the Singleton enum is the only place an instance is created. The constructor
     * sets nothing; appContext starts as null and is filled by initAppContext.
     */
    private ResNames() {
    }

    /**
     * Throws on a null Context on every call, even after a context has been recorded, so
     * getInstance(null) always fails. Only the first call whose getApplicationContext result is
     * non-null stores it; later calls leave it unchanged. For example, getInstance(activityA)
     * followed by getInstance(serviceB) keeps activityA's application context.
     */
    private void initAppContext(Context context) {
        if (context == null)
            throw new NullPointerException("context is null");
        // If getApplicationContext returns null, appContext stays null and the next getInstance
        // call tries again with whatever Context it receives.
        if (appContext == null)
            appContext = context.getApplicationContext();
    }

    /**
     * Enum-held singleton. The JVM creates INSTANCE, and with it the single ResNames, once, when
     * Singleton is first used; that first use happens inside the first call to the static
     * getInstance. Class initialization makes that creation happen exactly once even when several
     * threads call at the same time.
     */
    private enum Singleton {
        INSTANCE;

        /**
         * The one ResNames object. It is never reassigned, so every caller shares its appContext.
         */
        private ResNames singleton = new ResNames();

        /**
         * Offers the caller's Context to initAppContext before handing back the instance, so the
         * instance is returned only after a non-null Context has been passed in. The call itself
         * can still leave appContext null if no application context is available.
         */
        public ResNames getInstance(Context context) {
            singleton.initAppContext(context);
            return singleton;
        }

    }

    /**
     * Public entry point. Every call passes its Context through to initAppContext, so callers must
     * supply a non-null Context each time, even though only the first usable one is kept.
     */
    public static ResNames getInstance(Context context) {
        return Singleton.INSTANCE.getInstance(context);
    }

    /**
     * A direct table lookup. It returns the type word registered for the exact name, or null when
     * the name is missing; HashMap also answers null for a null key. For example,
     * getResType("shunbdy_sdk_text_size_9") returns "dimen", while
     * getResType("shunbdy_sdk_text_size_11") returns null because that name is not registered.
     */
    public final String getResType(String resName) {
        return resTypes.get(resName);
    }

    /**
     * Builds one Resources.getIdentifier call from three parts: the name, its type from the table,
     * and the package name of the stored application context. Lookups therefore search the host
     * application's package, where the resources must be present under these names. Returns 0 when
     * no context is stored; getIdentifier itself returns 0 when no matching resource exists. For
     * example, getResId("shunbdy_sdk_tips_btn_ok") asks for an id-type resource of that name. A
     * name missing from the table passes null as the type.
     */
    public int getResId(String resName) {
        return appContext == null ? 0 : appContext.getResources().getIdentifier(resName, getResType(resName), appContext.getPackageName());
    }

    // Only names registered with type "string" are resolved; anything else yields ""
    public String getString(String resName) {
        // With no stored context nothing can be resolved. This path returns an empty string, not
        // null.
        if (appContext == null)
            return "";
        Map.Entry<String, String> entry;
        // Walks the table entries until one has a key equal to resName and the type string.
        // Because keys are unique, the outcome is the same as checking whether getResType(resName)
        // equals "string". resName is compared with equals on each entry key, so a null resName
        // matches no entry and falls through to the empty result.
        for (Iterator<Map.Entry<String, String>> iterator = resTypes.entrySet().iterator(); iterator.hasNext(); ) {
            entry = iterator.next();
            // The type test keeps Context.getString from being called with the id of a layout,
            // drawable or view id of the same name. For example,
            // getString("shunbdy_sdk_login_logo") reaches that name's drawable entry, fails the
            // test, and the method ends with an empty string. If a string entry is registered but
            // the app has no such resource, getResId gives 0 and Context.getString throws
            // Resources.NotFoundException.
            if ("string".equals(entry.getValue()) && entry.getKey().equals(resName))
                return appContext.getString(getResId(resName));
        }
        // Reached when the name has no table entry or is registered under a type other than
        // string.
        return "";
    }

    /**
     * Names of the layout entries, for callers to pass to getResId. The values keep the exact
     * spelling of the table keys, including both the shunbdy_sdk_ and shunbdysdk_ prefixes. No
     * method of this class reads these constants; a constant resolves only if its string also has
     * an entry in the table.
     */
    public static final class LayoutRes {
        public static final String SHUNBDY_SDK_DIALOG_SHARE_TIPS = "shunbdy_sdk_dialog_share_tips";
        public static final String SHUNBDY_SDK_ITEM_PAYWAY = "shunbdy_sdk_item_payway";
        public static final String SHUNBDY_SDK_ITEM_SHARE_GIFTPACKAGE1 = "shunbdy_sdk_item_share_giftpackage1";
        public static final String SHUNBDY_SDK_ITEM_SHARE_GIFTPACKAGE3 = "shunbdy_sdk_item_share_giftpackage3";
        /**
         * The value spells giftpackge, matching the registered layout key. The item layouts above
         * it spell giftpackage, and each constant must keep its own spelling to find its entry.
         */
        public static final String SHUNBDY_SDK_LAYOUT_SHARE_GIFTPACKGE1 = "shunbdy_sdk_layout_share_giftpackge1";
        public static final String SHUNBDY_SDK_LAYOUT_SHARE_GIFTPACKGE2 = "shunbdy_sdk_layout_share_giftpackge2";
        public static final String SHUNBDY_SDK_LAYOUT_SHARE_GIFTPACKGE3 = "shunbdy_sdk_layout_share_giftpackge3";
        public static final String SHUNBDYSDK_ACTIVITY_GOOGLE_PAY = "shunbdysdk_activity_google_pay";
        public static final String SHUNBDYSDK_ACTIVITY_PAY = "shunbdysdk_activity_pay";
        public static final String SHUNBDYSDK_ACTIVITY_PAYWAY = "shunbdysdk_activity_payway";
        public static final String SHUNBDYSDK_ACTIVITY_PERMISSION = "shunbdysdk_activity_permission";
        public static final String SHUNBDYSDK_ACTIVITY_SHARE = "shunbdysdk_activity_share";
        public static final String SHUNBDYSDK_ACTIVITY_USER = "shunbdysdk_activity_user";
        public static final String SHUNBDYSDK_ACTIVITY_USER_LOGIN = "shunbdysdk_activity_user_login";
        public static final String SHUNBDYSDK_DIALOG_ONEREG_SCREENSHOT = "shunbdysdk_dialog_onereg_screenshot";
        public static final String SHUNBDYSDK_DIALOG_PPROCESS = "shunbdysdk_dialog_pprocess";
        public static final String SHUNBDYSDK_DIALOG_REG_EMAIL = "shunbdysdk_dialog_reg_email";
        public static final String SHUNBDYSDK_DIALOG_TIPS = "shunbdysdk_dialog_tips";
        public static final String SHUNBDYSDK_LAYOUT_EXIT = "shunbdysdk_layout_exit";
        public static final String SHUNBDYSDK_LAYOUT_FLOAT = "shunbdysdk_layout_float";
        public static final String SHUNBDYSDK_LAYOUT_SWITCH_ACCOUNT = "shunbdysdk_layout_switch_account";
        public static final String SHUNBDYSDK_LAYOUT_USER_GETBACK_PSW = "shunbdysdk_layout_user_getback_psw";
        public static final String SHUNBDYSDK_LAYOUT_USER_LOGIN = "shunbdysdk_layout_user_login";
        public static final String SHUNBDYSDK_LAYOUT_USER_REG = "shunbdysdk_layout_user_reg";
        public static final String SHUNBDYSDK_LIST_ITEM_LOGIN_ACCOUNT = "shunbdysdk_list_item_login_account";
    }

    /**
     * Names of the drawable entries. Changing a value here without changing the matching table key
     * would make getResType return null for the new spelling.
     */
    public static final class DrawableRes {
        public static final String SHUNBDY_SDK_BTN_BLUE_BG = "shunbdy_sdk_btn_blue_bg";
        public static final String SHUNBDY_SDK_BTN_BLUE_BG2 = "shunbdy_sdk_btn_blue_bg2";
        public static final String SHUNBDY_SDK_BTN_BLUE_NORMAL = "shunbdy_sdk_btn_blue_normal";
        public static final String SHUNBDY_SDK_BTN_BLUE_PRESSED = "shunbdy_sdk_btn_blue_pressed";
        public static final String SHUNBDY_SDK_BTN_CLOSE2_BG = "shunbdy_sdk_btn_close2_bg";
        public static final String SHUNBDY_SDK_BTN_CLOSE3_BG = "shunbdy_sdk_btn_close3_bg";
        public static final String SHUNBDY_SDK_BTN_CLOSE3_NORMAL = "shunbdy_sdk_btn_close3_normal";
        public static final String SHUNBDY_SDK_BTN_CLOSE3_PRESSED = "shunbdy_sdk_btn_close3_pressed";
        public static final String SHUNBDY_SDK_BTN_CLOSE_BG = "shunbdy_sdk_btn_close_bg";
        public static final String SHUNBDY_SDK_BTN_CLOSE_NORMAL = "shunbdy_sdk_btn_close_normal";
        public static final String SHUNBDY_SDK_BTN_CLOSE_PRESSED = "shunbdy_sdk_btn_close_pressed";
        public static final String SHUNBDY_SDK_BTN_FBLIKE_BG = "shunbdy_sdk_btn_fblike_bg";
        public static final String SHUNBDY_SDK_BTN_INVITE_BG = "shunbdy_sdk_btn_invite_bg";
        public static final String SHUNBDY_SDK_BTN_LOGIN_FB_BG = "shunbdy_sdk_btn_login_fb_bg";
        public static final String SHUNBDY_SDK_BTN_LOGIN_FB_NORMAL = "shunbdy_sdk_btn_login_fb_normal";
        public static final String SHUNBDY_SDK_BTN_LOGIN_FB_PRESSED = "shunbdy_sdk_btn_login_fb_pressed";
        public static final String SHUNBDY_SDK_BTN_ORANGE_BG = "shunbdy_sdk_btn_orange_bg";
        public static final String SHUNBDY_SDK_BTN_ORANGE_NORMAL = "shunbdy_sdk_btn_orange_normal";
        public static final String SHUNBDY_SDK_BTN_ORANGE_PRESSED = "shunbdy_sdk_btn_orange_pressed";
        public static final String SHUNBDY_SDK_BTN_RED_BG = "shunbdy_sdk_btn_red_bg";
        public static final String SHUNBDY_SDK_BTN_RED_DISABLE = "shunbdy_sdk_btn_red_disable";
        public static final String SHUNBDY_SDK_BTN_RED_NORMAL = "shunbdy_sdk_btn_red_normal";
        public static final String SHUNBDY_SDK_BTN_RED_PRESSED = "shunbdy_sdk_btn_red_pressed";
        public static final String SHUNBDY_SDK_BTN_SEND_BG = "shunbdy_sdk_btn_send_bg";
        public static final String SHUNBDY_SDK_BTN_SHARE_BG = "shunbdy_sdk_btn_share_bg";
        public static final String SHUNBDY_SDK_BTN_SHARE_TOP_LEFT_BG = "shunbdy_sdk_btn_share_top_left_bg";
        public static final String SHUNBDY_SDK_BTN_SHARE_TOP_MIDDLE_BG = "shunbdy_sdk_btn_share_top_middle_bg";
        public static final String SHUNBDY_SDK_BTN_SHARE_TOP_RIGHT_BG = "shunbdy_sdk_btn_share_top_right_bg";
        public static final String SHUNBDY_SDK_CBOX_NORMAL_01 = "shunbdy_sdk_cbox_normal_01";
        public static final String SHUNBDY_SDK_CBOX_NORMAL_02 = "shunbdy_sdk_cbox_normal_02";
        public static final String SHUNBDY_SDK_CBOX_NORMAL_03 = "shunbdy_sdk_cbox_normal_03";
        public static final String SHUNBDY_SDK_CBOX_REMIND_PSW = "shunbdy_sdk_cbox_remind_psw";
        public static final String SHUNBDY_SDK_CLOSE2_NORMAL = "shunbdy_sdk_close2_normal";
        public static final String SHUNBDY_SDK_CLOSE2_PRESSED = "shunbdy_sdk_close2_pressed";
        public static final String SHUNBDY_SDK_CLOSE_BG = "shunbdy_sdk_close_bg";
        public static final String SHUNBDY_SDK_CLOSE_NORMAL = "shunbdy_sdk_close_normal";
        public static final String SHUNBDY_SDK_CLOSE_PRESSED = "shunbdy_sdk_close_pressed";
        public static final String SHUNBDY_SDK_DIALOG_BG1 = "shunbdy_sdk_dialog_bg1";
        public static final String SHUNBDY_SDK_DIALOG_ONEREG_BTN_BG = "shunbdy_sdk_dialog_onereg_btn_bg";
        public static final String SHUNBDY_SDK_DIALOG_REG_EMAIL_BTN_BG_LEFT = "shunbdy_sdk_dialog_reg_email_btn_bg_left";
        public static final String SHUNBDY_SDK_DIALOG_REG_EMAIL_BTN_BG_RIGHT = "shunbdy_sdk_dialog_reg_email_btn_bg_right";
        public static final String SHUNBDY_SDK_DIALOG_SHARE_BG = "shunbdy_sdk_dialog_share_bg";
        public static final String SHUNBDY_SDK_FAIL_LOADIMAGE = "shunbdy_sdk_fail_loadimage";
        public static final String SHUNBDY_SDK_GOOGLEPAY = "shunbdy_sdk_googlepay";
        public static final String SHUNBDY_SDK_ICON_BACK = "shunbdy_sdk_icon_back";
        /**
         * The value is kept exactly as registered, delault included, because lookups compare names
         * character for character.
         */
        public static final String SHUNBDY_SDK_ICON_BTN_REG_DELAULT = "shunbdy_sdk_icon_btn_reg_delault";
        public static final String SHUNBDY_SDK_ICON_EMAIL = "shunbdy_sdk_icon_email";
        public static final String SHUNBDY_SDK_ICON_FLOATING_1 = "shunbdy_sdk_icon_floating_1";
        public static final String SHUNBDY_SDK_ICON_FLOATING_LEFT = "shunbdy_sdk_icon_floating_left";
        public static final String SHUNBDY_SDK_ICON_FLOATING_RIGHT = "shunbdy_sdk_icon_floating_right";
        public static final String SHUNBDY_SDK_ICON_INVITE = "shunbdy_sdk_icon_invite";
        public static final String SHUNBDY_SDK_ICON_PRAISE = "shunbdy_sdk_icon_praise";
        public static final String SHUNBDY_SDK_ICON_REACH = "shunbdy_sdk_icon_reach";
        public static final String SHUNBDY_SDK_ICON_REACH_NO = "shunbdy_sdk_icon_reach_no";
        public static final String SHUNBDY_SDK_IMAGE_LOADING = "shunbdy_sdk_image_loading";
        public static final String SHUNBDY_SDK_LIST_ITEM_LOGIN_ACCOUNT_BG = "shunbdy_sdk_list_item_login_account_bg";
        public static final String SHUNBDY_SDK_LIST_ITEM_LOGIN_ACCOUNT_BG_PRESSED = "shunbdy_sdk_list_item_login_account_bg_pressed";
        public static final String SHUNBDY_SDK_LIST_ITEM_LOGIN_ACCOUNT_BTN_DELETE = "shunbdy_sdk_list_item_login_account_btn_delete";
        public static final String SHUNBDY_SDK_LOADING = "shunbdy_sdk_loading";
        public static final String SHUNBDY_SDK_LOGIN_BG = "shunbdy_sdk_login_bg";
        public static final String SHUNBDY_SDK_LOGIN_BG_IMAG = "shunbdy_sdk_login_bg_imag";
        public static final String SHUNBDY_SDK_LOGIN_EDIT_BG = "shunbdy_sdk_login_edit_bg";
        public static final String SHUNBDY_SDK_LOGIN_EYE_BG = "shunbdy_sdk_login_eye_bg";
        public static final String SHUNBDY_SDK_LOGIN_EYE_NORMAL = "shunbdy_sdk_login_eye_normal";
        public static final String SHUNBDY_SDK_LOGIN_EYE_PRESSED = "shunbdy_sdk_login_eye_pressed";
        public static final String SHUNBDY_SDK_LOGIN_ICON_PASSWORD = "shunbdy_sdk_login_icon_password";
        public static final String SHUNBDY_SDK_LOGIN_ICON_SELECT_DOWN_BG = "shunbdy_sdk_login_icon_select_down_bg";
        public static final String SHUNBDY_SDK_LOGIN_ICON_SELECT_DOWN_NORMAL = "shunbdy_sdk_login_icon_select_down_normal";
        public static final String SHUNBDY_SDK_LOGIN_ICON_SELECT_DOWN_PRESSED = "shunbdy_sdk_login_icon_select_down_pressed";
        public static final String SHUNBDY_SDK_LOGIN_ICON_YONGHU = "shunbdy_sdk_login_icon_yonghu";
        public static final String SHUNBDY_SDK_LOGIN_LOGO = "shunbdy_sdk_login_logo";
        public static final String SHUNBDY_SDK_LOGIN_LOGO2 = "shunbdy_sdk_login_logo2";
        public static final String SHUNBDY_SDK_MACARD = "shunbdy_sdk_macard";
        public static final String SHUNBDY_SDK_PAYPAL = "shunbdy_sdk_paypal";
        public static final String SHUNBDY_SDK_PPROGRESS_BG = "shunbdy_sdk_pprogress_bg";
        public static final String SHUNBDY_SDK_SHARE_BOTTOM = "shunbdy_sdk_share_bottom";
        public static final String SHUNBDY_SDK_SHARE_FBLIKE_NORMAL = "shunbdy_sdk_share_fblike_normal";
        public static final String SHUNBDY_SDK_SHARE_FBLIKE_PRESSED = "shunbdy_sdk_share_fblike_pressed";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_3_INVITE_NUM = "shunbdy_sdk_share_giftpackage_3_invite_num";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_TOPLINE_BG = "shunbdy_sdk_share_giftpackage_topline_bg";
        public static final String SHUNBDY_SDK_SHARE_NORMAL = "shunbdy_sdk_share_normal";
        public static final String SHUNBDY_SDK_SHARE_PRESSED = "shunbdy_sdk_share_pressed";
        public static final String SHUNBDY_SDK_SHARE_TOP_LEFT_NORMAL = "shunbdy_sdk_share_top_left_normal";
        public static final String SHUNBDY_SDK_SHARE_TOP_LEFT_PRESSED = "shunbdy_sdk_share_top_left_pressed";
        public static final String SHUNBDY_SDK_SHARE_TOP_MIDDLE_NORMAL = "shunbdy_sdk_share_top_middle_normal";
        public static final String SHUNBDY_SDK_SHARE_TOP_MIDDLE_PRESSED = "shunbdy_sdk_share_top_middle_pressed";
        public static final String SHUNBDY_SDK_SHARE_TOP_RIGHT_NORMAL = "shunbdy_sdk_share_top_right_normal";
        public static final String SHUNBDY_SDK_SHARE_TOP_RIGHT_PRESSED = "shunbdy_sdk_share_top_right_pressed";
        public static final String SHUNBDY_SDK_ZGOLDPAY = "shunbdy_sdk_zgoldpay";
    }

    /**
     * Names of the dimension entries. The trailing numbers are part of the names only; nothing
     * here converts or checks them.
     */
    public static final class DimenRes {
        public static final String SHUNBDY_SDK_DIALOG_REG_EMAIL_RADIUS = "shunbdy_sdk_dialog_reg_email_radius";
        public static final String SHUNBDY_SDK_LOGIN_BTN_HEIGHT = "shunbdy_sdk_login_btn_height";
        public static final String SHUNBDY_SDK_LOGIN_EDIT_HEIGHT = "shunbdy_sdk_login_edit_height";
        public static final String SHUNBDY_SDK_LOGIN_EDIT_ITEM_SPACE = "shunbdy_sdk_login_edit_item_space";
        public static final String SHUNBDY_SDK_LOGIN_TEXT_SIZE_12 = "shunbdy_sdk_login_text_size_12";
        public static final String SHUNBDY_SDK_LOGIN_TEXT_SIZE_14 = "shunbdy_sdk_login_text_size_14";
        public static final String SHUNBDY_SDK_LOGIN_TEXT_SIZE_16 = "shunbdy_sdk_login_text_size_16";
        public static final String SHUNBDY_SDK_LOGIN_TEXT_SIZE_18 = "shunbdy_sdk_login_text_size_18";
        public static final String SHUNBDY_SDK_LOGIN_TITLE_SIZE_26 = "shunbdy_sdk_login_title_size_26";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_BOTTOM_HEIGHT = "shunbdy_sdk_share_giftpackage_bottom_height";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_LEFT_WIDTH = "shunbdy_sdk_share_giftpackage_left_width";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_LINE_TOP = "shunbdy_sdk_share_giftpackage_line_top";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_LINE_WIDTH = "shunbdy_sdk_share_giftpackage_line_width";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_RIGHT_WIDTH = "shunbdy_sdk_share_giftpackage_right_width";
        public static final String SHUNBDY_SDK_TEXT_SIZE_10 = "shunbdy_sdk_text_size_10";
        public static final String SHUNBDY_SDK_TEXT_SIZE_12 = "shunbdy_sdk_text_size_12";
        public static final String SHUNBDY_SDK_TEXT_SIZE_13 = "shunbdy_sdk_text_size_13";
        public static final String SHUNBDY_SDK_TEXT_SIZE_15 = "shunbdy_sdk_text_size_15";
        public static final String SHUNBDY_SDK_TEXT_SIZE_17 = "shunbdy_sdk_text_size_17";
        public static final String SHUNBDY_SDK_TEXT_SIZE_8 = "shunbdy_sdk_text_size_8";
        public static final String SHUNBDY_SDK_TEXT_SIZE_9 = "shunbdy_sdk_text_size_9";
    }

    /**
     * Names of the two color entries. getString returns an empty string for both, since their
     * table type is color.
     */
    public static final class ColorRes {
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_CONTENT_BG = "shunbdy_sdk_share_giftpackage_content_bg";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_LINE = "shunbdy_sdk_share_giftpackage_line";
    }

    /**
     * Names of the string entries; these are the names getString accepts. They are listed in a
     * different order from the table, which has no effect, because every lookup goes by key.
     */
    public static final class StringRes {
        public static final String SHUNBDY_SDK_LOGIN_TITLE = "shunbdy_sdk_login_title";
        /**
         * The value keeps the upper-case BILLING_RESPONSE_RESULT part of the registered key, while
         * the constant name is fully upper-case. Only the value matters for lookups.
         */
        public static final String SHUNBDY_SDK_MSG_BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE";
        public static final String SHUNBDY_SDK_MSG_BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_DEVELOPER_ERROR";
        public static final String SHUNBDY_SDK_MSG_BILLING_RESPONSE_RESULT_ERROR = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ERROR";
        public static final String SHUNBDY_SDK_MSG_BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED";
        public static final String SHUNBDY_SDK_MSG_BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED";
        public static final String SHUNBDY_SDK_MSG_BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE";
        public static final String SHUNBDY_SDK_MSG_BILLING_RESPONSE_RESULT_OK = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_OK";
        public static final String SHUNBDY_SDK_MSG_BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE";
        public static final String SHUNBDY_SDK_MSG_BILLING_RESPONSE_RESULT_USER_CANCELED = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_USER_CANCELED";
        public static final String SHUNBDY_SDK_MSG_BUY_SUPPORT_NOT_PRODUCT = "shunbdy_sdk_msg_buy_support_not_product";
        public static final String SHUNBDY_SDK_MSG_DIALOG_REG_EMAIL = "shunbdy_sdk_msg_dialog_reg_email";
        public static final String SHUNBDY_SDK_MSG_EMAIL_ERROR = "shunbdy_sdk_msg_email_error";
        public static final String SHUNBDY_SDK_MSG_EMPTY_CONTENT = "shunbdy_sdk_msg_empty_content";
        public static final String SHUNBDY_SDK_MSG_EMPTY_PASSWORD = "shunbdy_sdk_msg_empty_password";
        public static final String SHUNBDY_SDK_MSG_EMPTY_PHONE_NUMBER = "shunbdy_sdk_msg_empty_phone_number";
        public static final String SHUNBDY_SDK_MSG_EMPTY_PRODUCT_ID = "shunbdy_sdk_msg_empty_product_id";
        public static final String SHUNBDY_SDK_MSG_EMPTY_PRODUCT_LIST = "shunbdy_sdk_msg_empty_product_list";
        public static final String SHUNBDY_SDK_MSG_EMPTY_VERIFYCODE_IMAGE = "shunbdy_sdk_msg_empty_verifycode_image";
        public static final String SHUNBDY_SDK_MSG_EMPTY_VERIFYCODE_SMS = "shunbdy_sdk_msg_empty_verifycode_sms";
        public static final String SHUNBDY_SDK_MSG_EXCEPTION = "shunbdy_sdk_msg_exception";
        public static final String SHUNBDY_SDK_MSG_FAIL_CONNECT_PAY_SERVICE = "shunbdy_sdk_msg_fail_connect_pay_service";
        public static final String SHUNBDY_SDK_MSG_FAIL_CONSUME_PRODUCT = "shunbdy_sdk_msg_fail_consume_product";
        public static final String SHUNBDY_SDK_MSG_FAIL_GET_DATA = "shunbdy_sdk_msg_fail_get_data";
        public static final String SHUNBDY_SDK_MSG_FAIL_INVITE = "shunbdy_sdk_msg_fail_invite";
        public static final String SHUNBDY_SDK_MSG_FAIL_INVITE_CANCEL = "shunbdy_sdk_msg_fail_invite_cancel";
        public static final String SHUNBDY_SDK_MSG_FAIL_INVITE_EXCEPTION = "shunbdy_sdk_msg_fail_invite_exception";
        public static final String SHUNBDY_SDK_MSG_FAIL_LOAD_IMAGE = "shunbdy_sdk_msg_fail_load_image";
        public static final String SHUNBDY_SDK_MSG_FAIL_LOGIN = "shunbdy_sdk_msg_fail_login";
        public static final String SHUNBDY_SDK_MSG_FAIL_LOGIN_CANCEL = "shunbdy_sdk_msg_fail_login_cancel";
        public static final String SHUNBDY_SDK_MSG_FAIL_LOGIN_EXCEPTION = "shunbdy_sdk_msg_fail_login_exception";
        public static final String SHUNBDY_SDK_MSG_FAIL_MODIFY = "shunbdy_sdk_msg_fail_modify";
        public static final String SHUNBDY_SDK_MSG_FAIL_MODIFY_EXCEPTION = "shunbdy_sdk_msg_fail_modify_exception";
        public static final String SHUNBDY_SDK_MSG_FAIL_PAY = "shunbdy_sdk_msg_fail_pay";
        public static final String SHUNBDY_SDK_MSG_FAIL_PAY_CANCEL = "shunbdy_sdk_msg_fail_pay_cancel";
        public static final String SHUNBDY_SDK_MSG_FAIL_PAY_EXCEPTION = "shunbdy_sdk_msg_fail_pay_exception";
        public static final String SHUNBDY_SDK_MSG_FAIL_READ_CONFIG_EXCEPTION = "shunbdy_sdk_msg_fail_read_config_exception";
        public static final String SHUNBDY_SDK_MSG_FAIL_REG = "shunbdy_sdk_msg_fail_reg";
        public static final String SHUNBDY_SDK_MSG_FAIL_REG_EXCEPTION = "shunbdy_sdk_msg_fail_reg_exception";
        public static final String SHUNBDY_SDK_MSG_FAIL_SHARE = "shunbdy_sdk_msg_fail_share";
        public static final String SHUNBDY_SDK_MSG_FAIL_SHARE_CANCEL = "shunbdy_sdk_msg_fail_share_cancel";
        public static final String SHUNBDY_SDK_MSG_FAIL_SHARE_EXCEPTION = "shunbdy_sdk_msg_fail_share_exception";
        public static final String SHUNBDY_SDK_MSG_GET_AGAIN = "shunbdy_sdk_msg_get_again";
        public static final String SHUNBDY_SDK_MSG_GET_VERIFYCODE = "shunbdy_sdk_msg_get_verifycode";
        public static final String SHUNBDY_SDK_MSG_GET_VERIFYCODE_SMS_AGAIN = "shunbdy_sdk_msg_get_verifycode_sms_again";
        public static final String SHUNBDY_SDK_MSG_GETBACK_PSW_MODIFYING = "shunbdy_sdk_msg_getback_psw_modifying";
        public static final String SHUNBDY_SDK_MSG_GOOGLE_PAY_ITEM_TYPE_ERROR = "shunbdy_sdk_msg_google_pay_item_type_error";
        public static final String SHUNBDY_SDK_MSG_INVITE_FRIEND_NUM = "shunbdy_sdk_msg_invite_friend_num";
        public static final String SHUNBDY_SDK_MSG_JSON_EXCEPTION = "shunbdy_sdk_msg_json_exception";
        public static final String SHUNBDY_SDK_MSG_LOADING = "shunbdy_sdk_msg_loading";
        public static final String SHUNBDY_SDK_MSG_LOADING2 = "shunbdy_sdk_msg_loading2";
        public static final String SHUNBDY_SDK_MSG_LOGIN_PASSWORD_NULL = "shunbdy_sdk_msg_login_password_null";
        public static final String SHUNBDY_SDK_MSG_LOGIN_USERNAME_NULL = "shunbdy_sdk_msg_login_username_null";
        public static final String SHUNBDY_SDK_MSG_LOGINING = "shunbdy_sdk_msg_logining";
        public static final String SHUNBDY_SDK_MSG_LOGOUT_CANCEL = "shunbdy_sdk_msg_logout_cancel";
        public static final String SHUNBDY_SDK_MSG_LOGOUT_FAIL = "shunbdy_sdk_msg_logout_fail";
        public static final String SHUNBDY_SDK_MSG_LOGOUT_SUCC = "shunbdy_sdk_msg_logout_succ";
        public static final String SHUNBDY_SDK_MSG_PROCESSING = "shunbdy_sdk_msg_processing";
        public static final String SHUNBDY_SDK_MSG_REG_PHONE_GET_IMGCODE = "shunbdy_sdk_msg_reg_phone_get_imgcode";
        public static final String SHUNBDY_SDK_MSG_REGING = "shunbdy_sdk_msg_reging";
        public static final String SHUNBDY_SDK_MSG_REQUEST_PERMISSION_DESC = "shunbdy_sdk_msg_request_permission_desc";
        public static final String SHUNBDY_SDK_MSG_REQUEST_PERMISSION_DESC_EXTERNAL_STORAGE = "shunbdy_sdk_msg_request_permission_desc_external_storage";
        public static final String SHUNBDY_SDK_MSG_REQUEST_PERMISSION_DESC_FLOAT = "shunbdy_sdk_msg_request_permission_desc_float";
        public static final String SHUNBDY_SDK_MSG_REQUEST_PERMISSION_FAIL = "shunbdy_sdk_msg_request_permission_fail";
        public static final String SHUNBDY_SDK_MSG_REQUEST_PERMISSION_FAIL2 = "shunbdy_sdk_msg_request_permission_fail2";
        public static final String SHUNBDY_SDK_MSG_SCREENSHOT = "shunbdy_sdk_msg_screenshot";
        public static final String SHUNBDY_SDK_MSG_SCREENSHOT_FAIL = "shunbdy_sdk_msg_screenshot_fail";
        public static final String SHUNBDY_SDK_MSG_SCREENSHOT_OK = "shunbdy_sdk_msg_screenshot_ok";
        public static final String SHUNBDY_SDK_MSG_SERVER_NULL = "shunbdy_sdk_msg_server_null";
        public static final String SHUNBDY_SDK_MSG_SHARE_SUPPORT_NOT = "shunbdy_sdk_msg_share_support_not";
        public static final String SHUNBDY_SDK_MSG_SUCC_INVITE = "shunbdy_sdk_msg_succ_invite";
        public static final String SHUNBDY_SDK_MSG_SUCC_MODIFY = "shunbdy_sdk_msg_succ_modify";
        public static final String SHUNBDY_SDK_MSG_SUCC_PAY = "shunbdy_sdk_msg_succ_pay";
        public static final String SHUNBDY_SDK_MSG_SUCC_SHARE = "shunbdy_sdk_msg_succ_share";
        public static final String SHUNBDY_SDK_MSG_VERIFYCODE_SMS_ERROR = "shunbdy_sdk_msg_verifycode_sms_error";
        public static final String SHUNBDY_SDK_PAY_TITLE = "shunbdy_sdk_pay_title";
        public static final String SHUNBDY_SDK_REG_PHONE_TITLE = "shunbdy_sdk_reg_phone_title";
        public static final String SHUNBDY_SDK_SERVICE_CONNECTING = "shunbdy_sdk_service_connecting";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_2_SHARE_TXT_2 = "shunbdy_sdk_share_giftpackage_2_share_txt_2";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_BTN_INVITE = "shunbdy_sdk_share_giftpackage_btn_invite";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_BTN_SENDED = "shunbdy_sdk_share_giftpackage_btn_sended";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_INVITE_MSG_1 = "shunbdy_sdk_share_giftpackage_invite_msg_1";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_TITLE_1 = "shunbdy_sdk_share_giftpackage_title_1";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_TITLE_2 = "shunbdy_sdk_share_giftpackage_title_2";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_TITLE_3 = "shunbdy_sdk_share_giftpackage_title_3";
        public static final String SHUNBDY_SDK_SHARE_MSG_REMARK = "shunbdy_sdk_share_msg_remark";
        public static final String SHUNBDY_SDK_SHARE_MSG_SHARE_NOW = "shunbdy_sdk_share_msg_share_now";
        public static final String SHUNBDY_SDK_TIPS_BACK = "shunbdy_sdk_tips_back";
        public static final String SHUNBDY_SDK_TIPS_CANCEL = "shunbdy_sdk_tips_cancel";
        public static final String SHUNBDY_SDK_TIPS_EXIT = "shunbdy_sdk_tips_exit";
        public static final String SHUNBDY_SDK_TIPS_EXIT_CANCEL = "shunbdy_sdk_tips_exit_cancel";
        public static final String SHUNBDY_SDK_TIPS_EXIT_OK = "shunbdy_sdk_tips_exit_ok";
        public static final String SHUNBDY_SDK_TIPS_HTTP_CONNECT_SERVER_NOT = "shunbdy_sdk_tips_http_connect_server_not";
        public static final String SHUNBDY_SDK_TIPS_HTTP_CONNECT_TIME_OUT = "shunbdy_sdk_tips_http_connect_time_out";
        public static final String SHUNBDY_SDK_TIPS_INITING = "shunbdy_sdk_tips_initing";
        public static final String SHUNBDY_SDK_TIPS_OK = "shunbdy_sdk_tips_ok";
        public static final String SHUNBDY_SDK_TIPS_REQUEST_PERMISSION_GET = "shunbdy_sdk_tips_request_permission_get";
        public static final String SHUNBDY_SDK_TITLE_TIP = "shunbdy_sdk_title_tip";
        public static final String SHUNBDY_SDK_TV_USER_LOGIN_AUTO = "shunbdy_sdk_tv_user_login_auto";
        public static final String SHUNBDY_SDK_TV_USER_LOGIN_FIND_PSW = "shunbdy_sdk_tv_user_login_find_psw";
        public static final String SHUNBDY_SDK_TV_USER_LOGIN_REMIND_PSW = "shunbdy_sdk_tv_user_login_remind_psw";
        /**
         * The button, hint and app-id names below follow the message and tip names, unlike their
         * order in the table. Each still maps to a string entry with the same spelling.
         */
        public static final String SHUNBDY_SDK_BTN_EXIT_CONTINUE_GAME = "shunbdy_sdk_btn_exit_continue_game";
        public static final String SHUNBDY_SDK_BTN_EXIT_QUIT_GAME = "shunbdy_sdk_btn_exit_quit_game";
        public static final String SHUNBDY_SDK_BTN_GETBACK_PSW_MODIFY = "shunbdy_sdk_btn_getback_psw_modify";
        public static final String SHUNBDY_SDK_BTN_REG_PHONE_GET_SMSCODE = "shunbdy_sdk_btn_reg_phone_get_smscode";
        public static final String SHUNBDY_SDK_BTN_SWITCH_ACCOUNT = "shunbdy_sdk_btn_switch_account";
        public static final String SHUNBDY_SDK_BTN_SWITCH_ACCOUNT_ENTER_GAME = "shunbdy_sdk_btn_switch_account_enter_game";
        public static final String SHUNBDY_SDK_BTN_USER_LOGIN = "shunbdy_sdk_btn_user_login";
        public static final String SHUNBDY_SDK_BTN_USER_LOGIN_ONE_REG = "shunbdy_sdk_btn_user_login_one_reg";
        public static final String SHUNBDY_SDK_BTN_USER_LOGIN_PHONE_REG = "shunbdy_sdk_btn_user_login_phone_reg";
        public static final String SHUNBDY_SDK_BTN_USER_LOGIN_REG = "shunbdy_sdk_btn_user_login_reg";
        public static final String SHUNBDY_SDK_BTN_USER_REG_PHONE = "shunbdy_sdk_btn_user_reg_phone";
        public static final String SHUNBDY_SDK_FACEBOOK_APP_ID = "shunbdy_sdk_facebook_app_id";
        public static final String SHUNBDY_SDK_GETBACK_PSW_TITLE = "shunbdy_sdk_getback_psw_title";
        public static final String SHUNBDY_SDK_GOOGLE_PAY_SUPPORT_NOT = "shunbdy_sdk_google_pay_support_not";
        public static final String SHUNBDY_SDK_HINT_FINDPSW_ACCOUNT = "shunbdy_sdk_hint_findpsw_account";
        public static final String SHUNBDY_SDK_HINT_FINDPSW_EMAIL = "shunbdy_sdk_hint_findpsw_email";
        public static final String SHUNBDY_SDK_HINT_FINDPSW_OPT_TIPS = "shunbdy_sdk_hint_findpsw_opt_tips";
        public static final String SHUNBDY_SDK_HINT_GETBACK_PSW_PSW = "shunbdy_sdk_hint_getback_psw_psw";
        public static final String SHUNBDY_SDK_HINT_GETBACK_PSW_USERNAME = "shunbdy_sdk_hint_getback_psw_username";
        public static final String SHUNBDY_SDK_HINT_REG_PHONE_EMAIL = "shunbdy_sdk_hint_reg_phone_email";
        public static final String SHUNBDY_SDK_HINT_REG_PHONE_PASSWORD = "shunbdy_sdk_hint_reg_phone_password";
        public static final String SHUNBDY_SDK_HINT_REG_PHONE_RE_PASSWORD = "shunbdy_sdk_hint_reg_phone_re_password";
        public static final String SHUNBDY_SDK_HINT_REG_PHONE_RIGHT_IMGCODE = "shunbdy_sdk_hint_reg_phone_right_imgcode";
        public static final String SHUNBDY_SDK_HINT_REG_PHONE_RIGHT_SMSCODE = "shunbdy_sdk_hint_reg_phone_right_smscode";
        public static final String SHUNBDY_SDK_HINT_USER_LOGIN_PASSWORD = "shunbdy_sdk_hint_user_login_password";
        public static final String SHUNBDY_SDK_HINT_USER_LOGIN_USERNAME = "shunbdy_sdk_hint_user_login_username";
    }

    /**
     * Names of the animation entries. Each pair of a base name and its 0 variant gives two
     * separate resource ids.
     */
    public static final class AnimRes {
        public static final String SHUNBDY_SDK_ANIM_ACTIVITY_ENTER_LEFT = "shunbdy_sdk_anim_activity_enter_left";
        public static final String SHUNBDY_SDK_ANIM_ACTIVITY_ENTER_LEFT0 = "shunbdy_sdk_anim_activity_enter_left0";
        public static final String SHUNBDY_SDK_ANIM_ACTIVITY_ENTER_RIGHT = "shunbdy_sdk_anim_activity_enter_right";
        public static final String SHUNBDY_SDK_ANIM_ACTIVITY_ENTER_RIGHT0 = "shunbdy_sdk_anim_activity_enter_right0";
        public static final String SHUNBDY_SDK_ANIM_ACTIVITY_OUT_LEFT = "shunbdy_sdk_anim_activity_out_left";
        public static final String SHUNBDY_SDK_ANIM_ACTIVITY_OUT_LEFT0 = "shunbdy_sdk_anim_activity_out_left0";
        public static final String SHUNBDY_SDK_ANIM_ACTIVITY_OUT_RIGHT = "shunbdy_sdk_anim_activity_out_right";
        public static final String SHUNBDY_SDK_ANIM_ACTIVITY_OUT_RIGHT0 = "shunbdy_sdk_anim_activity_out_right0";
    }

    /**
     * Name of the single xml entry, resolved under the type xml.
     */
    public static final class XmlRes {
        public static final String SHUNBDY_SDK_FILE_PATH = "shunbdy_sdk_file_path";
    }

    /**
     * Names of the style entries. shunbdy_sdk_activity_login here is a style name, not a layout
     * name.
     */
    public static final class StyleRes {
        public static final String SHUNBDY_SDK_ACTIVITY_LOGIN = "shunbdy_sdk_activity_login";
        public static final String SHUNBDY_SDK_ANIM_ACTIVITY_LOGIN = "shunbdy_sdk_anim_activity_login";
        public static final String SHUNBDY_SDK_DIALOG_COMMON = "shunbdy_sdk_dialog_common";
    }

    /**
     * Names of the view id entries, listed in a different order from the table. Callers pass them
     * to getResId and use the result with findViewById.
     */
    public static final class IdRes {
        public static final String SHUNBDY_SDK_SCREENSHOT_TVIEW_CONTENT = "shunbdy_sdk_screenshot_tview_content";
        public static final String SHUNBDY_SDK_SHARE_1_BOTTOM = "shunbdy_sdk_share_1_bottom";
        public static final String SHUNBDY_SDK_SHARE_1_FB_LIKEVIEW = "shunbdy_sdk_share_1_fb_likeview";
        public static final String SHUNBDY_SDK_SHARE_1_LISTVIEW = "shunbdy_sdk_share_1_listview";
        public static final String SHUNBDY_SDK_SHARE_1_TVIEW_REMARK = "shunbdy_sdk_share_1_tview_remark";
        public static final String SHUNBDY_SDK_SHARE_2_BOTTOM = "shunbdy_sdk_share_2_bottom";
        public static final String SHUNBDY_SDK_SHARE_2_BTN_SHARE = "shunbdy_sdk_share_2_btn_share";
        public static final String SHUNBDY_SDK_SHARE_2_IVIEW = "shunbdy_sdk_share_2_iview";
        public static final String SHUNBDY_SDK_SHARE_2_TVIEW_REMARK = "shunbdy_sdk_share_2_tview_remark";
        public static final String SHUNBDY_SDK_SHARE_3_BOTTOM = "shunbdy_sdk_share_3_bottom";
        public static final String SHUNBDY_SDK_SHARE_3_LISTVIEW = "shunbdy_sdk_share_3_listview";
        public static final String SHUNBDY_SDK_SHARE_3_RIGHTVIEW = "shunbdy_sdk_share_3_rightview";
        public static final String SHUNBDY_SDK_SHARE_3_TVIEW_INVITE_PROGRESS = "shunbdy_sdk_share_3_tview_invite_progress";
        public static final String SHUNBDY_SDK_SHARE_3_TVIEW_REMARK = "shunbdy_sdk_share_3_tview_remark";
        public static final String SHUNBDY_SDK_SHARE_BTN_CLOSE = "shunbdy_sdk_share_btn_close";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_1_ITEM_IVIEW_ICON = "shunbdy_sdk_share_giftpackage_1_item_iview_icon";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_1_ITEM_IVIEW_STATUS = "shunbdy_sdk_share_giftpackage_1_item_iview_status";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_1_ITEM_TVIEW_CONTENT = "shunbdy_sdk_share_giftpackage_1_item_tview_content";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_1_ITEM_TVIEW_TITLE = "shunbdy_sdk_share_giftpackage_1_item_tview_title";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_3_ITEM_BTN_INVITE = "shunbdy_sdk_share_giftpackage_3_item_btn_invite";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_3_ITEM_IVIEW_ICON = "shunbdy_sdk_share_giftpackage_3_item_iview_icon";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_3_ITEM_TVIEW_CONTENT = "shunbdy_sdk_share_giftpackage_3_item_tview_content";
        public static final String SHUNBDY_SDK_SHARE_GIFTPACKAGE_3_ITEM_TVIEW_TITLE = "shunbdy_sdk_share_giftpackage_3_item_tview_title";
        public static final String SHUNBDY_SDK_SHARE_LAYOUT_GIFTPACKAGE_1 = "shunbdy_sdk_share_layout_giftpackage_1";
        public static final String SHUNBDY_SDK_SHARE_LAYOUT_GIFTPACKAGE_2 = "shunbdy_sdk_share_layout_giftpackage_2";
        public static final String SHUNBDY_SDK_SHARE_LAYOUT_GIFTPACKAGE_3 = "shunbdy_sdk_share_layout_giftpackage_3";
        public static final String SHUNBDY_ACTIVITY_ROOT_LAYOUT = "shunbdy_activity_root_layout";
        public static final String SHUNBDY_SDK_USER_LOGIN_CBOX_PSW = "shunbdy_sdk_user_login_cbox_psw";
        public static final String SHUNBDY_SDK_USER_LOGIN_EDIT_PASSWORD = "shunbdy_sdk_user_login_edit_password";
        public static final String SHUNBDY_SDK_USER_LOGIN_EDIT_USERNAME = "shunbdy_sdk_user_login_edit_username";
        public static final String SHUNBDY_SDK_USER_LOGIN_IVIEW_SELECT_ACCOUNT = "shunbdy_sdk_user_login_iview_select_account";
        public static final String SHUNBDY_SDK_USER_LOGIN_ROOT = "shunbdy_sdk_user_login_root";
        public static final String SHUNBDY_SDK_USER_LOGIN_TVIEW_AUTO_LOGIN = "shunbdy_sdk_user_login_tview_auto_login";
        public static final String SHUNBDY_SDK_USER_LOGIN_TVIEW_REG = "shunbdy_sdk_user_login_tview_reg";
        public static final String SHUNBDY_SDK_USER_LOGIN_TVIEW_REMIND_PSW = "shunbdy_sdk_user_login_tview_remind_psw";
        public static final String SHUNBDY_SDK_USER_LOGIN_VIEW_FINDPSW = "shunbdy_sdk_user_login_view_findpsw";
        public static final String SHUNBDY_SDK_USER_LOGIN_VIEW_SELECT_ACCOUNT = "shunbdy_sdk_user_login_view_select_account";
        /**
         * The constant name is fully upper-case, but the value keeps oneReg with its inner capital
         * so that it matches the registered key.
         */
        public static final String SHUNBDY_SDK_USER_REG_PHONE_BTN_ONEREG = "shunbdy_sdk_user_reg_phone_btn_oneReg";
        public static final String SHUNBDY_SDK_USER_REG_PHONE_BTN_REG = "shunbdy_sdk_user_reg_phone_btn_reg";
        /**
         * The value keeps smsVerifycode with its inner capital, as in the table.
         */
        public static final String SHUNBDY_SDK_USER_REG_PHONE_BTN_SMSVERIFYCODE = "shunbdy_sdk_user_reg_phone_btn_smsVerifycode";
        public static final String SHUNBDY_SDK_USER_REG_PHONE_EDIT_EMAIL = "shunbdy_sdk_user_reg_phone_edit_email";
        public static final String SHUNBDY_SDK_USER_REG_PHONE_EDIT_IMAGECODE = "shunbdy_sdk_user_reg_phone_edit_imagecode";
        public static final String SHUNBDY_SDK_USER_REG_PHONE_EDIT_PASSWORD = "shunbdy_sdk_user_reg_phone_edit_password";
        public static final String SHUNBDY_SDK_USER_REG_PHONE_EDIT_RE_PASSWORD = "shunbdy_sdk_user_reg_phone_edit_re_password";
        public static final String SHUNBDY_SDK_USER_REG_PHONE_EDIT_SMSCODE = "shunbdy_sdk_user_reg_phone_edit_smscode";
        public static final String SHUNBDY_SDK_USER_REG_PHONE_EDIT_USERNAME = "shunbdy_sdk_user_reg_phone_edit_username";
        public static final String SHUNBDY_SDK_USER_REG_PHONE_IVIEW_GET_IMAGECODE = "shunbdy_sdk_user_reg_phone_iview_get_imagecode";
        public static final String SHUNBDY_SDK_USER_REG_PHONE_ROOT = "shunbdy_sdk_user_reg_phone_root";
        public static final String SHUNBDY_SDK_USER_REG_PHONE_TVIEW_GET_IMAGECODE = "shunbdy_sdk_user_reg_phone_tview_get_imagecode";
        public static final String SHUNBDY_SDK_USER_REG_PHONE_VIEW_BACK = "shunbdy_sdk_user_reg_phone_view_back";
        public static final String SHUNBDY_SDK_USER_REG_PHONE_VIEW_EYE = "shunbdy_sdk_user_reg_phone_view_eye";
        public static final String SHUNBDY_SDK_USER_SWITCH_ACCOUNT_ROOT = "shunbdy_sdk_user_switch_account_root";
        public static final String SHUNBDY_SDK_USER_WEBVIEW_CENTER = "shunbdy_sdk_user_webview_center";
        public static final String SHUNBDY_SDK_SHARE_TVIEW_TAB1 = "shunbdy_sdk_share_tview_tab1";
        public static final String SHUNBDY_SDK_SHARE_TVIEW_TAB2 = "shunbdy_sdk_share_tview_tab2";
        public static final String SHUNBDY_SDK_SHARE_TVIEW_TAB3 = "shunbdy_sdk_share_tview_tab3";
        public static final String SHUNBDY_SDK_SHARETIPS_IVIEW_CLOSE = "shunbdy_sdk_sharetips_iview_close";
        public static final String SHUNBDY_SDK_SHARETIPS_TVIEW_CONTENT = "shunbdy_sdk_sharetips_tview_content";
        public static final String SHUNBDY_SDK_SHARETIPS_TVIEW_TITLE = "shunbdy_sdk_sharetips_tview_title";
        public static final String SHUNBDY_SDK_SWITCH_ACCOUNT_BTN_ENTER_GAME = "shunbdy_sdk_switch_account_btn_enter_game";
        public static final String SHUNBDY_SDK_SWITCH_ACCOUNT_BTN_SWITCH_ACCOUNT = "shunbdy_sdk_switch_account_btn_switch_account";
        public static final String SHUNBDY_SDK_SWITCH_ACCOUNT_IVIEW_CLOSE = "shunbdy_sdk_switch_account_iview_close";
        /**
         * The value ends in accountInfo with a capital I, matching the table key exactly.
         */
        public static final String SHUNBDY_SDK_SWITCH_ACCOUNT_TVIEW_ACCOUNTINFO = "shunbdy_sdk_switch_account_tview_accountInfo";
        public static final String SHUNBDY_SDK_TIPS_BTN_OK = "shunbdy_sdk_tips_btn_ok";
        public static final String SHUNBDY_SDK_TIPS_TVIEW_CONTENT = "shunbdy_sdk_tips_tview_content";
        public static final String SHUNBDY_SDK_TIPS_TVIEW_TITLE = "shunbdy_sdk_tips_tview_title";
        public static final String SHUNBDY_SDK_USER_CENTER_IVIEW_LOADING = "shunbdy_sdk_user_center_iview_loading";
        public static final String SHUNBDY_SDK_USER_CENTER_VIEW_LOADING = "shunbdy_sdk_user_center_view_loading";
        public static final String SHUNBDY_SDK_USER_EXIT = "shunbdy_sdk_user_exit";
        public static final String SHUNBDY_SDK_USER_EXIT_BTN_CONTINUE_GAME = "shunbdy_sdk_user_exit_btn_continue_game";
        public static final String SHUNBDY_SDK_USER_EXIT_BTN_QUIT = "shunbdy_sdk_user_exit_btn_quit";
        public static final String SHUNBDY_SDK_USER_FINDPSW_BTN_OK = "shunbdy_sdk_user_findpsw_btn_ok";
        public static final String SHUNBDY_SDK_USER_FINDPSW_EDIT_EMAIL = "shunbdy_sdk_user_findpsw_edit_email";
        public static final String SHUNBDY_SDK_USER_FINDPSW_ROOT = "shunbdy_sdk_user_findpsw_root";
        public static final String SHUNBDY_SDK_USER_FINDPSW_USERNAME = "shunbdy_sdk_user_findpsw_username";
        public static final String SHUNBDY_SDK_USER_FINDPSW_VIEW_BACK = "shunbdy_sdk_user_findpsw_view_back";
        /**
         * The value keeps fbLogin with its capital L. A lower-cased string would find no table
         * entry, and getResId would then pass a null type.
         */
        public static final String SHUNBDY_SDK_USER_LOGIN_BTN_FBLOGIN = "shunbdy_sdk_user_login_btn_fbLogin";
        public static final String SHUNBDY_SDK_USER_LOGIN_BTN_LOGIN = "shunbdy_sdk_user_login_btn_login";
        public static final String SHUNBDY_SDK_USER_LOGIN_CBOX_AUTO_LOGIN = "shunbdy_sdk_user_login_cbox_auto_login";
        public static final String SHUNBDY_DIALOG_ROOT_LAYOUT = "shunbdy_dialog_root_layout";
        public static final String SHUNBDY_SDK_DIALOG_PPROCESS_TVIEW_MSG = "shunbdy_sdk_dialog_pprocess_tview_msg";
        public static final String SHUNBDY_SDK_FLOATVIEW_VIEW_CONTENT = "shunbdy_sdk_floatview_view_content";
        public static final String SHUNBDY_SDK_FLOATVIEW_VIEW_ICON = "shunbdy_sdk_floatview_view_icon";
        public static final String SHUNBDY_SDK_GOOGLE_PAY_PBAR = "shunbdy_sdk_google_pay_pbar";
        public static final String SHUNBDY_SDK_GOOGLE_PAY_TVIEW_MSG = "shunbdy_sdk_google_pay_tview_msg";
        public static final String SHUNBDY_SDK_LIST_ITEM_LOGIN_ACCOUNT_TVIEW_NAME = "shunbdy_sdk_list_item_login_account_tview_name";
        public static final String SHUNBDY_SDK_LIST_ITEM_LOGIN_ACCOUNT_VIEW_DELETE = "shunbdy_sdk_list_item_login_account_view_delete";
        public static final String SHUNBDY_SDK_PAY_TVIEW_BACK = "shunbdy_sdk_pay_tview_back";
        public static final String SHUNBDY_SDK_PAY_TVIEW_CANCEL = "shunbdy_sdk_pay_tview_cancel";
        public static final String SHUNBDY_SDK_PAY_TVIEW_MSG = "shunbdy_sdk_pay_tview_msg";
        public static final String SHUNBDY_SDK_PAY_TVIEW_TITLE = "shunbdy_sdk_pay_tview_title";
        public static final String SHUNBDY_SDK_PAY_VIEW_HEAD = "shunbdy_sdk_pay_view_head";
        public static final String SHUNBDY_SDK_PAY_WEBVIEW = "shunbdy_sdk_pay_webview";
        public static final String SHUNBDY_SDK_PAYWAY_CLOSE = "shunbdy_sdk_payway_close";
        public static final String SHUNBDY_SDK_PAYWAY_GRIDVIEW = "shunbdy_sdk_payway_gridview";
        public static final String SHUNBDY_SDK_PAYWAY_GRIDVIEW_ITEM_IVIEW_ICON = "shunbdy_sdk_payway_gridview_item_iview_icon";
        public static final String SHUNBDY_SDK_PAYWAY_IVIEW_LOGO = "shunbdy_sdk_payway_iview_logo";
        public static final String SHUNBDY_SDK_PAYWAY_TVIEW_TIPS = "shunbdy_sdk_payway_tview_tips";
        public static final String SHUNBDY_SDK_PERMISSION_BTN_TOSHOW = "shunbdy_sdk_permission_btn_toshow";
        public static final String SHUNBDY_SDK_PERMISSION_TVIEW_MSG = "shunbdy_sdk_permission_tview_msg";
        public static final String SHUNBDY_SDK_REG_EMAIL_BTN_ENTER = "shunbdy_sdk_reg_email_btn_enter";
        public static final String SHUNBDY_SDK_REG_EMAIL_BTN_REG = "shunbdy_sdk_reg_email_btn_reg";
        /**
         * One of four distinct root-layout id names, alongside the activity, dialog and view
         * variants. Each needs its own getResId call.
         */
        public static final String SHUNBDY_SDK_ROOT_LAYOUT = "shunbdy_sdk_root_layout";
        public static final String SHUNBDY_SDK_SCREENSHOT_BTN_SCREENSHOT = "shunbdy_sdk_screenshot_btn_screenshot";
        public static final String SHUNBDY_VIEW_ROOT_LAYOUT = "shunbdy_view_root_layout";
    }

}
