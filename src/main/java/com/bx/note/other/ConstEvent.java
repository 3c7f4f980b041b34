/*
 * Defines a flat set of public static final String constants, each a lowercase
 * underscore-separated key, so other code can use a named field instead of repeating the literal.
 * Nothing here has methods, mutable state or a required call order: every member is a constant
 * fixed when the class compiles. Because each initializer is a literal, the Java compiler copies
 * the value into every class that reads the field. Changing a value here therefore reaches those
 * readers only after they are recompiled too. For most fields the value is the field name in lower
 * case, and the comments below mark the ones where it is not.
 */
package com.bx.note.other;

/**
 * Instances carry no fields of their own, so creating one does nothing useful; callers read the
 * static fields directly. Reading one of these fields does not need this class to be initialized,
 * since each is a constant variable. The same property lets any of them serve as a case label in a
 * switch on a String.
 */
public class ConstEvent {
    /**
     * These four values start with "ffreenote_" (double f), as their names do, so a test such as
     * value.startsWith("freenote_") returns false for all four. Code that groups keys by prefix
     * has to allow for this spelling as well as for the unprefixed keys further down.
     */
    public static final String FFREENOTE_NOTIFICATION_ADD_TODO = "ffreenote_notification_add_todo";
    public static final String FFREENOTE_NOTIFICATION_RECORD = "ffreenote_notification_record";
    public static final String FFREENOTE_NOTIFICATION_SETTING = "ffreenote_notification_setting";
    public static final String FFREENOTE_NOTIFICATION_SIGN = "ffreenote_notification_sign";
    public static final String FREENOTE_ADD_APPWIDGET_EXPLAIN = "freenote_add_appwidget_explain";
    public static final String FREENOTE_ADD_COLUMN = "freenote_add_column";
    public static final String FREENOTE_ALBUM_BACK_CANCEL = "freenote_album_back_cancel";
    public static final String FREENOTE_ALBUM_BACK_CHECK = "freenote_album_back_check";

    /**
     * This key and the two before it share the stem "freenote_album_back_" and differ only in the
     * last word, so each must be compared whole.
     */
    public static final String FREENOTE_ALBUM_BACK_SHOWTIP = "freenote_album_back_showtip";
    public static final String FREENOTE_ALBUM_DETAIL_ACCESS = "freenote_album_detail_access";

    public static final String FREENOTE_ALBUM_HOME_TOAST = "freenote_album_home_toast";
    public static final String FREENOTE_ALL = "freenote_all";
    /**
     * Differs from FREENOTE_LOCK_LOGINED_FORGET only by the extra "app_" segment. Its neighbour
     * below differs from it only by "logined" versus "login", so the four "forget" keys are
     * distinct strings that are easy to confuse.
     */
    public static final String FREENOTE_APP_LOCK_LOGINED_FORGET = "freenote_app_lock_logined_forget";
    public static final String FREENOTE_APP_LOCK_LOGIN_FORGET = "freenote_app_lock_login_forget";
    /**
     * The trailing "2" is part of the key text, so "freenote_app_screen_shot" without it is a
     * different string that no field here holds.
     */
    public static final String FREENOTE_APP_SCREEN_SHOT2 = "freenote_app_screen_shot2";

    public static final String FREENOTE_AUDIO_ENDED_GO_REWARD = "freenote_audio_ended_go_reward";

    /**
     * Paired with FREENOTE_AUDIO_TEN_MIN_SUCCESS, whose value is this one plus "_success":
     * "freenote_audio_ten_min" + "_success" gives "freenote_audio_ten_min_success". The two-minute
     * pair below follows the same pattern.
     */
    public static final String FREENOTE_AUDIO_TEN_MIN = "freenote_audio_ten_min";
    public static final String FREENOTE_AUDIO_TEN_MIN_SUCCESS = "freenote_audio_ten_min_success";
    public static final String FREENOTE_AUDIO_TWO_MIN = "freenote_audio_two_min";
    public static final String FREENOTE_AUDIO_TWO_MIN_SUCCESS = "freenote_audio_two_min_success";
    public static final String FREENOTE_AUTO_SIGN = "freenote_auto_sign";

    /**
     * Two parallel groups follow: four "freenote_batch_home_" keys ending in all_cancel, back,
     * delete and lock, then four "freenote_batch_lock_" keys ending in all_cancel, back, delete
     * and unlock. The last word of each set is the only place the two groups differ in shape.
     */
    public static final String FREENOTE_BATCH_HOME_ALL_CANCEL = "freenote_batch_home_all_cancel";
    public static final String FREENOTE_BATCH_HOME_BACK = "freenote_batch_home_back";
    public static final String FREENOTE_BATCH_HOME_DELETE = "freenote_batch_home_delete";
    public static final String FREENOTE_BATCH_HOME_LOCK = "freenote_batch_home_lock";
    public static final String FREENOTE_BATCH_LOCK_ALL_CANCEL = "freenote_batch_lock_all_cancel";
    public static final String FREENOTE_BATCH_LOCK_BACK = "freenote_batch_lock_back";
    public static final String FREENOTE_BATCH_LOCK_DELETE = "freenote_batch_lock_delete";

    public static final String FREENOTE_BATCH_LOCK_UNLOCK = "freenote_batch_lock_unlock";
    public static final String FREENOTE_BG_SAVE = "freenote_bg_save";

    /**
     * Three "freenote_bindmobile" keys (plain, "_page", "_skip") sit beside two "freenote_bind_"
     * keys with an underscore after "bind", so "freenote_bindmobile" and "freenote_bind_ok_btn"
     * share only the prefix "freenote_bind".
     */
    public static final String FREENOTE_BINDMOBILE = "freenote_bindmobile";
    public static final String FREENOTE_BINDMOBILE_PAGE = "freenote_bindmobile_page";
    public static final String FREENOTE_BINDMOBILE_SKIP = "freenote_bindmobile_skip";
    public static final String FREENOTE_BIND_CANCEL_BTN = "freenote_bind_cancel_btn";
    public static final String FREENOTE_BIND_OK_BTN = "freenote_bind_ok_btn";
    public static final String FREENOTE_BOTTOM_SUPERVIP_LINK = "freenote_bottom_supervip_link";
    public static final String FREENOTE_BUY_VIP_FOR_MARK = "freenote_buy_vip_for_mark";

    public static final String FREENOTE_CALENDAR_ADD = "freenote_calendar_add";

    public static final String FREENOTE_CALENDAR_SEARCH = "freenote_calendar_search";
    public static final String FREENOTE_CALENDAR_WCX = "freenote_calendar_wcx";
    public static final String FREENOTE_CAMERA = "freenote_camera";
    public static final String FREENOTE_CANCLE_COLLECTION = "freenote_cancle_collection";
    public static final String FREENOTE_CLASS_CLICK = "freenote_class_click";
    public static final String FREENOTE_CLOCK_CLICK = "freenote_clock_click";
    public static final String FREENOTE_CLOSE_BONUS_CANCLE = "freenote_close_bonus_cancle";
    public static final String FREENOTE_CLOSE_BONUS_CONFIRM = "freenote_close_bonus_confirm";
    public static final String FREENOTE_CLOSE_GLOBAL_MUSIC = "freenote_close_global_music";
    public static final String FREENOTE_CLOSE_ONECLICK_LOGIN_WINDOW = "freenote_close_oneclick_login_window";

    public static final String FREENOTE_CLOSE_QUICK_NOTIFICATION = "freenote_close_quick_notification";
    public static final String FREENOTE_CLOSE_SHORTHAND = "freenote_close_shorthand";

    public static final String FREENOTE_CLOUD_SPACE_ACCESS = "freenote_cloud_space_access";

    /**
     * Four column keys share the pattern "freenote_column_<word>_click". The middle word of
     * FREENOTE_COLUMN_FREENOTE_CLICK repeats the prefix, so its value contains "freenote" twice.
     */
    public static final String FREENOTE_COLUMN_ALL_CLICK = "freenote_column_all_click";
    public static final String FREENOTE_COLUMN_FREENOTE_CLICK = "freenote_column_freenote_click";
    public static final String FREENOTE_COLUMN_TODO_CLICK = "freenote_column_todo_click";
    public static final String FREENOTE_COLUMN_WORK_CLICK = "freenote_column_work_click";

    public static final String FREENOTE_COMMENT_CANCEL = "freenote_comment_cancel";
    public static final String FREENOTE_COMMENT_GO = "freenote_comment_go";
    public static final String FREENOTE_COUPON_CENTER = "freenote_coupon_center";
    public static final String FREENOTE_COUPON_CENTER_WXGZH = "freenote_coupon_center_wxgzh";
    public static final String FREENOTE_COUPON_CHOICE = "freenote_coupon_choice";

    /**
     * Many coupon keys share the stem "freenote_coupon_"; FREENOTE_COUPON_USE_RIGHTNOW's value is
     * a prefix of FREENOTE_COUPON_USE_RIGHTNOW_VIPBACK's value, so only exact comparison tells
     * them apart.
     */
    public static final String FREENOTE_COUPON_EXPIRED_RENEW = "freenote_coupon_expired_renew";
    public static final String FREENOTE_COUPON_FAIL_GIVEPU = "freenote_coupon_fail_givepu";
    public static final String FREENOTE_COUPON_FAIL_USE = "freenote_coupon_fail_use";
    public static final String FREENOTE_COUPON_GIVE_BACK_DIALOG = "freenote_coupon_give_back_dialog";
    public static final String FREENOTE_COUPON_HOME_BACK_DIALOG = "freenote_coupon_home_back_dialog";
    public static final String FREENOTE_COUPON_POP_COUNT = "freenote_coupon_pop_count";
    public static final String FREENOTE_COUPON_SUCCESS_USE = "freenote_coupon_success_use";
    public static final String FREENOTE_COUPON_USE_BACK_DIALOG = "freenote_coupon_use_back_dialog";
    public static final String FREENOTE_COUPON_USE_RIGHTNOW = "freenote_coupon_use_rightnow";
    public static final String FREENOTE_COUPON_USE_RIGHTNOW_VIPBACK = "freenote_coupon_use_rightnow_vipback";
    public static final String FREENOTE_CTLIB_CLICK = "freenote_ctlib_click";
    public static final String FREENOTE_CTLIB_CREATE_NOTE = "freenote_ctlib_create_note";
    public static final String FREENOTE_CTLIB_ITEM_CLICK = "freenote_ctlib_item_click";
    public static final String FREENOTE_DAY_MODE = "freenote_day_mode";
    public static final String FREENOTE_DEFAULT_NOTE_CLICK = "freenote_default_note_click";
    public static final String FREENOTE_DIALOG_SIGN = "freenote_dialog_sign";
    public static final String FREENOTE_DIY_FL = "freenote_diy_fl";
    public static final String FREENOTE_DIY_USER_ICON = "freenote_diy_user_icon";
    public static final String FREENOTE_DONT_BUY_VIP_FOR_MARK = "freenote_dont_buy_vip_for_mark";
    public static final String FREENOTE_DONT_REMIND_SIGN = "freenote_dont_remind_sign";
    public static final String FREENOTE_DONT_SEE_AD = "freenote_dont_see_ad";
    public static final String FREENOTE_DRAW_BOARD = "freenote_draw_board";
    public static final String FREENOTE_DRAW_SAVE = "freenote_draw_save";
    public static final String FREENOTE_DRAW_SHARE_CANCEL = "freenote_draw_share_cancel";
    public static final String FREENOTE_DRAW_SHARE_FOR_BTN = "freenote_draw_share_for_btn";
    public static final String FREENOTE_DRAW_SHARE_FOR_CLOSE = "freenote_draw_share_for_close";
    public static final String FREENOTE_DRAW_SHARE_FOR_DIALOG = "freenote_draw_share_for_dialog";
    public static final String FREENOTE_EDIT_BACK = "freenote_edit_back";
    public static final String FREENOTE_EDIT_BG = "freenote_edit_bg";
    public static final String FREENOTE_EDIT_FONT = "freenote_edit_font";
    public static final String FREENOTE_EDIT_SAVE = "freenote_edit_save";
    public static final String FREENOTE_EDIT_VIP_CLICK = "freenote_edit_vip_click";
    public static final String FREENOTE_EMPTY_TITLE_CONTENT = "freenote_empty_title_content";
    public static final String FREENOTE_ENTER_LOGIN_PAGE = "freenote_enter_login_page";
    public static final String FREENOTE_EXCHANGE_CANCEL = "freenote_exchange_cancel";
    /**
     * Pairs with FREENOTE_EXCHANGE_VIP_SUCCESS below, which is "freenote_exchange_vip" plus
     * "_success", so the value of FREENOTE_EXCHANGE_VIP is a prefix of it.
     */
    public static final String FREENOTE_EXCHANGE_COUPON_SUCCESS = "freenote_exchange_coupon_success";
    public static final String FREENOTE_EXCHANGE_VIP = "freenote_exchange_vip";
    public static final String FREENOTE_EXCHANGE_VIP_SUCCESS = "freenote_exchange_vip_success";
    public static final String FREENOTE_EXPIRE_LEFT_TOMORROW = "freenote_expire_left_tomorrow";
    public static final String FREENOTE_EXPIRE_RIGHT_PAY = "freenote_expire_right_pay";
    public static final String FREENOTE_EXPORT_WECHAT_LOG = "freenote_export_wechat_log";
    public static final String FREENOTE_FAVOURITE = "freenote_favourite";
    public static final String FREENOTE_FEEDBACK_CLIENT = "freenote_feedback_client";
    public static final String FREENOTE_FEEDBACK_CONTENT = "freenote_feedback_content";

    public static final String FREENOTE_FESTIVAL_CLOSE = "freenote_festival_close";
    public static final String FREENOTE_FESTIVAL_GOTO = "freenote_festival_goto";
    public static final String FREENOTE_FINISH_COMMENT = "freenote_finish_comment";

    /**
     * The field name is in mixed case, but the value is still the name in lower case:
     * "Freenote_FINISH_SUGGESTION" lowercased gives "freenote_finish_suggestion", the value shown.
     */
    public static final String Freenote_FINISH_SUGGESTION = "freenote_finish_suggestion";
    public static final String FREENOTE_FINISH_LOGIN = "freenote_finish_login";
    public static final String FREENOTE_FINISH_NOTE = "freenote_finish_note";
    public static final String FREENOTE_FINISH_SHARE = "freenote_finish_share";

    public static final String FREENOTE_FINISH_SIGN = "freenote_finish_sign";
    public static final String FREENOTE_FLZX_DIALOG_CLICK = "freenote_flzx_dialog_click";
    public static final String FREENOTE_FLZX_DIALOG_SHOW = "freenote_flzx_dialog_show";
    public static final String FREENOTE_GET_GOLD_CLICK = "freenote_get_gold_click";

    public static final String FREENOTE_GIFTMSG_PV = "freenote_giftmsg_pv";
    public static final String FREENOTE_GIFTPAY_CLICK = "freenote_giftpay_click";
    public static final String FREENOTE_GIFTVIDEO_CLICK = "freenote_giftvideo_click";
    public static final String FREENOTE_GIFTVIP_CLICK = "freenote_giftvip_click";
    public static final String FREENOTE_GO_FEEDBACK = "freenote_go_feedback";

    /**
     * The three "freenote_havedevice_" keys end in "in", "login" and "nologin".
     * "freenote_havedevice_login" is not a prefix of "freenote_havedevice_nologin", because the
     * latter has "no" before "login".
     */
    public static final String FREENOTE_HAVEDEVICE_IN = "freenote_havedevice_in";
    public static final String FREENOTE_HAVEDEVICE_LOGIN = "freenote_havedevice_login";

    public static final String FREENOTE_HAVEDEVICE_NOLOGIN = "freenote_havedevice_nologin";

    /**
     * Related to FREENOTE_HOME_NO_NET_COUNT and FREENOTE_NO_NET_COUNT further down; the three
     * values differ in the words between the prefix and "_count", and none is a prefix of another.
     */
    public static final String FREENOTE_HAVE_NET_COUNT = "freenote_have_net_count";

    public static final String FREENOTE_HAVE_NO_ENOUGH_SPACE = "freenote_have_no_enough_space";

    public static final String FREENOTE_HEADER_ICON = "freenote_header_icon";

    public static final String FREENOTE_HEKA_CLICK = "freenote_heka_click";
    public static final String FREENOTE_HELP_CENTER = "freenote_help_center";
    public static final String FREENOTE_HISTORY_BACK = "freenote_history_back";

    /**
     * "freenote_home" is a prefix of every "freenote_home_" key below it, so matching with
     * startsWith on this value also matches those keys, while equals matches this key alone.
     */
    public static final String FREENOTE_HOME = "freenote_home";

    public static final String FREENOTE_HOME_ADD_LABEL_FOR_NOTE = "freenote_home_add_label_for_note";
    public static final String FREENOTE_HOME_ALBUM_BANNER = "freenote_home_album_banner";
    public static final String FREENOTE_HOME_ALBUM_BANNER_CLOSE = "freenote_home_album_banner_close";
    /**
     * The three network keys end in "only_mobile", "only_wlan" and "wlan_and_mobile". A
     * contains("mobile") test matches two of them and contains("wlan") matches two, so only
     * whole-value comparison picks out one.
     */
    public static final String FREENOTE_HOME_NET_ONLY_MOBILE = "freenote_home_net_only_mobile";
    public static final String FREENOTE_HOME_NET_ONLY_WLAN = "freenote_home_net_only_wlan";
    public static final String FREENOTE_HOME_NET_WLAN_AND_MOBILE = "freenote_home_net_wlan_and_mobile";


    public static final String FREENOTE_HOME_NO_NET_COUNT = "freenote_home_no_net_count";

    public static final String FREENOTE_HYXXL_CLICK = "freenote_hyxxl_click";
    public static final String FREENOTE_IMAGE_SHARE_TO_FREENOTE = "freenote_image_share_to_freenote";

    public static final String FREENOTE_IMG_DEL_CANCEL = "freenote_img_del_cancel";
    public static final String FREENOTE_IMG_DEL_SURE = "freenote_img_del_sure";
    public static final String FREENOTE_INSTALL_DIALOG_CLICK = "freenote_install_dialog_click";
    public static final String FREENOTE_INSTALL_DIALOG_SHOW = "freenote_install_dialog_show";
    public static final String FREENOTE_INTERSTITIAL_AD_BACK = "freenote_interstitial_ad_back";
    public static final String FREENOTE_INTERSTITIAL_AD_GOVIP = "freenote_interstitial_ad_govip";
    public static final String FREENOTE_INTO_VIP_PAGE = "freenote_into_vip_page";
    public static final String FREENOTE_ITEM_CLICK_SHARE = "freenote_item_click_share";
    public static final String FREENOTE_LABEL = "freenote_label";
    public static final String FREENOTE_LEVEL_SPACE = "freenote_level_space";
    /**
     * "freenote_lock" is a prefix of every "freenote_lock_" and "freenote_lockpage_" value in this
     * block, so only an exact comparison distinguishes this key from them.
     */
    public static final String FREENOTE_LOCK = "freenote_lock";
    public static final String FREENOTE_LOCKPAGE_SHOW = "freenote_lockpage_show";
    public static final String FREENOTE_LOCK_BOX = "freenote_lock_box";
    public static final String FREENOTE_LOCK_BROAD_SHOW = "freenote_lock_broad_show";
    public static final String FREENOTE_LOCK_DONT_REMIND = "freenote_lock_dont_remind";
    public static final String FREENOTE_LOCK_EDIT_FOCUSED = "freenote_lock_edit_focused";
    public static final String FREENOTE_LOCK_FLOATWINDOW_CLOSE = "freenote_lock_floatwindow_close";
    public static final String FREENOTE_LOCK_FLOATWINDOW_OPEN = "freenote_lock_floatwindow_open";
    public static final String FREENOTE_LOCK_GOMAIN_CLICK = "freenote_lock_gomain_click";
    /**
     * Differs from FREENOTE_APP_LOCK_LOGINED_FORGET above only by the missing "app_" segment; see
     * the note at that field.
     */
    public static final String FREENOTE_LOCK_LOGINED_FORGET = "freenote_lock_logined_forget";
    public static final String FREENOTE_LOCK_LOGIN_FORGET = "freenote_lock_login_forget";
    public static final String FREENOTE_LOCK_NOTE_IN_LIST = "freenote_lock_note_in_list";
    public static final String FREENOTE_LOCK_NOTE_IN_NOTE = "freenote_lock_note_in_note";
    public static final String FREENOTE_LOCK_PAGE_DESTORY = "freenote_lock_page_destory";
    public static final String FREENOTE_LOCK_PAGE_VISIBLE = "freenote_lock_page_visible";
    public static final String FREENOTE_LOCK_REMIND_CLICK = "freenote_lock_remind_click";
    public static final String FREENOTE_LOCK_REMIND_REWARD_GO_SIGN = "freenote_lock_remind_reward_go_sign";
    public static final String FREENOTE_LOCK_REMIND_REWARD_PAGE_SHOW = "freenote_lock_remind_reward_page_show";
    public static final String FREENOTE_LOCK_SAVE_BTN_CLICK = "freenote_lock_save_btn_click";
    public static final String FREENOTE_LOCK_SAVE_NOTE = "freenote_lock_save_note";
    public static final String FREENOTE_LOCK_SLIDING_CLOSE = "freenote_lock_sliding_close";

    public static final String FREENOTE_LOGINOUT_FOREVER = "freenote_loginout_forever";

    public static final String FREENOTE_LOGIN_DIALOG_CANCEL = "freenote_login_dialog_cancel";
    public static final String FREENOTE_LOGIN_DIALOG_SURE = "freenote_login_dialog_sure";
    public static final String FREENOTE_LONGPRESS_CANCEL = "freenote_longpress_cancel";
    public static final String FREENOTE_LONGPRESS_DEL = "freenote_longpress_del";

    public static final String FREENOTE_LOVE_CLICK = "freenote_love_click";
    public static final String FREENOTE_MAIN_ADD = "freenote_main_add";
    public static final String FREENOTE_MAIN_CALENDAR = "freenote_main_calendar";
    public static final String FREENOTE_MAIN_GOLD_CLICK = "freenote_main_gold_click";
    public static final String FREENOTE_MAIN_NEWS = "freenote_main_news";
    public static final String FREENOTE_MAIN_NO_AD = "freenote_main_no_ad";
    public static final String FREENOTE_MAIN_SEARCH = "freenote_main_search";
    public static final String FREENOTE_MAIN_SHOP_CLICK = "freenote_main_shop_click";
    public static final String FREENOTE_MAIN_SHOP_CLOSE = "freenote_main_shop_close";
    public static final String FREENOTE_MAIN_VIDEO = "freenote_main_video";
    public static final String FREENOTE_MAIN_WCX_CLICK = "freenote_main_wcx_click";


    public static final String FREENOTE_MAKE_MONEY_DIALOG_CLICK = "freenote_make_money_dialog_click";
    public static final String FREENOTE_MAKE_MONEY_DIALOG_SHOW = "freenote_make_money_dialog_show";
    public static final String FREENOTE_MORE_MUSIC = "freenote_more_music";
    public static final String FREENOTE_MUSIC_BTN_CLICK = "freenote_music_btn_click";
    public static final String FREENOTE_MUSIC_GO_SETTINGS = "freenote_music_go_settings";

    public static final String FREENOTE_MUSIC_ITEM_NOTHING = "freenote_music_item_nothing";
    public static final String FREENOTE_MY = "freenote_my";
    public static final String FREENOTE_MY_NEWS_CLICK = "freenote_my_news_click";
    public static final String FREENOTE_MY_REMIND_CLICK = "freenote_my_remind_click";
    public static final String FREENOTE_MY_SHOP_CLICK = "freenote_my_shop_click";
    public static final String FREENOTE_MY_TASK = "freenote_my_task";
    /**
     * "freenote_note" is a prefix of FREENOTE_NOTE_SAVE's value "freenote_note_save" on the next
     * line.
     */
    public static final String FREENOTE_NOTE = "freenote_note";
    public static final String FREENOTE_NOTE_SAVE = "freenote_note_save";
    /**
     * Shares "_notification_" with the four "ffreenote_notification_" keys at the top of the class
     * but starts with a single f, so it is not in their prefix group.
     */
    public static final String FREENOTE_NOTIFICATION_ADD_NOTE = "freenote_notification_add_note";
    public static final String FREENOTE_NO_NET_COUNT = "freenote_no_net_count";
    public static final String FREENOTE_OCR_CHOICE_PHOTO = "freenote_ocr_choice_photo";

    public static final String FREENOTE_OCR_CLICK_SCREENSHOT = "freenote_ocr_click_screenshot";
    public static final String FREENOTE_OCR_CLICK_TAILOR = "freenote_ocr_click_tailor";
    public static final String FREENOTE_OCR_COPY_TEXT = "freenote_ocr_copy_text";
    public static final String FREENOTE_OCR_COUNT_OVER = "freenote_ocr_count_over";
    public static final String FREENOTE_OCR_EDIT_ENTER = "freenote_ocr_edit_enter";
    public static final String FREENOTE_OCR_FIRST_TIME = "freenote_ocr_first_time";
    public static final String FREENOTE_OCR_HOME_ENTER = "freenote_ocr_home_enter";
    public static final String FREENOTE_OCR_RECOGNIZE = "freenote_ocr_recognize";
    public static final String FREENOTE_OCR_RESULT_BACK_CANCLE = "freenote_ocr_result_back_cancle";
    public static final String FREENOTE_OCR_RESULT_BACK_DEFINE = "freenote_ocr_result_back_define";
    public static final String FREENOTE_OCR_RE_TAKE_PHOTO = "freenote_ocr_re_take_photo";
    public static final String FREENOTE_OCR_SAVE_NOTE = "freenote_ocr_save_note";
    public static final String FREENOTE_OCR_TAKE_PHOTO = "freenote_ocr_take_photo";
    public static final String FREENOTE_OCR_TAKE_PHOTO_BACK_CANCLE = "freenote_ocr_take_photo_back_cancle";
    public static final String FREENOTE_OCR_TAKE_PHOTO_BACK_SAVE = "freenote_ocr_take_photo_back_save";
    public static final String FREENOTE_OHTHER_SHARE_TO_FREENOTE = "freenote_ohther_share_to_freenote";
    public static final String FREENOTE_ONELOGIN_TO_OTHER = "freenote_onelogin_to_other";
    public static final String FREENOTE_OPEN_APP_REWARD = "freenote_open_app_reward";
    public static final String FREENOTE_OPEN_GLOBAL_MUSIC = "freenote_open_global_music";

    public static final String FREENOTE_OPEN_QUICK_NOTIFICATION = "freenote_open_quick_notification";
    public static final String FREENOTE_OPEN_SHORTHAND = "freenote_open_shorthand";
    public static final String FREENOTE_OTHER_PHONE_LOGIN = "freenote_other_phone_login";
    public static final String FREENOTE_OTHER_TO_ONELOGIN = "freenote_other_to_onelogin";
    public static final String FREENOTE_PAY_CLICK_NUMBER = "freenote_pay_click_number";
    public static final String FREENOTE_PAY_SUCCESS_ADD_KEFU = "freenote_pay_success_add_kefu";
    public static final String FREENOTE_PAY_SUCCESS_NUMBER = "freenote_pay_success_number";
    public static final String FREENOTE_PAY_TO_LOGIN = "freenote_pay_to_login";
    public static final String FREENOTE_PAY_TYPE_CLICK_NUMBER = "freenote_pay_type_click_number";
    public static final String FREENOTE_PERSON_HISTORY_LOGIN = "freenote_person_history_login";
    /**
     * The value of this field and the next carries no "freenote_" prefix: lowercasing the name
     * FREENOTE_PERSON_LOGIN gives "freenote_person_login", but the value is "person_login". Code
     * that builds a key from a field name, or filters by the "freenote_" prefix, gets a different
     * string for these two.
     */
    public static final String FREENOTE_PERSON_LOGIN = "person_login";
    public static final String FREENOTE_PERSON_LOGIN_OUT = "person_login_out";
    public static final String FREENOTE_PERSON_ONECLICK_LOGIN = "freenote_person_oneclick_login";
    public static final String FREENOTE_PHONENUM = "freenote_phonenum";
    public static final String FREENOTE_PHOTO = "freenote_photo";
    public static final String FREENOTE_PLAYER_DEL_CANCEL = "freenote_player_del_cancel";
    public static final String FREENOTE_PLAYER_DEL_SURE = "freenote_player_del_sure";
    public static final String FREENOTE_POP_ONECLICK_LOGIN_WINDOW = "freenote_pop_oneclick_login_window";
    /**
     * The field name and its value spell the middle word differently ("PRIVICY" against
     * "privacy"), so lowercasing the name does not give the value, and a text search for one does
     * not find the other.
     */
    public static final String FREENOTE_PRIVICY_NOTE_CLICK = "freenote_privacy_note_click";
    public static final String FREENOTE_PUSH_CLICK = "freenote_push_click";
    public static final String FREENOTE_PUSH_DIALOG_WXGZH = "freenote_push_dialog_wxgzh";
    public static final String FREENOTE_PUSH_POP_DIALOG_COUPONEXPIRED = "freenote_push_pop_dialog_couponexpired";
    public static final String FREENOTE_PUSH_POP_DIALOG_VIP = "freenote_push_pop_dialog_vip";
    public static final String FREENOTE_PUSH_POP_DIALOG_VIPEXPIRED = "freenote_push_pop_dialog_vipexpired";
    public static final String FREENOTE_QUICK_CLOSE_ALL_MUSIC_CANCEL = "freenote_quick_close_all_music_cancel";
    public static final String FREENOTE_QUICK_CLOSE_ALL_MUSIC_SURE = "freenote_quick_close_all_music_sure";
    public static final String FREENOTE_QUICK_GO_TO_OPEN = "freenote_quick_go_to_open";
    public static final String FREENOTE_QUICK_INPUT_FIRST_TIME = "freenote_quick_input_first_time";
    public static final String FREENOTE_QUICK_PAGE_OPEN = "freenote_quick_page_open";
    public static final String FREENOTE_QUICK_RECORD = "freenote_quick_record";
    public static final String FREENOTE_QUICK_RECORD_CARERA = "freenote_quick_record_carera";
    public static final String FREENOTE_QUICK_RECORD_CLICK_SPEAK = "freenote_quick_record_click_speak";
    public static final String FREENOTE_QUICK_RECORD_CREATE = "freenote_quick_record_create";
    public static final String FREENOTE_QUICK_RECORD_DELETE = "freenote_quick_record_delete";
    public static final String FREENOTE_QUICK_RECORD_FINDMORE = "freenote_quick_record_findmore";
    public static final String FREENOTE_QUICK_RECORD_LONGPRESS_SPEAK = "freenote_quick_record_longpress_speak";
    public static final String FREENOTE_QUICK_RECORD_NOT_OPEN_TEMPORARILY = "freenote_quick_record_not_open_temporarily";
    public static final String FREENOTE_QUICK_RECORD_OPEN_PERMISSION = "freenote_quick_record_open_permission";
    public static final String FREENOTE_QUICK_RECORD_PHOTO = "freenote_quick_record_photo";
    public static final String FREENOTE_RECORD_AUDIO = "freenote_record_audio";
    /**
     * The value ends in "_mian" while the name ends in "_MAIN"; any comparison has to use the
     * value exactly as written here. FREENOTE_RECYCLEBIN_MY on the next line has a value that
     * matches its name.
     */
    public static final String FREENOTE_RECYCLEBIN_MAIN = "freenote_recyclebin_mian";
    public static final String FREENOTE_RECYCLEBIN_MY = "freenote_recyclebin_my";
    public static final String FREENOTE_REMIND_AUTO_START = "freenote_remind_auto_start";
    public static final String FREENOTE_REMIND_NOTIFY = "freenote_remind_notify";
    public static final String FREENOTE_REMIND_POWER = "freenote_remind_power";
    public static final String FREENOTE_REWARDVIDEO_CLICK = "freenote_rewardvideo_click";
    public static final String FREENOTE_REWARDVIDEO_CLOSE = "freenote_rewardvideo_close";
    public static final String FREENOTE_REWARD_AC_SHOWED = "freenote_reward_ac_showed";
    public static final String FREENOTE_REWARD_DETAIL = "freenote_reward_detail";
    public static final String FREENOTE_REWARD_GOLDWINDOW_CLICK = "freenote_reward_goldwindow_click";
    public static final String FREENOTE_REWARD_GOLD_CLICK = "freenote_reward_gold_click";
    public static final String FREENOTE_REWARD_REGULATION = "freenote_reward_regulation";
    /**
     * The name contains "REWARD_", but the value is "freenote_sign_seven" with no "reward" in it.
     * It is also a prefix of FREENOTE_SIGN_SEVEN_DAY's value:
     * "freenote_sign_seven_day".startsWith("freenote_sign_seven") is true, while equals between
     * the two is false.
     */
    public static final String FREENOTE_REWARD_SIGN_SEVEN = "freenote_sign_seven";
    /**
     * The value is this name in lower case, "freenote_rward_servicenum", so it matches only that
     * exact spelling.
     */
    public static final String FREENOTE_RWARD_SERVICENUM = "freenote_rward_servicenum";
    public static final String FREENOTE_SAVE_PHOTO = "freenote_save_photo";
    public static final String FREENOTE_SEARCH_BTN_CLICK = "freenote_search_btn_click";
    public static final String FREENOTE_SEARCH_CLICK_LOVE = "freenote_search_click_love";
    public static final String FREENOTE_SEARCH_CLICK_NOAD = "freenote_search_click_noad";
    public static final String FREENOTE_SEARCH_CLICK_SUPERVIP = "freenote_search_click_supervip";
    public static final String FREENOTE_SEARCH_KEY = "freenote_search_key";
    /**
     * Unlike FREENOTE_SIMPLE_MARK_WIDGET further down, this value has no "freenote_" prefix. The
     * two strings share the tail "simple_mark_widget" but are not equal.
     */
    public static final String REMOVE_SIMPLE_MARK_WIDGET = "remove_simple_mark_widget";
    /**
     * The name has "QUESION" while the value has "question", so lowercasing the name gives
     * "freenote_setting_quesion", which is not the value.
     */
    public static final String FREENOTE_SETTING_QUESION = "freenote_setting_question";
    public static final String FREENOTE_SET_COLLECTION = "freenote_set_collection";
    public static final String FREENOTE_SHARE2_FRIEND = "freenote_share2_friend";
    public static final String FREENOTE_SHARE2_LINK = "freenote_share2_link";
    public static final String FREENOTE_SHARE2_LONGIMG = "freenote_share2_longimg";
    /**
     * The "freenote_share2_" keys are separate from the "freenote_share_" keys below. For example,
     * FREENOTE_SHARE2_WX is "freenote_share2_wx" and FREENOTE_SHARE_WX is "freenote_share_wx",
     * differing only by the digit.
     */
    public static final String FREENOTE_SHARE2_QQ = "freenote_share2_qq";
    public static final String FREENOTE_SHARE2_QXZONE = "freenote_share2_qxzone";
    public static final String FREENOTE_SHARE2_WX = "freenote_share2_wx";
    public static final String FREENOTE_SHARE_ADD_MARK = "freenote_share_add_mark";
    public static final String FREENOTE_SHARE_BACK = "freenote_share_back";
    public static final String FREENOTE_SHARE_CLICK = "freenote_share_click";
    public static final String FREENOTE_SHARE_NOTE_DONE = "freenote_share_note_done";
    public static final String FREENOTE_SHARE_REMOVE_LOGO = "freenote_share_remove_logo";
    public static final String FREENOTE_SHARE_TO_FRIENDS = "freenote_share_to_friends";
    public static final String FREENOTE_SHARE_TO_WECHAT_GROUP = "freenote_share_to_wechat_group";
    public static final String FREENOTE_SHARE_WEIBO = "freenote_share_weibo";
    public static final String FREENOTE_SHARE_WX = "freenote_share_wx";
    public static final String FREENOTE_SHOW_SHARE_DIALOG = "freenote_show_share_dialog";
    public static final String FREENOTE_SHUTCUT_CLOUD = "freenote_shutcut_cloud";
    public static final String FREENOTE_SHUTCUT_NOTE = "freenote_shutcut_note";
    public static final String FREENOTE_SHUTCUT_PAINT = "freenote_shutcut_paint";
    public static final String FREENOTE_SHUTCUT_TODO = "freenote_shutcut_todo";
    /**
     * "freenote_sign" is a prefix of every "freenote_sign_" and "freenote_signremind_" value
     * nearby, and of FREENOTE_REWARD_SIGN_SEVEN's value, so startsWith on this value matches all
     * of them.
     */
    public static final String FREENOTE_SIGN = "freenote_sign";
    public static final String FREENOTE_SIGNREMIND_CLOSE = "freenote_signremind_close";
    public static final String FREENOTE_SIGNREMIND_OPEN = "freenote_signremind_open";
    public static final String FREENOTE_SIGN_DIALOG_TO_REWARD = "freenote_sign_dialog_to_reward";
    /**
     * The seven day keys spell the count as a word, "freenote_sign_<word>_day", with no numerals.
     * Building a key from an int therefore needs a number-to-word mapping: day 3 gives
     * "freenote_sign_three_day". The fields are ordered alphabetically by that word, not by day.
     */
    public static final String FREENOTE_SIGN_FIVE_DAY = "freenote_sign_five_day";
    public static final String FREENOTE_SIGN_FOUR_DAY = "freenote_sign_four_day";
    public static final String FREENOTE_SIGN_ONE_DAY = "freenote_sign_one_day";
    public static final String FREENOTE_SIGN_SEVEN_DAY = "freenote_sign_seven_day";
    public static final String FREENOTE_SIGN_SIX_DAY = "freenote_sign_six_day";
    public static final String FREENOTE_SIGN_THREE_DAY = "freenote_sign_three_day";
    public static final String FREENOTE_SIGN_TWO_DAY = "freenote_sign_two_day";
    public static final String FREENOTE_SIMPLE_MARK_WIDGET = "freenote_simple_mark_widget";
    /**
     * FREENOTE_SNOW_SIGN's value "freenote_snow_sign" is a prefix of the next value,
     * "freenote_snow_sign_close".
     */
    public static final String FREENOTE_SNOW_SIGN = "freenote_snow_sign";
    public static final String FREENOTE_SNOW_SIGN_CLOSE = "freenote_snow_sign_close";
    /**
     * Pairs with the next field, whose value is this one plus "_success"; the digits are part of
     * the key text.
     */
    public static final String FREENOTE_SPACE_500 = "freenote_space_500";
    public static final String FREENOTE_SPACE_500_SUCCESS = "freenote_space_500_success";
    /**
     * The "speechsynthesis" key is written without an underscore inside the word, while the four
     * keys after it use "speech_synthesis", so a search for one spelling misses the other.
     */
    public static final String FREENOTE_SPEECHSYNTHESIS_COUNT_OVER = "freenote_speechsynthesis_count_over";
    public static final String FREENOTE_SPEECH_SYNTHESIS_ACCESSS = "freenote_speech_synthesis_accesss";
    public static final String FREENOTE_SPEECH_SYNTHESIS_AGAIN = "freenote_speech_synthesis_again";
    public static final String FREENOTE_SPEECH_SYNTHESIS_LOOP = "freenote_speech_synthesis_loop";
    public static final String FREENOTE_SPEECH_SYNTHESIS_QUIT = "freenote_speech_synthesis_quit";
    public static final String FREENOTE_SUBMIT = "freenote_submit";
    public static final String FREENOTE_SUJI_REMIND_SETTING = "freenote_suji_remind_setting";
    public static final String FREENOTE_SYNC_OLD_USER_HASNOTE = "freenote_sync_old_user_hasnote";
    public static final String FREENOTE_SYNC_OLD_USER_SUCCESS = "freenote_sync_old_user_success";
    public static final String FREENOTE_TAB_MUSIC_BTN_CLICK = "freenote_tab_music_btn_click";
    public static final String FREENOTE_TANGSHI_CLICK = "freenote_tangshi_click";
    public static final String FREENOTE_TEMPLATE_BTN_CLICK = "freenote_template_btn_click";
    public static final String FREENOTE_TEXT_SHARE_TO_FREENOTE = "freenote_text_share_to_freenote";
    public static final String FREENOTE_TIME_PICKER = "freenote_time_picker";
    public static final String FREENOTE_TIME_PICKER_CONFIRM = "freenote_time_picker_confirm";
    public static final String FREENOTE_TODO = "freenote_todo";
    public static final String FREENOTE_TO_FREENOTE_FAMILY = "freenote_to_freenote_family";
    public static final String FREENOTE_UNLOCK_NOTE_IN_LIST = "freenote_unlock_note_in_list";
    public static final String FREENOTE_UPDATE_BACK = "freenote_update_back";
    public static final String FREENOTE_UPDATE_HEADER = "freenote_update_header";
    public static final String FREENOTE_UPDATE_NAME = "freenote_update_name";
    public static final String FREENOTE_UPDATE_SAVE = "freenote_update_save";
    public static final String FREENOTE_USERINFO_WXGZH = "freenote_userinfo_wxgzh";
    public static final String FREENOTE_VIP_CONTACT_KEFU = "freenote_vip_contact_kefu";
    public static final String FREENOTE_VIP_CONTINUE_TO_PAY = "freenote_vip_continue_to_pay";
    public static final String FREENOTE_VIP_EXPIRED_RENEW = "freenote_vip_expired_renew";
    public static final String FREENOTE_VIP_GIVEUP_DIALOG = "freenote_vip_giveup_dialog";
    public static final String FREENOTE_WCXNOTE_CLICK = "freenote_wcxnote_click";
    public static final String FREENOTE_WCX_BTN_CLICK = "freenote_wcx_btn_click";
    /**
     * The "_02" suffix is part of the literal, so "freenote_wcx_gold_click" alone is a different
     * string that no field here holds.
     */
    public static final String FREENOTE_WCX_GOLD_CLICK_02 = "freenote_wcx_gold_click_02";
    public static final String FREENOTE_WECHAT_LOG_STEP = "freenote_wechat_log_step";
    public static final String FREENOTE_WELCOME_BACK_PAGE = "freenote_welcome_back_page";
    public static final String FREENOTE_WIDGET_CREATE = "freenote_widget_create";
    public static final String FREENOTE_WORK = "freenote_work";
    public static final String FREENOTE_WX_ICON_CLICK = "freenote_wx_icon_click";
    public static final String FREENOTE_WX_LOGIN_BTN = "freenote_wx_login_btn";
    public static final String FREENOTE_XG_PUSH_CLICK = "freenote_xg_push_click";
    public static final String FREENOTE_XG_PUSH_SHOW = "freenote_xg_push_show";
    /**
     * Both the names and the values of these two fields use the spelling "anlaysis", so
     * lowercasing the name gives the value.
     */
    public static final String FREENOTE_YEAR_ANLAYSIS_CLICK = "freenote_year_anlaysis_click";
    public static final String FREENOTE_YEAR_ANLAYSIS_PAGE = "freenote_year_anlaysis_page";
    public static final String FREENOTE_YEAR_REVIEW_CLICK = "freenote_year_review_click";
    public static final String FREENOTE_YEAR_SAVE = "freenote_year_save";
    /**
     * The value "freenote_year_starting_page" differs from FREENOTE_YEAR_START_PAGE's
     * "freenote_year_start_page" only by "ing", and neither is a prefix of the other.
     */
    public static final String FREENOTE_YEAR_STARTING_PAGE = "freenote_year_starting_page";
    public static final String FREENOTE_YEAR_START_CLICK = "freenote_year_start_click";

    public static final String FREENOTE_YEAR_START_PAGE = "freenote_year_start_page";
    /**
     * The name starts with "FREENOT_" but the value starts with "freenote_", so lowercasing the
     * name gives "freenot_snow_copywx", not the value.
     */
    public static final String FREENOT_SNOW_COPYWX = "freenote_snow_copywx";
    /**
     * This field and the five after it carry no "freenote_" prefix. Their values begin with "my_"
     * or "speech_", so prefix-based grouping on "freenote_" leaves them out, as it does the two
     * person_login keys.
     */
    public static final String MY_SETTING_CLICK = "my_setting_click";
    public static final String MY_SHARE_CLICK = "my_share_click";
    public static final String MY_SUGGESTION_CLICK = "my_suggestion_click";
    public static final String MY_VIDEO_CLICK = "my_video_click";
    public static final String SPEECH_MORE_TIME_APPOINTMENT = "speech_more_time_appointment";
    public static final String SPEECH_TO_TEXT_LONG_PRESS = "speech_to_text_long_press";
}
