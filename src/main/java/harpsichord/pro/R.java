package harpsichord.pro;

public final class R {
    public static final class attr {
        public static final int buttonBarButtonStyle=0x7f010001;
        public static final int buttonBarStyle=0x7f010000;
    }
    public static final class color {
        public static final int black_overlay=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int chord_presets=0x7f020001;
        public static final int delete=0x7f020002;
        public static final int edit_chords=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int load=0x7f020005;
        public static final int replace=0x7f020006;
        public static final int rotate=0x7f020007;
        public static final int save_as=0x7f020008;
    }
    public static final class id {
        public static final int add_chord=0x7f090001;
        public static final int banner_row=0x7f090005;
        public static final int button_delete_preset=0x7f09000c;
        public static final int button_load_preset=0x7f090009;
        public static final int button_replace_with_current_preset=0x7f09000b;
        public static final int button_save_as_new_preset=0x7f09000a;
        public static final int chord_presets=0x7f090004;
        public static final int edit_chords=0x7f090000;
        public static final int guitar_view=0x7f090006;
        public static final int play_music=0x7f090002;
        public static final int preset_spinner=0x7f090008;
        public static final int rotate=0x7f090003;
        public static final int textView1=0x7f090007;
    }
    public static final class layout {
        public static final int activity_edit_chords=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_play_guitar=0x7f030002;
        public static final int activity_presets=0x7f030003;
    }
    public static final class raw {
        public static final int harpsichorda0=0x7f040000;
        public static final int harpsichorda2=0x7f040001;
        public static final int harpsichordb1=0x7f040002;
        public static final int harpsichordb3=0x7f040003;
        public static final int harpsichordd1=0x7f040004;
        public static final int harpsichordd3=0x7f040005;
        public static final int harpsichorde2=0x7f040006;
        public static final int harpsichorde4=0x7f040007;
        public static final int harpsichordf0=0x7f040008;
        public static final int harpsichordg1=0x7f040009;
        public static final int harpsichordg3=0x7f04000a;
    }
    public static final class string {
        public static final int action_settings=0x7f070004;
        public static final int add_chord=0x7f07000a;
        public static final int app_name=0x7f070000;
        public static final int bagpipes=0x7f070013;
        public static final int chord_presets=0x7f070002;
        public static final int delete_preset=0x7f070007;
        public static final int edit_chords=0x7f070001;
        public static final int first_select_preset=0x7f070017;
        public static final int guitar=0x7f07000d;
        public static final int harpsichord=0x7f070010;
        public static final int instrument=0x7f07000c;
        public static final int jews_harp=0x7f070014;
        public static final int load_preset=0x7f070009;
        public static final int piano=0x7f07000f;
        public static final int play_music=0x7f070016;
        public static final int replace_with_current_preset=0x7f070008;
        public static final int rotate=0x7f07000b;
        public static final int save_as_new_preset=0x7f070006;
        public static final int sitar=0x7f070012;
        public static final int synth=0x7f07000e;
        public static final int then_select_action=0x7f070018;
        public static final int title_activity_edit_chords=0x7f070003;
        public static final int title_activity_presets=0x7f070005;
        public static final int title_activity_select_instrument=0x7f070015;
        public static final int violin=0x7f070011;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int ButtonBar=0x7f080003;
        public static final int ButtonBarButton=0x7f080004;
        public static final int FullscreenActionBarStyle=0x7f080005;
        public static final int FullscreenTheme=0x7f080002;
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme={
            0x7f010000, 0x7f010001
        };
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle=1;
        public static final int ButtonBarContainerTheme_buttonBarStyle=0;
    }
}
