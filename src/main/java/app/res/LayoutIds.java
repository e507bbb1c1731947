/*
 * Holds fixed int ids for layouts under the same scheme as the other id classes here. Fields with
 * an inline initializer are compile-time constants copied into callers, and the rest are blank
 * finals set once by the static block when the class is initialized. Values rise in declaration
 * order.
 */
package app.res;

public final class LayoutIds {
    /**
     * Blank final assigned 2131427328 in the static block, the first value of a run that climbs by
     * one per field to 2131427355 at abc_tooltip, 28 fields in all.
     */
    public final static int abc_action_bar_title_item;
    public final static int abc_action_bar_up_container = 2131427329;
    public final static int abc_action_menu_item_layout;
    public final static int abc_action_menu_layout;
    public final static int abc_action_mode_bar = 2131427332;
    public final static int abc_action_mode_close_item_material;
    public final static int abc_activity_chooser_view = 2131427334;
    public final static int abc_activity_chooser_view_list_item = 2131427335;
    public final static int abc_alert_dialog_button_bar_material = 2131427336;
    public final static int abc_alert_dialog_material = 2131427337;
    public final static int abc_alert_dialog_title_material = 2131427338;
    public final static int abc_cascading_menu_item_layout;
    public final static int abc_dialog_title_material;
    public final static int abc_expanded_menu_layout;
    public final static int abc_list_menu_item_checkbox;
    public final static int abc_list_menu_item_icon;
    public final static int abc_list_menu_item_layout;
    public final static int abc_list_menu_item_radio;
    public final static int abc_popup_menu_header_item_layout;
    public final static int abc_popup_menu_item_layout;
    public final static int abc_screen_content_include = 2131427348;
    public final static int abc_screen_simple;
    public final static int abc_screen_simple_overlay_action_mode;
    public final static int abc_screen_toolbar;
    public final static int abc_search_dropdown_item_icons_2line;
    public final static int abc_search_view;
    public final static int abc_select_dialog_material = 2131427354;
    public final static int abc_tooltip;
    /**
     * Jumps to 2131427366 after abc_tooltip's 2131427355. From here the fields skip ahead in
     * groups, such as 2131427483–2131427484 and 2131427491–2131427492, and then run from
     * 2131427496 without a break.
     */
    public final static int custom_dialog = 2131427366;
    public final static int notification_action = 2131427483;
    public final static int notification_action_tombstone = 2131427484;
    public final static int notification_template_custom_big = 2131427491;
    public final static int notification_template_icon_group = 2131427492;
    public final static int notification_template_part_chronometer = 2131427496;
    public final static int notification_template_part_time = 2131427497;
    public final static int select_dialog_item_material = 2131427498;
    public final static int select_dialog_multichoice_material = 2131427499;
    public final static int select_dialog_singlechoice_material = 2131427500;
    /**
     * Only blank final after the first run; the static block gives it 2131427501, one above
     * select_dialog_singlechoice_material, so it closes the last run.
     */
    public final static int support_simple_spinner_dropdown_item;

    static {
        // Each assignment must match exactly one blank final above; a missing or duplicated
        // assignment is a compile error, and these values cannot serve as switch case labels.
        abc_action_bar_title_item = 2131427328;
        abc_action_menu_item_layout = 2131427330;
        abc_action_menu_layout = 2131427331;
        abc_action_mode_close_item_material = 2131427333;
        abc_cascading_menu_item_layout = 2131427339;
        abc_dialog_title_material = 2131427340;
        abc_expanded_menu_layout = 2131427341;
        abc_list_menu_item_checkbox = 2131427342;
        abc_list_menu_item_icon = 2131427343;
        abc_list_menu_item_layout = 2131427344;
        abc_list_menu_item_radio = 2131427345;
        abc_popup_menu_header_item_layout = 2131427346;
        abc_popup_menu_item_layout = 2131427347;
        abc_screen_simple = 2131427349;
        abc_screen_simple_overlay_action_mode = 2131427350;
        abc_screen_toolbar = 2131427351;
        abc_search_dropdown_item_icons_2line = 2131427352;
        abc_search_view = 2131427353;
        abc_tooltip = 2131427355;
        support_simple_spinner_dropdown_item = 2131427501;
    }
}
