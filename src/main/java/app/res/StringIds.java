/*
 * Holds fixed int ids for strings, split like the other id classes into inline compile-time
 * constants, which callers copy into their own code, and blank finals set by the static block at
 * class initialization.
 */
package app.res;

public final class StringIds {
    /**
     * Opens a run of 27 consecutive values, 2131755009 through 2131755035, in which the blank
     * finals fill the gaps left by the inline fields, e.g. 2131755010 for
     * abc_action_bar_up_description.
     */
    public final static int abc_action_bar_home_description = 2131755009;
    public final static int abc_action_bar_up_description;
    public final static int abc_action_menu_overflow_description = 2131755011;
    public final static int abc_action_mode_done = 2131755012;
    public final static int abc_activity_chooser_view_see_all = 2131755013;
    public final static int abc_activitychooserview_choose_application = 2131755014;
    public final static int abc_capital_off = 2131755015;
    public final static int abc_capital_on = 2131755016;
    public final static int abc_menu_alt_shortcut_label;
    public final static int abc_menu_ctrl_shortcut_label;
    public final static int abc_menu_delete_shortcut_label;
    public final static int abc_menu_enter_shortcut_label;
    public final static int abc_menu_function_shortcut_label;
    public final static int abc_menu_meta_shortcut_label;
    public final static int abc_menu_shift_shortcut_label;
    public final static int abc_menu_space_shortcut_label;
    public final static int abc_menu_sym_shortcut_label;
    public final static int abc_prepend_shortcut_label;
    public final static int abc_search_hint = 2131755027;
    public final static int abc_searchview_description_clear = 2131755028;
    public final static int abc_searchview_description_query = 2131755029;
    public final static int abc_searchview_description_search;
    public final static int abc_searchview_description_submit = 2131755031;
    public final static int abc_searchview_description_voice = 2131755032;
    public final static int abc_shareactionprovider_share_with = 2131755033;
    public final static int abc_shareactionprovider_share_with_application = 2131755034;
    public final static int abc_toolbar_collapse_description = 2131755035;
    /**
     * Jumps from 2131755035 to 2131755469; this and the next field are the only values outside the
     * first run.
     */
    public final static int search_menu_title = 2131755469;
    public final static int status_bar_notification_info_overflow = 2131755470;

    static {
        // Assigns the 12 blank finals in declaration order; ten of them, 2131755017 to 2131755026,
        // are consecutive, matching the run of shortcut-label fields declared together above.
        abc_action_bar_up_description = 2131755010;
        abc_menu_alt_shortcut_label = 2131755017;
        abc_menu_ctrl_shortcut_label = 2131755018;
        abc_menu_delete_shortcut_label = 2131755019;
        abc_menu_enter_shortcut_label = 2131755020;
        abc_menu_function_shortcut_label = 2131755021;
        abc_menu_meta_shortcut_label = 2131755022;
        abc_menu_shift_shortcut_label = 2131755023;
        abc_menu_space_shortcut_label = 2131755024;
        abc_menu_sym_shortcut_label = 2131755025;
        abc_prepend_shortcut_label = 2131755026;
        // 2131755030 lies between the inline 2131755029 and 2131755031, completing the first run
        // with no gaps.
        abc_searchview_description_search = 2131755030;
    }
}
