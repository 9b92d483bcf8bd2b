/*
 * Holds integer resource IDs, grouped by kind into nested classes, for code that looks up styles,
 * drawables and layouts by number instead of by name. Every constant is a static final int with a
 * literal value, so nothing is computed at run time and no instance is needed. DrawableIds
 * repeats, in decimal, values that Drawable gives in hex under the same names. Because each value
 * is a plain int, a style ID passed where a layout ID is expected still compiles, and the mismatch
 * shows only when the lookup runs.
 */
package unnamed;

/**
 * Serves only as a namespace for the nested classes; it declares nothing of its own and, being
 * final, cannot be extended.
 */
public final class ResourceIds {

    /**
     * Style IDs in decimal. The values form separate runs: ten consecutive values from 2131558650
     * to 2131558659, then 2131558692 to 2131558694, then 2131558767 and 2131558768. The class
     * therefore lists only a selection, and the next ID cannot be worked out from the last one.
     */
    public static final class StyleIds {
        /**
         * Java copies the value of a static final int initialised with a literal into each class
         * that reads it, so a changed value reaches a reader only once that reader is rebuilt too.
         */
        public static final int TextAppearance_Compat_Notification = 2131558650;
        public static final int TextAppearance_Compat_Notification_Info = 2131558651;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558652;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558653;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558654;
        /**
         * The TextAppearance_Compat_Notification constants go up by one per line in the order
         * listed, so reordering lines does not change which ID a name holds; only editing the
         * number does.
         */
        public static final int TextAppearance_Compat_Notification_Media = 2131558655;
        public static final int TextAppearance_Compat_Notification_Time = 2131558656;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558657;
        public static final int TextAppearance_Compat_Notification_Title = 2131558658;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558659;
        /**
         * The three ThemeP constants follow one another, 2131558692 to 2131558694, and start 33
         * above the last TextAppearance value, 2131558659.
         */
        public static final int ThemePActivity = 2131558692;
        public static final int ThemePDialogLight = 2131558693;
        public static final int ThemePPreferenceActivity = 2131558694;
        /**
         * The two Widget_Compat constants resume 73 above ThemePPreferenceActivity: 2131558767
         * minus 2131558694 is 73.
         */
        public static final int Widget_Compat_NotificationActionContainer = 2131558767;
        public static final int Widget_Compat_NotificationActionText = 2131558768;
    }

    /**
     * These are the same IDs as the like-named constants in Drawable, written in decimal, so a
     * pair must be changed together or the two classes will name different resources. Only part of
     * Drawable is mirrored here.
     */
    public static final class DrawableIds {
        /**
         * ic_action_about is 2131099755, which is 0x7f06006b: 0x7f060000 is 2131099648, and 0x6b
         * adds 107. The ic_action_ run then rises by one per line up to ic_action_share at
         * 2131099761, matching 0x7f060071 in Drawable.
         */
        public static final int ic_action_about = 2131099755;
        public static final int ic_action_apps = 2131099756;
        public static final int ic_action_facebook = 2131099757;
        public static final int ic_action_help = 2131099758;
        public static final int ic_action_pref = 2131099759;
        public static final int ic_action_remove_ads = 2131099760;
        public static final int ic_action_share = 2131099761;
        /**
         * loader is 2131099764, three above ic_action_share, because Drawable puts
         * ic_star_black_16dp and ic_star_half_black_16dp at 0x72 and 0x73 and this class leaves
         * both out.
         */
        public static final int loader = 2131099764;
        /**
         * From notification_action_background at 2131099765 through
         * notify_panel_notification_icon_bg at 2131099776 the values again rise by one, matching
         * 0x75 through 0x80 in Drawable.
         */
        public static final int notification_action_background = 2131099765;
        public static final int notification_bg = 2131099766;
        public static final int notification_bg_low = 2131099767;
        public static final int notification_bg_low_normal = 2131099768;
        public static final int notification_bg_low_pressed = 2131099769;
        public static final int notification_bg_normal = 2131099770;
        public static final int notification_bg_normal_pressed = 2131099771;
        public static final int notification_icon_background = 2131099772;
        public static final int notification_template_icon_bg = 2131099773;
        public static final int notification_template_icon_low_bg = 2131099774;
        public static final int notification_tile_bg = 2131099775;
        public static final int notify_panel_notification_icon_bg = 2131099776;
        /**
         * dorlavia jumps from 2131099776 to 2131099778, skipping 2131099777, the value Drawable
         * gives p_rating_bar_small_material, which is not listed here.
         */
        public static final int dorlavia = 2131099778;
    }

    /**
     * Constants here must equal the IDs in the compiled resource table of the same build; an edited
     * value makes lookups resolve to another resource or fail.
     *
     * Each ID reads 0xPPTTEEEE: 0x7f is the app package, 0x06 the drawable type, and the low 16
     * bits the entry index, assigned in name order.
     */
    public final static class Drawable
    {
        /**
         * The first entry has index 0x0000, and each line below it is one higher than the line
         * above, through dorlavia at 0x82. For example, abc_btn_check_material is 0x7f060003,
         * index 3.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f060000;
        public static final int abc_action_bar_item_background_material = 0x7f060001;
        public static final int abc_btn_borderless_material = 0x7f060002;
        public static final int abc_btn_check_material = 0x7f060003;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f060004;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f060005;
        public static final int abc_btn_colored_material = 0x7f060006;
        public static final int abc_btn_default_mtrl_shape = 0x7f060007;
        public static final int abc_btn_radio_material = 0x7f060008;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f060009;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f06000a;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f06000b;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f06000c;
        public static final int abc_cab_background_internal_bg = 0x7f06000d;
        public static final int abc_cab_background_top_material = 0x7f06000e;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f06000f;
        public static final int abc_control_background_material = 0x7f060010;
        public static final int abc_dialog_material_background = 0x7f060011;
        public static final int abc_edit_text_material = 0x7f060012;
        public static final int abc_ic_ab_back_material = 0x7f060013;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f060014;
        public static final int abc_ic_clear_material = 0x7f060015;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f060016;
        public static final int abc_ic_go_search_api_material = 0x7f060017;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f060018;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f060019;
        public static final int abc_ic_menu_overflow_material = 0x7f06001a;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f06001b;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f06001c;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f06001d;
        public static final int abc_ic_search_api_material = 0x7f06001e;
        public static final int abc_ic_star_black_16dp = 0x7f06001f;
        public static final int abc_ic_star_black_36dp = 0x7f060020;
        public static final int abc_ic_star_black_48dp = 0x7f060021;
        public static final int abc_ic_star_half_black_16dp = 0x7f060022;
        public static final int abc_ic_star_half_black_36dp = 0x7f060023;
        public static final int abc_ic_star_half_black_48dp = 0x7f060024;
        public static final int abc_ic_voice_search_api_material = 0x7f060025;
        public static final int abc_item_background_holo_dark = 0x7f060026;
        public static final int abc_item_background_holo_light = 0x7f060027;
        public static final int abc_list_divider_mtrl_alpha = 0x7f060028;
        public static final int abc_list_focused_holo = 0x7f060029;
        public static final int abc_list_longpressed_holo = 0x7f06002a;
        public static final int abc_list_pressed_holo_dark = 0x7f06002b;
        public static final int abc_list_pressed_holo_light = 0x7f06002c;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f06002d;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f06002e;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f06002f;
        public static final int abc_list_selector_disabled_holo_light = 0x7f060030;
        public static final int abc_list_selector_holo_dark = 0x7f060031;
        public static final int abc_list_selector_holo_light = 0x7f060032;
        /**
         * The abc_ entries fill indexes 0x00 through 0x52, ending at abc_vector_test; the ad_
         * shapes continue directly at 0x53.
         */
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f060033;
        public static final int abc_popup_background_mtrl_mult = 0x7f060034;
        public static final int abc_ratingbar_indicator_material = 0x7f060035;
        public static final int abc_ratingbar_material = 0x7f060036;
        public static final int abc_ratingbar_small_material = 0x7f060037;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f060038;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f060039;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f06003a;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f06003b;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f06003c;
        public static final int abc_seekbar_thumb_material = 0x7f06003d;
        public static final int abc_seekbar_tick_mark_material = 0x7f06003e;
        public static final int abc_seekbar_track_material = 0x7f06003f;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f060040;
        public static final int abc_spinner_textfield_background_material = 0x7f060041;
        public static final int abc_switch_thumb_material = 0x7f060042;
        public static final int abc_switch_track_mtrl_alpha = 0x7f060043;
        public static final int abc_tab_indicator_material = 0x7f060044;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f060045;
        public static final int abc_text_cursor_material = 0x7f060046;
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f060047;
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f060048;
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f060049;
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f06004a;
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f06004b;
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f06004c;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f06004d;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f06004e;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f06004f;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f060050;
        public static final int abc_textfield_search_material = 0x7f060051;
        public static final int abc_vector_test = 0x7f060052;
        /**
         * ad_attribution_shape and ad_attribution_shape_infosapps are separate entries, 0x53 and
         * 0x54, so code that picks between them has to pass the exact constant.
         */
        public static final int ad_attribution_shape= 0x7f060053;
        public static final int ad_attribution_shape_infosapps = 0x7f060054;
        public static final int ad_call_to_action_shape = 0x7f060055;
        /**
         * The common_ and googleg_ entries occupy 0x56 through 0x6a without gaps, directly before
         * the ic_action_ run that DrawableIds mirrors.
         */
        public static final int common_full_open_on_phone = 0x7f060056;
        public static final int common_google_signin_btn_icon_dark = 0x7f060057;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f060058;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f060059;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f06005a;
        public static final int common_google_signin_btn_icon_disabled = 0x7f06005b;
        public static final int common_google_signin_btn_icon_light = 0x7f06005c;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f06005d;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f06005e;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f06005f;
        public static final int common_google_signin_btn_text_dark = 0x7f060060;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f060061;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f060062;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f060063;
        public static final int common_google_signin_btn_text_disabled = 0x7f060064;
        public static final int common_google_signin_btn_text_light = 0x7f060065;
        public static final int common_google_signin_btn_text_light_focused = 0x7f060066;
        public static final int common_google_signin_btn_text_light_normal = 0x7f060067;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f060068;
        public static final int googleg_disabled_color_18 = 0x7f060069;
        public static final int googleg_standard_color_18 = 0x7f06006a;
        /**
         * 0x7f06006b is decimal 2131099755, the value of DrawableIds.ic_action_about, so either
         * constant selects the same drawable.
         */
        public static final int ic_action_about = 0x7f06006b;
        public static final int ic_action_apps = 0x7f06006c;
        public static final int ic_action_facebook = 0x7f06006d;
        public static final int ic_action_help = 0x7f06006e;
        public static final int ic_action_pref = 0x7f06006f;
        public static final int ic_action_remove_ads = 0x7f060070;
        public static final int ic_action_share = 0x7f060071;
        public static final int ic_star_black_16dp = 0x7f060072;
        public static final int ic_star_half_black_16dp = 0x7f060073;
        /**
         * loader at 0x74 is the same value as DrawableIds.loader, 2131099764.
         */
        public static final int loader = 0x7f060074;
        public static final int notification_action_background = 0x7f060075;
        public static final int notification_bg = 0x7f060076;
        public static final int notification_bg_low = 0x7f060077;
        public static final int notification_bg_low_normal = 0x7f060078;
        public static final int notification_bg_low_pressed = 0x7f060079;
        public static final int notification_bg_normal = 0x7f06007a;
        public static final int notification_bg_normal_pressed = 0x7f06007b;
        public static final int notification_icon_background = 0x7f06007c;
        public static final int notification_template_icon_bg = 0x7f06007d;
        public static final int notification_template_icon_low_bg = 0x7f06007e;
        public static final int notification_tile_bg = 0x7f06007f;
        public static final int notify_panel_notification_icon_bg = 0x7f060080;
        public static final int p_rating_bar_small_material = 0x7f060081;
        /**
         * dorlavia at 0x82 equals DrawableIds.dorlavia, 2131099778, and is the last entry in the
         * unbroken run that starts at 0x0000.
         */
        public static final int dorlavia = 0x7f060082;
        /**
         * Index 0x83 is not used in this class, so tooltip_frame_dark starts at 0x84. Stepping
         * from one constant to another by adding offsets does not work across this point.
         */
        public static final int tooltip_frame_dark = 0x7f060084;
        public static final int tooltip_frame_light = 0x7f060085;
    }

    /**
     * Layout IDs share the upper 16 bits 0x7f09 and differ only in the low 16-bit index. That
     * index runs without gaps from 0x0000 at abc_action_bar_title_item to 0x002f at tooltip,
     * giving 48 entries.
     */
    public static final class Layout
    {
        public static final int abc_action_bar_title_item = 0x7f090000;
        public static final int abc_action_bar_up_container = 0x7f090001;
        public static final int abc_action_bar_view_list_nav_layout = 0x7f090002;
        public static final int abc_action_menu_item_layout = 0x7f090003;
        public static final int abc_action_menu_layout = 0x7f090004;
        public static final int abc_action_mode_bar = 0x7f090005;
        public static final int abc_action_mode_close_item_material = 0x7f090006;
        public static final int abc_activity_chooser_view = 0x7f090007;
        public static final int abc_activity_chooser_view_list_item = 0x7f090008;
        public static final int abc_alert_dialog_button_bar_material = 0x7f090009;
        public static final int abc_alert_dialog_material = 0x7f09000a;
        public static final int abc_alert_dialog_title_material = 0x7f09000b;
        public static final int abc_dialog_title_material = 0x7f09000c;
        public static final int abc_expanded_menu_layout = 0x7f09000d;
        public static final int abc_list_menu_item_checkbox = 0x7f09000e;
        public static final int abc_list_menu_item_icon = 0x7f09000f;
        public static final int abc_list_menu_item_layout = 0x7f090010;
        public static final int abc_list_menu_item_radio = 0x7f090011;
        public static final int abc_popup_menu_header_item_layout = 0x7f090012;
        public static final int abc_popup_menu_item_layout = 0x7f090013;
        /**
         * The abc_ layouts hold indexes 0x00 through 0x1a, 27 entries, before the notification_
         * layouts begin.
         */
        public static final int abc_screen_content_include = 0x7f090014;
        public static final int abc_screen_simple = 0x7f090015;
        public static final int abc_screen_simple_overlay_action_mode = 0x7f090016;
        public static final int abc_screen_toolbar = 0x7f090017;
        public static final int abc_search_dropdown_item_icons_2line = 0x7f090018;
        public static final int abc_search_view = 0x7f090019;
        public static final int abc_select_dialog_material = 0x7f09001a;
        /**
         * The notification_ layouts run from 0x1b to 0x29 with no gaps, 15 entries in all.
         */
        public static final int notification_action = 0x7f09001b;
        public static final int notification_action_tombstone = 0x7f09001c;
        public static final int notification_media_action = 0x7f09001d;
        public static final int notification_media_cancel_action = 0x7f09001e;
        public static final int notification_template_big_media = 0x7f09001f;
        public static final int notification_template_big_media_custom = 0x7f090020;
        public static final int notification_template_big_media_narrow = 0x7f090021;
        public static final int notification_template_big_media_narrow_custom = 0x7f090022;
        public static final int notification_template_custom_big = 0x7f090023;
        public static final int notification_template_icon_group = 0x7f090024;
        public static final int notification_template_lines_media = 0x7f090025;
        public static final int notification_template_media = 0x7f090026;
        public static final int notification_template_media_custom = 0x7f090027;
        public static final int notification_template_part_chronometer = 0x7f090028;
        public static final int notification_template_part_time = 0x7f090029;
        /**
         * p_rating_bar sits at 0x2a, directly after notification_template_part_time at 0x29.
         */
        public static final int p_rating_bar = 0x7f09002a;
        public static final int select_dialog_item_material = 0x7f09002b;
        public static final int select_dialog_multichoice_material = 0x7f09002c;
        public static final int select_dialog_singlechoice_material = 0x7f09002d;
        public static final int support_simple_spinner_dropdown_item = 0x7f09002e;
        /**
         * tooltip holds the largest index in this class, 0x2f, so the table ends at its 48th
         * entry.
         */
        public static final int tooltip = 0x7f09002f;
    }
}
