/*
 * Holds a flat table of named int constants, one per field, with no methods or other logic. Most
 * fields get their value in the declaration, while the rest are declared blank and filled in by
 * the static initializer at the end. Callers only read these numbers, and because every field is
 * final, nothing can change them at run time.
 */
package com.github.solvovo;

public final class R$string {
    /**
     * Fields initialised in their declaration are compile-time constants, so javac copies their
     * values into any class that reads them; changing a number here has no effect on those classes
     * until they are recompiled too.
     */
    public static final int abc_action_bar_home_description = 2131755008;
    public static final int abc_action_bar_up_description = 2131755009;
    public static final int abc_action_menu_overflow_description = 2131755010;
    public static final int abc_action_mode_done = 2131755011;
    public static final int abc_activity_chooser_view_see_all = 2131755012;
    public static final int abc_activitychooserview_choose_application = 2131755013;
    public static final int abc_capital_off = 2131755014;
    public static final int abc_capital_on = 2131755015;
    public static final int abc_font_family_body_1_material = 2131755016;
    public static final int abc_font_family_body_2_material = 2131755017;
    public static final int abc_font_family_button_material = 2131755018;
    public static final int abc_font_family_caption_material = 2131755019;
    public static final int abc_font_family_display_1_material = 2131755020;
    public static final int abc_font_family_display_2_material = 2131755021;
    public static final int abc_font_family_display_3_material = 2131755022;
    public static final int abc_font_family_display_4_material = 2131755023;
    public static final int abc_font_family_headline_material = 2131755024;
    public static final int abc_font_family_menu_material = 2131755025;
    public static final int abc_font_family_subhead_material = 2131755026;
    public static final int abc_font_family_title_material = 2131755027;
    public static final int abc_menu_alt_shortcut_label = 2131755028;
    public static final int abc_menu_ctrl_shortcut_label = 2131755029;
    public static final int abc_menu_delete_shortcut_label = 2131755030;
    public static final int abc_menu_enter_shortcut_label = 2131755031;
    public static final int abc_menu_function_shortcut_label = 2131755032;
    public static final int abc_menu_meta_shortcut_label = 2131755033;
    public static final int abc_menu_shift_shortcut_label = 2131755034;
    public static final int abc_menu_space_shortcut_label = 2131755035;
    public static final int abc_menu_sym_shortcut_label = 2131755036;
    public static final int abc_prepend_shortcut_label = 2131755037;
    public static final int abc_search_hint = 2131755038;
    public static final int abc_searchview_description_clear = 2131755039;
    public static final int abc_searchview_description_query = 2131755040;
    public static final int abc_searchview_description_search = 2131755041;
    public static final int abc_searchview_description_submit = 2131755042;
    public static final int abc_searchview_description_voice = 2131755043;
    public static final int abc_shareactionprovider_share_with = 2131755044;
    public static final int abc_shareactionprovider_share_with_application = 2131755045;
    public static final int abc_toolbar_collapse_description = 2131755046;
    /**
     * Blank final with no value here; the static block assigns it 2131755047, which fills the slot
     * between abc_toolbar_collapse_description (2131755046) and appbar_scrolling_view_behavior
     * (2131755048).
     */
    public static final int app_name;
    public static final int appbar_scrolling_view_behavior = 2131755048;
    public static final int bottom_sheet_behavior = 2131755049;
    public static final int character_counter_content_description = 2131755050;
    public static final int character_counter_pattern = 2131755051;
    /**
     * The numbering jumps here from 2131755051 to 2131755131, so the values are ascending but not
     * contiguous, and no arithmetic on neighbouring fields should be assumed.
     */
    public static final int fab_transformation_scrim_behavior = 2131755131;
    public static final int fab_transformation_sheet_behavior = 2131755132;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755135;
    public static final int mtrl_chip_close_icon_content_description = 2131755149;
    public static final int password_toggle_content_description = 2131755151;
    public static final int path_password_eye = 2131755152;
    public static final int path_password_eye_mask_strike_through = 2131755153;
    public static final int path_password_eye_mask_visible = 2131755154;
    public static final int path_password_strike_through = 2131755155;
    public static final int search_menu_title = 2131755172;
    public static final int status_bar_notification_info_overflow = 2131755174;
    /**
     * This field and those after it are blank finals, so they are not compile-time constants:
     * readers fetch them at run time, and they cannot serve as switch case labels or annotation
     * values.
     */
    public static final int label_brush;
    public static final int label_emoji;
    public static final int label_eraser;
    public static final int label_filter;
    public static final int label_sticker;
    public static final int label_text;
    /**
     * The save_ fields get consecutive values 2131755165 through 2131755171 in the static block,
     * in the same order as declared here.
     */
    public static final int save_err_tip;
    public static final int save_image_cancel;
    public static final int save_image_discard;
    public static final int save_image_save;
    public static final int save_image_tip;
    public static final int save_process;
    public static final int save_success_tip;
    /**
     * Receives 2131755173 in the static block, the number just after search_menu_title
     * (2131755172), which is declared with an initializer further up.
     */
    public static final int share;

    static {
        // Runs once, when the class is first initialised. Java requires each blank final above to
        // be assigned exactly once in this block, so dropping or repeating one of these lines is a
        // compile error.
        app_name = 2131755047;
        // The six label_ fields take the consecutive values 2131755136 to 2131755141, for example
        // label_brush 2131755136 and label_text 2131755141.
        label_brush = 2131755136;
        label_emoji = 2131755137;
        label_eraser = 2131755138;
        label_filter = 2131755139;
        label_sticker = 2131755140;
        label_text = 2131755141;
        save_err_tip = 2131755165;
        save_image_cancel = 2131755166;
        save_image_discard = 2131755167;
        save_image_save = 2131755168;
        save_image_tip = 2131755169;
        save_process = 2131755170;
        save_success_tip = 2131755171;
        share = 2131755173;
    }
}
