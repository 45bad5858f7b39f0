/*
 * Holds fixed integer identifiers as compile-time constants, grouped by kind in nested classes;
 * callers read them statically, so there is no shared state and no required call order.
 */
package me.dm7.barcodescanner.core;

// Resource ids used by the scanner views
public final class ResourceIds {
    public static final class ViewfinderColorIds {
        public static final int viewfinder_border = 2131558829;
        public static final int viewfinder_laser = 2131558831;
        public static final int viewfinder_mask = 2131558832;
    }

    /**
     * Ids for the two viewfinder border sizes, its length and its width.
     */
    public static final class ViewfinderDimenIds {
        public static final int viewfinder_border_length = 2131361792;
        public static final int viewfinder_border_width= 2131361793;
    }

    /**
     * Holds a single id, for the frame's top margin.
     */
    public static final class FrameDimenIds {
        public static final int frame_top_margin = 2131296524;
    }

}
