package com.sydato.android.discoverycontainer;

public final class R {

    public static final class color {
        public static final int viewfinder_border = 2131558829;
        public static final int viewfinder_laser = 2131558831;
        public static final int viewfinder_mask = 2131558832;
    }

    public static final class dimen {
        public static final int frame_top_margin = 2131296524;
    }

    public static final class id {
        public static final int camera_preview = 2131624678;
        public static final int code = 2131623949;
        public static final int code_description = 2131623950;
        public static final int content = 2131623951;
        public static final int content_overlay = 2131623952;
        public static final int header = 2131623964;
        public static final int headerControls = 2131623965;
        public static final int header_overlay = 2131623966;
        public static final int input = 2131623968;
        public static final int input_container = 2131623969;
        public static final int input_left = 2131623970;
        public static final int light = 2131623973;
        public static final int logo = 2131623975;
        public static final int menu = 2131623977;
        public static final int scan = 2131623996;
        public static final int scanner = 2131623997;
        public static final int scanner_loading = 2131623998;
        public static final int scanner_overlay = 2131623999;
        public static final int scroll = 2131624000;
        public static final int scroll_overlay = 2131624001;
        public static final int search_results = 2131624006;
        public static final int view_finder_view = 2131624679;
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131361792;
        public static final int viewfinder_border_width = 2131361793;
    }

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2130903284;
    }
}
