/*
 * Keeps one shared catalogue of icon entries: nine arrays are registered as named groups when the
 * single instance is built, and a separate iconLines array holds three line styles plus a priority
 * entry and a logo entry. getIconById walks the groups in registration order and returns the first
 * icon whose getId() matches. getLineDrawableIdById maps an id found in iconLines to its drawable
 * resource. Each getIconsListX getter copies its array into an ArrayList on the first call and
 * then keeps returning that cached list. Callers reach all of this through getInstance(), because
 * the constructor is private.
 */
package shop.memobird.printer.bean.data;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;

public class IconManage {

    /**
     * Groups in the order the constructor adds them; getIconById searches this list front to back,
     * so this order decides which icon is returned when an id appears in more than one array.
     */
    public List<IconGroup> iconGroupList;

    /**
     * This and the eight fields below are lazily filled copies of the matching arrays. Each is
     * null until its getter is first called, after which the getter returns this same list, so
     * changes one caller makes to it are seen by every later caller.
     */
    List<Icon> iconsListIm;

    List<Icon> iconsListFood;

    List<Icon> iconsListBubble;

    List<Icon> iconsListLine;

    List<Icon> iconsListPostmark;

    List<Icon> iconsListDiscover;

    List<Icon> iconsListWeather;

    List<Icon> iconsListShape;

    List<Icon> iconsListOther;

    /**
     * The one instance handed out by getInstance(); being static, it is kept for as long as the
     * class stays loaded.
     */
    static IconManage mIconManage;

    /**
     * Id of the logo entry in iconLines; like every id in that array it belongs to no group, so
     * getIconById(57) returns null.
     */
    public static final int LOGO_MEMO_BIRD_ICON_ID = 57;
    public static final int LOGO_MEMO_BIRD_ICON_ID_G4 = 47;
    /**
     * Id of the 重要信息 entry in iconLines, reachable through getLineDrawableIdById(59) but not
     * through getIconById.
     */
    public static final int ICON_PRIORITY = 59;

    /**
     * Creates the instance on the first call and returns that same object on every call after it.
     */
    public static IconManage getInstance() {
        if (mIconManage == null) mIconManage = new IconManage();
        return mIconManage;
    }

    /**
     * Java runs the field initialisers for the icon arrays before this constructor body, so each
     * array passed to a group below is already filled.
     */
    private IconManage() {
        iconGroupList = new ArrayList<>();
        iconGroupList.add(new IconGroup("表情", iconListIM));
        iconGroupList.add(new IconGroup("美食", iconListFood));
        iconGroupList.add(new IconGroup("气泡", iconListBubble));
        iconGroupList.add(new IconGroup("花边", iconListLine));
        iconGroupList.add(new IconGroup("邮戳", iconListPostmark));
        iconGroupList.add(new IconGroup("探索", iconListDiscover));
        iconGroupList.add(new IconGroup("天气", iconListWeather));
        iconGroupList.add(new IconGroup("形状", iconListShape));
        iconGroupList.add(new IconGroup("其它", iconListOther));
    }

    /**
     * Ids of the three line styles in iconLines; for example getLineDrawableIdById(DASH_LINE)
     * returns R.drawable.line_dash2.
     */
    public class LineIconID {
        /**
         * 粗实线
         */
        public static final int BOLD_LINE = 41;
        /**
         * 点线
         */
        public static final int DOT_LINE = 43;
        /**
         * 虚线
         */
        public static final int DASH_LINE = 42;

    }

    /**
     * Pairs a group name with one icon array; as a non-static inner class, each instance also
     * holds a reference to the enclosing IconManage.
     */
    class IconGroup {
        String groupName;
        public Icon[] iconList;

        /**
         * Stores the array reference as given, not a copy, so replacing an element of the array
         * later also changes what getIconById finds.
         */
        public IconGroup(String groupName, Icon[] iconList) {
            this.groupName = groupName;
            this.iconList = iconList;
        }
    }

    /**
     * Line styles plus the priority and logo entries. Only getLineDrawableIdById searches this
     * array; it is not registered as a group.
     */
    public Icon[] iconLines = {
            new Icon("线条粗实线", R.drawable.line_head_bold,
                    LineIconID.BOLD_LINE),
            new Icon("线条点线", R.drawable.line_dot, LineIconID.DOT_LINE),
            new Icon("线条虚线", R.drawable.line_dash2, LineIconID.DASH_LINE),
            new Icon("重要信息", R.drawable.important_information, ICON_PRIORITY),
            new Icon("logo", R.drawable.logo11, LOGO_MEMO_BIRD_ICON_ID),
    };

    /**
     * First group searched by getIconById; it holds ids 91 to 102, then 46 to 50, 31 to 40, 44 and
     * 45, in that order.
     */
    public Icon[] iconListIM = new Icon[]{
            new Icon("", R.drawable.im_91, 91),
            new Icon("", R.drawable.im_92, 92),
            new Icon("", R.drawable.im_93, 93),
            new Icon("", R.drawable.im_94, 94),
            new Icon("", R.drawable.im_95, 95),
            new Icon("", R.drawable.im_96, 96),
            new Icon("", R.drawable.im_97, 97),
            new Icon("", R.drawable.im_98, 98),
            new Icon("", R.drawable.im_99, 99),
            new Icon("", R.drawable.im_100, 100),
            new Icon("", R.drawable.im_101, 101),
            new Icon("", R.drawable.im_102, 102),
            new Icon("表情2", R.drawable.im46, 46),
            new Icon("表情2", R.drawable.im47, 47),
            new Icon("表情2", R.drawable.im48, 48),
            new Icon("表情2", R.drawable.im49, 49),
            new Icon("表情2", R.drawable.im50, 50),
            new Icon("表情1", R.drawable.im31, 31),
            new Icon("表情2", R.drawable.im32, 32),
            new Icon("表情2", R.drawable.im33, 33),
            new Icon("表情2", R.drawable.im34, 34),
            new Icon("表情2", R.drawable.im35, 35),
            new Icon("表情2", R.drawable.im36, 36),
            new Icon("表情2", R.drawable.im37, 37),
            new Icon("表情2", R.drawable.im38, 38),
            new Icon("表情2", R.drawable.im39, 39),
            new Icon("表情2", R.drawable.im40, 40),
            new Icon("表情2", R.drawable.im44, 44),
            new Icon("表情2", R.drawable.im45, 45),
    };

    /**
     * Ids run from 60 to 91. Id 91 is also used in iconListIM, and that group is searched first,
     * so getIconById(91) returns the im_91 entry, never the watermelon one.
     */
    public Icon[] iconListFood = new Icon[]{
            new Icon("crab", R.drawable.food_01_crab, 60),
            new Icon("fish", R.drawable.food_01_fish, 61),
            new Icon("octopus", R.drawable.food_01_octopus, 62),
            new Icon("seafood", R.drawable.food_01_seafood, 63),
            new Icon("shellfish", R.drawable.food_01_shellfish, 64),
            new Icon("shrimp", R.drawable.food_01_shrimp, 65),

            new Icon("", R.drawable.food_02_noodel, 66),
            new Icon("", R.drawable.food_02_pizza, 67),
            new Icon("", R.drawable.food_02_potatochips, 68),
            new Icon("", R.drawable.food_02_salad, 69),

            new Icon("", R.drawable.food_03_bacon, 70),
            new Icon("", R.drawable.food_03_sausage, 71),
            new Icon("", R.drawable.food_03_skewers, 72),
            new Icon("", R.drawable.food_03_turkey, 73),

            new Icon("", R.drawable.food_04_carrot, 74),
            new Icon("", R.drawable.food_04_chili, 75),
            new Icon("", R.drawable.food_04_corn, 76),
            new Icon("", R.drawable.food_04_eggplant, 77),
            new Icon("", R.drawable.food_04_onion, 78),
            new Icon("", R.drawable.food_04_peas, 79),
            new Icon("", R.drawable.food_04_carrot2, 80),
            new Icon("", R.drawable.food_04_tamoto, 81),

            new Icon("", R.drawable.food_05_apple, 82),
            new Icon("", R.drawable.food_05_banana, 83),
            new Icon("", R.drawable.food_05_cherries, 84),
            new Icon("", R.drawable.food_05_grape, 85),
            new Icon("", R.drawable.food_05_orange, 86),
            new Icon("", R.drawable.food_05_pear, 87),
            new Icon("", R.drawable.food_05_pineapple, 88),
            new Icon("", R.drawable.food_05_plum, 89),
            new Icon("", R.drawable.food_05_strawberry, 90),
            new Icon("", R.drawable.food_05_watermelon, 91),
    };

    /**
     * Ids 103 to 107 come first, then 7 to 11; the getter copies them in this order.
     */
    public Icon[] iconListBubble = new Icon[]{
            new Icon("", R.drawable.bubble_graph_6, 103),
            new Icon("", R.drawable.bubble_graph_7, 104),
            new Icon("", R.drawable.bubble_graph_8, 105),
            new Icon("", R.drawable.bubble_graph_9, 106),
            new Icon("", R.drawable.bubble_graph_10, 107),
            new Icon("气泡1", R.drawable.bubble_graph_1, 7),
            new Icon("气泡2", R.drawable.bubble_graph_2, 8),
            new Icon("气泡3", R.drawable.bubble_graph_3, 9),
            new Icon("气泡4", R.drawable.bubble_graph_4, 10),
            new Icon("气泡5", R.drawable.bubble_graph_5, 11),
    };


    /**
     * Ids 108 to 118, then 1 to 6; these group icons are separate from the line styles in
     * iconLines.
     */
    public Icon[] iconListLine = new Icon[]{
            new Icon("", R.drawable.line_7, 108),
            new Icon("", R.drawable.line_8, 109),
            new Icon("", R.drawable.line_9, 110),
            new Icon("", R.drawable.line_10, 111),
            new Icon("", R.drawable.line_11, 112),
            new Icon("", R.drawable.line_12, 113),
            new Icon("", R.drawable.line_13, 114),
            new Icon("", R.drawable.line_14, 115),
            new Icon("", R.drawable.line_15, 116),
            new Icon("", R.drawable.line_16, 117),
            new Icon("", R.drawable.line_17, 118),
            new Icon("花边1", R.drawable.line_1, 1),
            new Icon("花边2", R.drawable.line_2, 2),
            new Icon("花边3", R.drawable.line_3, 3),
            new Icon("花边4", R.drawable.line_4, 4),
            new Icon("花边5", R.drawable.line_5, 5),
            new Icon("花边6", R.drawable.line_6, 6),

    };

    /**
     * Ids 131 to 142, one contiguous run.
     */
    public Icon[] iconListWeather = new Icon[]{
            new Icon("", R.drawable.weather_01_cloudy, 131),
            new Icon("", R.drawable.weather_01_fiercewind, 132),
            new Icon("", R.drawable.weather_01_lightning, 133),
            new Icon("", R.drawable.weather_01_night, 134),
            new Icon("", R.drawable.weather_01_overcast, 135),
            new Icon("", R.drawable.weather_01_rainbow, 136),
            new Icon("", R.drawable.weather_01_snowstom, 137),
            new Icon("", R.drawable.weather_01_sunny, 138),
            new Icon("", R.drawable.weather_01_sunrise, 139),
            new Icon("", R.drawable.weather_01_sunset, 140),
            new Icon("", R.drawable.weather_01_tornado, 141),
            new Icon("", R.drawable.weather_01_wind, 142),
    };

    /**
     * Ids 143 to 157, the highest ids in any group.
     */
    public Icon[] iconListShape = new Icon[]{
            new Icon("", R.drawable.graph_01, 143),
            new Icon("", R.drawable.graph_02, 144),
            new Icon("", R.drawable.graph_03, 145),
            new Icon("", R.drawable.graph_04, 146),
            new Icon("", R.drawable.graph_05, 147),
            new Icon("", R.drawable.graph_06, 148),
            new Icon("", R.drawable.graph_07, 149),
            new Icon("", R.drawable.graph_08, 150),
            new Icon("", R.drawable.graph_09, 151),
            new Icon("", R.drawable.graph_10, 152),
            new Icon("", R.drawable.graph_11, 153),
            new Icon("", R.drawable.graph_12, 154),
            new Icon("", R.drawable.graph_13, 155),
            new Icon("", R.drawable.graph_14, 156),
            new Icon("", R.drawable.graph_15, 157),

    };

    /**
     * Ids 119 to 123, then 21 to 27.
     */
    public Icon[] iconListDiscover = new Icon[]{
            new Icon("", R.drawable.travel_01_beach, 119),
            new Icon("", R.drawable.travel_01_cruise, 120),
            new Icon("", R.drawable.travel_01_extreme_tourism, 121),
            new Icon("", R.drawable.travel_01_ski, 122),
            new Icon("", R.drawable.travel_01_sunbathe, 123),
            new Icon("探索1", R.drawable.quest_bottle, 21),
            new Icon("探索2", R.drawable.quest_dream, 22),
            new Icon("探索3", R.drawable.quest_plane, 23),
            new Icon("探索4", R.drawable.quest_robot, 24),
            new Icon("探索5", R.drawable.quest_rocket, 25),
            new Icon("探索6", R.drawable.quest_sailing, 26),
            new Icon("探索6", R.drawable.quest_telescope, 27),
    };

    /**
     * Ids 124 to 130, then 17 to 20.
     */
    public Icon[] iconListPostmark = new Icon[]{
            new Icon("", R.drawable.postmark_5, 124),
            new Icon("", R.drawable.postmark_6, 125),
            new Icon("", R.drawable.postmark_7, 126),
            new Icon("", R.drawable.postmark_8, 127),
            new Icon("", R.drawable.postmark_9, 128),
            new Icon("", R.drawable.postmark_10, 129),
            new Icon("", R.drawable.postmark_11, 130),
            new Icon("邮戳1", R.drawable.postmark_1, 17),
            new Icon("邮戳2", R.drawable.postmark_2, 18),
            new Icon("邮戳3", R.drawable.postmark_3, 19),
            new Icon("邮戳4", R.drawable.postmark_4, 20),
    };


    /**
     * Ids 28 to 30, the last group searched by getIconById.
     */
    public Icon[] iconListOther = new Icon[]{
            new Icon("生日", R.drawable.other_birthday, 28),
            new Icon("爱情", R.drawable.other_love, 29),
            new Icon("旅行", R.drawable.other_travel, 30),

    };


    /**
     * Linear scan of iconLines only. For example, 43 returns R.drawable.line_dot, while a group id
     * such as 91 falls through to -1.
     */
    public int getLineDrawableIdById(int Id) {
        for (int i = 0; i < iconLines.length; i++) {
            if (iconLines[i].getId() == Id) {
                return iconLines[i].getDrawableId();
            }
        }
        // -1 means no entry matched; check for it before using the result as a resource id.
        return -1;
    }

    /**
     * Scans the groups in list order and each array in index order, returning the first match; the
     * cost grows with the total number of icons across all groups.
     */
    public Icon getIconById(int lineId) {
        for (IconGroup iconGroup : iconGroupList) {
            for (Icon icon : iconGroup.iconList) {
                if (icon.getId() == lineId) {
                    return icon;
                }
            }
        }
        // Null when no group holds the id, which includes ids that exist only in iconLines, such
        // as 41 or 59.
        return null;
    }

    /**
     * Builds the list once from iconListIM, keeping array order; later calls skip the copy and
     * return the cached list.
     */
    public List<Icon> getIconsListIm() {
        // Because of this null check the copy happens only once, so changes made to iconListIM
        // after the first call do not reach the returned list.
        if (iconsListIm == null) {
            iconsListIm = new ArrayList<>();
            for (Icon icon : iconListIM) {
                iconsListIm.add(icon);
            }
        }
        return iconsListIm;
    }

    /**
     * Same copy-once-and-cache pattern as getIconsListIm, over iconListFood.
     */
    public List<Icon> getIconsListFood() {
        if (iconsListFood == null) {
            iconsListFood = new ArrayList<>();
            for (Icon icon : iconListFood) {
                iconsListFood.add(icon);
            }
        }
        return iconsListFood;
    }

    /**
     * Same copy-once-and-cache pattern, over iconListBubble.
     */
    public List<Icon> getIconsListBubble() {
        if (iconsListBubble == null) {
            iconsListBubble = new ArrayList<>();
            for (Icon icon : iconListBubble) {
                iconsListBubble.add(icon);
            }
        }
        return iconsListBubble;
    }

    /**
     * Same copy-once-and-cache pattern, over iconListLine rather than iconLines.
     */
    public List<Icon> getIconsListLine() {
        if (iconsListLine == null) {
            iconsListLine = new ArrayList<>();
            for (Icon icon : iconListLine) {
                iconsListLine.add(icon);
            }
        }
        return iconsListLine;
    }

    /**
     * Same copy-once-and-cache pattern, over iconListPostmark.
     */
    public List<Icon> getIconsListPostmark() {
        if (iconsListPostmark == null) {
            iconsListPostmark = new ArrayList<>();
            for (Icon icon : iconListPostmark) {
                iconsListPostmark.add(icon);
            }
        }
        return iconsListPostmark;
    }

    /**
     * Same copy-once-and-cache pattern, over iconListDiscover.
     */
    public List<Icon> getIconsListDiscover() {
        if (iconsListDiscover == null) {
            iconsListDiscover = new ArrayList<>();
            for (Icon icon : iconListDiscover) {
                iconsListDiscover.add(icon);
            }
        }
        return iconsListDiscover;
    }

    /**
     * Same copy-once-and-cache pattern, over iconListWeather.
     */
    public List<Icon> getIconsListWeather() {
        if (iconsListWeather == null) {
            iconsListWeather = new ArrayList<>();
            for (Icon icon : iconListWeather) {
                iconsListWeather.add(icon);
            }
        }
        return iconsListWeather;
    }

    /**
     * Same copy-once-and-cache pattern, over iconListShape.
     */
    public List<Icon> getIconsListShape() {
        if (iconsListShape == null) {
            iconsListShape = new ArrayList<>();
            for (Icon icon : iconListShape) {
                iconsListShape.add(icon);
            }
        }
        return iconsListShape;
    }

    /**
     * Same copy-once-and-cache pattern, over iconListOther.
     */
    public List<Icon> getIconsListOther() {
        if (iconsListOther == null) {
            iconsListOther = new ArrayList<>();
            for (Icon icon : iconListOther) {
                iconsListOther.add(icon);
            }
        }
        return iconsListOther;
    }
}
