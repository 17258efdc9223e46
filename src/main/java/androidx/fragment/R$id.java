/*
 * Holds integer view-tag resource ids as non-final static fields, which the static initializer
 * sets when the class loads.
 */
package androidx.fragment;

public final class R$id {
    public static int fragment_container_view_tag;
    public static int special_effects_controller_view_tag;
    public static int visible_removing_fragment_view_tag;

    static {
        R$id.fragment_container_view_tag=2131230837;
        R$id.special_effects_controller_view_tag=2131230921;
        R$id.visible_removing_fragment_view_tag=2131230975;
    }

    /**
     * Instances carry no state, because every field is static.
     */
    public R$id() {
        super();
    }
}
