/*
 * Maps drawable names to fixed int values in one holder of public static final int fields and no
 * methods. The values rise with the alphabetical order of the names: 2131099661 through 2131099746
 * with no gap, then 2131099751 to 2131099758, 2131099817 to 2131099828, and 2131099834 to
 * 2131099835, so no value appears twice. A field given a value in its declaration is a
 * compile-time constant, and other classes copy that number into their own bytecode when they are
 * compiled. A field left blank is assigned in the static initializer, and other classes read it
 * from this class once it is initialized.
 */
package app.resources;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so the compiler supplies a public
 * no-argument one.
 */
public final class DrawableIds {
    /**
     * Declared without a value, this blank final field must be assigned exactly once in the static
     * block below. A missing or second assignment there is a compile error. Its value, 2131099661,
     * is one below the next field's.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    /**
     * Initialized inline with a constant, so other classes that read it are compiled with the
     * literal 2131099662. They keep that number until they are recompiled, even if this line
     * changes.
     */
    public static final int abc_action_bar_item_background_material = 2131099662;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131099666;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131099667;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131099672;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131099673;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099674;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099675;
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    /**
     * Only inline-initialized fields such as this one are constant expressions and can serve as
     * switch case labels. The blank fields assigned in the static block cannot.
     */
    public static final int abc_control_background_material = 2131099679;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131099683;
    public static final int abc_ic_clear_material = 2131099684;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131099686;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131099689;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131099693;
    public static final int abc_ic_star_black_16dp = 2131099694;
    public static final int abc_ic_star_black_36dp = 2131099695;
    public static final int abc_ic_star_black_48dp = 2131099696;
    public static final int abc_ic_star_half_black_16dp = 2131099697;
    public static final int abc_ic_star_half_black_36dp = 2131099698;
    public static final int abc_ic_star_half_black_48dp = 2131099699;
    public static final int abc_ic_voice_search_api_material = 2131099700;
    public static final int abc_item_background_holo_dark = 2131099701;
    public static final int abc_item_background_holo_light = 2131099702;
    public static final int abc_list_divider_material = 2131099703;
    /**
     * Its neighbour abc_list_divider_material holds 2131099703 and this field holds 2131099704.
     * Only this one is assigned in the static block.
     */
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131099705;
    public static final int abc_list_longpressed_holo = 2131099706;
    public static final int abc_list_pressed_holo_dark = 2131099707;
    public static final int abc_list_pressed_holo_light = 2131099708;
    public static final int abc_list_selector_background_transition_holo_dark = 2131099709;
    public static final int abc_list_selector_background_transition_holo_light = 2131099710;
    public static final int abc_list_selector_disabled_holo_dark = 2131099711;
    public static final int abc_list_selector_disabled_holo_light = 2131099712;
    public static final int abc_list_selector_holo_dark = 2131099713;
    public static final int abc_list_selector_holo_light = 2131099714;
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131099720;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099721;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099722;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131099723;
    public static final int abc_scrubber_track_mtrl_alpha = 2131099724;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131099733;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * Last of the unbroken run that starts at 2131099661. 2131099746 - 2131099661 + 1 = 86 values,
     * one for each of the 86 fields declared down to here, so every value in the run is taken
     * once.
     */
    public static final int abc_vector_test = 2131099746;
    /**
     * Values jump here from 2131099746 to 2131099751. No field of this class uses the numbers in
     * between.
     */
    public static final int btn_checkbox_checked_mtrl = 2131099751;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131099752;
    public static final int btn_checkbox_unchecked_mtrl = 2131099753;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131099754;
    public static final int btn_radio_off_mtrl = 2131099755;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131099756;
    public static final int btn_radio_on_mtrl = 2131099757;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131099758;
    /**
     * These twelve notification fields, 2131099817 to 2131099828, appear with the same names and
     * values in NotificationDrawableIds. Changing one here without changing the other makes the
     * two classes disagree.
     */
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
    /**
     * These are the two largest values in the class, 2131099834 and 2131099835, and they follow a
     * gap after 2131099828.
     */
    public static final int tooltip_frame_dark = 2131099834;
    public static final int tooltip_frame_light = 2131099835;

    static {
        // Runs once, when the class is initialized, and gives each of the 46 blank final fields
        // its value. Until it finishes, those fields read as 0, which only code running during
        // that initialization could observe.
        abc_ab_share_pack_mtrl_alpha = 2131099661;
        abc_btn_borderless_material = 2131099663;
        abc_btn_check_material = 2131099664;
        abc_btn_check_material_anim = 2131099665;
        abc_btn_colored_material = 2131099668;
        abc_btn_default_mtrl_shape = 2131099669;
        abc_btn_radio_material = 2131099670;
        abc_btn_radio_material_anim = 2131099671;
        abc_cab_background_internal_bg = 2131099676;
        abc_cab_background_top_material = 2131099677;
        abc_cab_background_top_mtrl_alpha = 2131099678;
        abc_dialog_material_background = 2131099680;
        abc_edit_text_material = 2131099681;
        abc_ic_ab_back_material = 2131099682;
        abc_ic_commit_search_api_mtrl_alpha = 2131099685;
        abc_ic_menu_copy_mtrl_am_alpha = 2131099687;
        abc_ic_menu_cut_mtrl_alpha = 2131099688;
        abc_ic_menu_paste_mtrl_am_alpha = 2131099690;
        abc_ic_menu_selectall_mtrl_alpha = 2131099691;
        abc_ic_menu_share_mtrl_alpha = 2131099692;
        abc_list_divider_mtrl_alpha = 2131099704;
        abc_menu_hardkey_panel_mtrl_mult = 2131099715;
        abc_popup_background_mtrl_mult = 2131099716;
        abc_ratingbar_indicator_material = 2131099717;
        abc_ratingbar_material = 2131099718;
        abc_ratingbar_small_material = 2131099719;
        abc_seekbar_thumb_material = 2131099725;
        abc_seekbar_tick_mark_material = 2131099726;
        abc_seekbar_track_material = 2131099727;
        abc_spinner_mtrl_am_alpha = 2131099728;
        abc_spinner_textfield_background_material = 2131099729;
        abc_switch_thumb_material = 2131099730;
        abc_switch_track_mtrl_alpha = 2131099731;
        abc_tab_indicator_material = 2131099732;
        abc_text_cursor_material = 2131099734;
        abc_text_select_handle_left_mtrl_dark = 2131099735;
        abc_text_select_handle_left_mtrl_light = 2131099736;
        abc_text_select_handle_middle_mtrl_dark = 2131099737;
        abc_text_select_handle_middle_mtrl_light = 2131099738;
        abc_text_select_handle_right_mtrl_dark = 2131099739;
        abc_text_select_handle_right_mtrl_light = 2131099740;
        abc_textfield_activated_mtrl_alpha = 2131099741;
        abc_textfield_default_mtrl_alpha = 2131099742;
        abc_textfield_search_activated_mtrl_alpha = 2131099743;
        abc_textfield_search_default_mtrl_alpha = 2131099744;
        // Like each assignment above, this value fits the ascending order of the names:
        // 2131099745, just before abc_vector_test at 2131099746.
        abc_textfield_search_material = 2131099745;
    }
}
