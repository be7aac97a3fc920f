/*
 * Holds public int constants, each named for a user-interface dimension. Most are given literal
 * values where they are declared, while two are set in a static initializer. Because of that
 * split, the two groups reach reading code differently: literal constants are copied into it, and
 * the other two are read from this class.
 */
package resources;

/**
 * With only static members, code reads these values through the class name without creating an
 * instance.
 */
public final class DimenIds {
    /**
     * These two are blank finals, so Java requires exactly one assignment before class
     * initialization finishes, which the static block below provides.
     */
    public static final int browser_actions_context_menu_max_width;
    public static final int browser_actions_context_menu_min_padding;
    /**
     * A literal initializer makes this a compile-time constant, so classes that use it hold a copy
     * of the value instead of loading this class.
     */
    public static final int compat_button_inset_horizontal_material = 2131100392;
    public static final int compat_button_inset_vertical_material = 2131100393;
    public static final int compat_button_padding_horizontal_material = 2131100394;
    public static final int compat_button_padding_vertical_material = 2131100395;
    public static final int compat_control_corner_material = 2131100396;
    public static final int compat_notification_large_icon_max_height = 2131100397;
    public static final int compat_notification_large_icon_max_width = 2131100398;
    public static final int notification_action_icon_size = 2131100508;
    public static final int notification_action_text_size = 2131100509;
    public static final int notification_big_circle_margin = 2131100510;
    public static final int notification_content_margin_start = 2131100511;
    public static final int notification_large_icon_height = 2131100512;
    public static final int notification_large_icon_width = 2131100513;
    public static final int notification_main_column_padding_top = 2131100514;
    public static final int notification_media_narrow_margin = 2131100515;
    public static final int notification_right_icon_size = 2131100516;
    public static final int notification_right_side_padding_top = 2131100517;
    public static final int notification_small_icon_background_padding = 2131100518;
    public static final int notification_small_icon_size_as_large = 2131100519;
    public static final int notification_subtext_size = 2131100520;
    public static final int notification_top_pad = 2131100521;
    public static final int notification_top_pad_large_text = 2131100522;

    static {
        // Set here instead of at declaration, so reading either field loads this class and runs
        // this block first.
        browser_actions_context_menu_max_width = 2131100386;
        browser_actions_context_menu_min_padding = 2131100387;
    }
}
