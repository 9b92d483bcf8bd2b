package unnamed;

/**
 * Resource identifiers grouped by kind; each value must match the id the packaged resources assign
 * to that name, so values are not to be renumbered by hand.
 */
public final class ResourceIds {

    /**
     * Style ids, all in the 2131558xxx block, separate from the drawable block below.
     */
    public static final class StyleIds {
        /**
         * The notification text appearances run consecutively from 2131558650 to 2131558659, one
         * id per name in name order.
         */
        public static final int TextAppearance_Compat_Notification = 2131558650;
        public static final int TextAppearance_Compat_Notification_Info = 2131558651;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558652;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558653;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558654;
        public static final int TextAppearance_Compat_Notification_Media = 2131558655;
        public static final int TextAppearance_Compat_Notification_Time = 2131558656;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558657;
        public static final int TextAppearance_Compat_Notification_Title = 2131558658;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558659;
        /**
         * The three theme styles sit together at 2131558692 to 2131558694.
         */
        public static final int ThemePActivity = 2131558692;
        public static final int ThemePDialogLight = 2131558693;
        public static final int ThemePPreferenceActivity = 2131558694;
        public static final int Widget_Compat_NotificationActionContainer = 2131558767;
        public static final int Widget_Compat_NotificationActionText = 2131558768;
    }

    /**
     * Drawable ids, all in the 2131099xxx block.
     */
    public static final class DrawableIds {
        /**
         * The action icons run consecutively from 2131099755 to 2131099761.
         */
        public static final int ic_action_about = 2131099755;
        public static final int ic_action_apps = 2131099756;
        public static final int ic_action_facebook = 2131099757;
        public static final int ic_action_help = 2131099758;
        public static final int ic_action_pref = 2131099759;
        public static final int ic_action_remove_ads = 2131099760;
        public static final int ic_action_share = 2131099761;
        public static final int loader = 2131099764;
        /**
         * Notification backgrounds run consecutively from 2131099765 to 2131099776.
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
        public static final int dorlavia = 2131099778;
    }
}
