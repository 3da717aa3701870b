package app.resources;

/**
 * The view ids of the add-sensor screen (fragment_add_sensor), the same numbers as in ResourceIds.
 */
public final class ViewIds {
    public static final int content_container = ResourceIds.content_container;
    public static final int next_btn = ResourceIds.next_btn;
    public static final int toolbar = ResourceIds.toolbar;
    public static final int view_pager = ResourceIds.view_pager;

    /**
     * Holds constants only. The private constructor keeps it from being instantiated.
     */
    private ViewIds() {
    }
}
