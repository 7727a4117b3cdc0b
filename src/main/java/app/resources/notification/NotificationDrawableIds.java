/*
 * Holds the notification drawable ids as constants with the same names and values as in
 * DrawableIds, plus abc_vector_test. That field alone is left blank and set in the static
 * initializer.
 */
package app.resources.notification;

public final class NotificationDrawableIds {
    public static final int abc_vector_test;
    public static final int notification_action_background = 2131099817;
    public static final int notification_bg = 2131099818;
    public static final int notification_bg_low = 2131099819;
    public static final int notification_bg_low_normal = 2131099820;
    public static final int notification_bg_low_pressed = 2131099821;
    public static final int notification_bg_normal = 2131099822;
    public static final int notification_bg_normal_pressed = 2131099823;
    public static final int notification_icon_background = 2131099824;
    public static final int notification_template_icon_bg = 2131099825;
    public static final int notification_template_icon_low_bg = 2131099826;
    public static final int notification_tile_bg = 2131099827;
    public static final int notify_panel_notification_icon_bg = 2131099828;

    static {
        // Same value as DrawableIds.abc_vector_test, but assigned at class initialization. Other
        // classes therefore read it at run time instead of inlining it.
        abc_vector_test = 2131099746;
    }
}
