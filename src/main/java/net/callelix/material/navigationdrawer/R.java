package net.callelix.material.navigationdrawer;

public final class R {
    public static final class color {

        public static final int mnd_text_primary_dark;

        public static final int mnd_text_primary_light;

        public static final int mnd_text_secondary_dark;

        public static final int mnd_text_secondary_light;

        static {
            mnd_text_primary_dark = 2131296303;
            mnd_text_primary_light = 2131296304;
            mnd_text_secondary_dark = 2131296305;
            mnd_text_secondary_light = 2131296306;
        }
    }

    public static final class drawable {

        public static final int ic_menu_white_24dp;

        public static final int mnd_shadow_left;

        public static final int mnd_shadow_right;

        static {
            mnd_shadow_left = 2130837610;
            mnd_shadow_right = 2130837611;
            ic_menu_white_24dp = 2130837580;
        }
    }

    public static final class dimen {

        public static final int mnd_drawer_margin;

        public static final int mnd_drawer_max_width;

        public static final int mnd_horizontal_margin;

        public static final int mnd_icon_size_large;

        public static final int mnd_icon_size_medium;

        public static final int mnd_icon_size_small;

        public static final int mnd_list_item_height_large;

        public static final int mnd_list_item_height_normal;

        public static final int mnd_list_item_height_small;

        public static final int mnd_padding_horizontal;

        public static final int mnd_unit;

        public static final int mnd_unit_double;

        public static final int mnd_unit_half;

        static {
            mnd_drawer_margin = 2131361863;
            mnd_drawer_max_width = 2131361864;
            mnd_horizontal_margin = 2131361865;
            mnd_icon_size_large = 2131361866;
            mnd_icon_size_medium = 2131361867;
            mnd_icon_size_small = 2131361868;
            mnd_list_item_height_large = 2131361869;
            mnd_list_item_height_normal = 2131361870;
            mnd_list_item_height_small = 2131361871;
            mnd_padding_horizontal = 2131361872;
            mnd_unit = 2131361873;
            mnd_unit_double = 2131361874;
            mnd_unit_half = 2131361875;
        }
    }

    public static final class id {

        public static final int badge;

        public static final int divider;

        public static final int icon;

        public static final int mnd_divider_pinned;

        public static final int mnd_list;

        public static final int mnd_list_compact;

        public static final int mnd_section_pinned;

        public static final int text;

        static {
            badge = 2131427482;
            divider = 2131427487;
            icon = 2131427374;
            mnd_divider_pinned = 2131427485;
            mnd_list = 2131427483;
            mnd_list_compact = 2131427486;
            mnd_section_pinned = 2131427484;
            text = 2131427480;
        }
    }

    public static final class layout {

        public static final int mnd_heading;

        public static final int mnd_item_base;

        public static final int mnd_item_simple;

        public static final int mnd_list;

        public static final int mnd_list_compact;

        public static final int mnd_padding;

        public static final int mnd_separator;

        static {
            mnd_heading = 2130903095;
            mnd_item_base = 2130903096;
            mnd_item_simple = 2130903097;
            mnd_list = 2130903098;
            mnd_list_compact = 2130903099;
            mnd_padding = 2130903100;
            mnd_separator = 2130903101;
        }
    }

    public static final class style {

        public static final int TextAppearance_MaterialNavigationDrawer_Badge;

        public static final int TextAppearance_MaterialNavigationDrawer_Badge_NoBackground;

        public static final int TextAppearance_MaterialNavigationDrawer_Item;

        public static final int TextAppearance_MaterialNavigationDrawer_Item_Selected;

        public static final int TextAppearance_MaterialNavigationDrawer_Section;

        static {
            TextAppearance_MaterialNavigationDrawer_Badge = 2131624116;
            TextAppearance_MaterialNavigationDrawer_Badge_NoBackground = 2131624117;
            TextAppearance_MaterialNavigationDrawer_Item = 2131624118;
            TextAppearance_MaterialNavigationDrawer_Item_Selected = 2131624119;
            TextAppearance_MaterialNavigationDrawer_Section = 2131624120;
        }
    }

}
