/*
 * Lists the app's animator resource IDs as int constants. They use the same 0x7f package byte as
 * the anim IDs but the type byte 0x02, so an animator ID never equals an anim ID even where the
 * names look alike. Like the other ID classes, it is final and read only through its static
 * fields.
 */
package com.zalreria.traditional;

public final class R$animator {
    /**
     * Indices again start at zero and follow name order. design_appbar_state_list_animator is
     * entry 0, and the last field, mtrl_fab_transformation_sheet_expand_spec, is 0x19, giving 26
     * entries. Each number must stay in step with the packaged resources, or lookups by these IDs
     * resolve to the wrong animator or fail.
     */
    public static final int design_appbar_state_list_animator = 0x7f020000;
    public static final int design_fab_hide_motion_spec = 0x7f020001;
    public static final int design_fab_show_motion_spec = 0x7f020002;
    public static final int fragment_close_enter = 0x7f020003;
    public static final int fragment_close_exit = 0x7f020004;
    public static final int fragment_fade_enter = 0x7f020005;
    public static final int fragment_fade_exit = 0x7f020006;
    public static final int fragment_open_enter = 0x7f020007;
    public static final int fragment_open_exit = 0x7f020008;
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f020009;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f02000a;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f02000b;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f02000c;
    public static final int mtrl_btn_state_list_anim = 0x7f02000d;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f02000e;
    public static final int mtrl_card_state_list_anim = 0x7f02000f;
    public static final int mtrl_chip_state_list_anim = 0x7f020010;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020011;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f020012;
    public static final int mtrl_extended_fab_hide_motion_spec = 0x7f020013;
    public static final int mtrl_extended_fab_show_motion_spec = 0x7f020014;
    public static final int mtrl_extended_fab_state_list_animator = 0x7f020015;
    public static final int mtrl_fab_hide_motion_spec = 0x7f020016;
    public static final int mtrl_fab_show_motion_spec = 0x7f020017;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020018;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020019;

    /**
     * The private constructor blocks instantiation, matching the other ID holder classes.
     */
    private R$animator() {
    }
}
