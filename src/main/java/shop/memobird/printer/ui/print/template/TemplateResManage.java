package shop.memobird.printer.ui.print.template;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.ToDoListItemData;

/**
 * Instances hold no state of their own: all eight caches are static, so an instance made with new
 * sees the same lists as the one from getInstance.
 */
public class TemplateResManage {
    /**
     * Each cache stays null until its getter first runs. After that it is never reset, so entries
     * are built once per process.
     */
    private static List<CustomTemplate> notesThumbData=null;
    private static List<CustomTemplate> todolistThumbData=null;
    private static List<ToDoListItemData> todolistItemData=null;
    private static List<ToDoListItemData> notesItemData=null;
    private static List<ToDoListItemData> labelItemData=null;
    private static List<ToDoListItemData> wordsItemData=null;
    private static List<CustomTemplate> labelThumbData=null;
    private static List<CustomTemplate> wordThumbData=null;

    /**
     * Created lazily by getInstance. Only this accessor assigns it, and the class never clears it.
     */
    private static TemplateResManage templateResManage=null;

    //模板数据存储类
    public static TemplateResManage getInstance()
    {
        // The first call creates the instance and every later call returns that same object. The
        // getters work the same on any instance, because the data they touch is static.
        if(templateResManage==null)
            templateResManage=new TemplateResManage();
        return templateResManage;
    }
    /**
     * These values match the first CustomTemplate argument used by the lists below: 0 for the
     * to-do thumbnails, 4 for notes, 6 for labels and 7 for words. The lists pass literal numbers
     * rather than these constants, so changing a constant here does not change any entry.
     */
    public static final int LIST_CLASS_FIRST=0;
    public static final int MEMO_CLASS_FIRST=4;
    public static final int BANNER_CLASS_FIRST=5;
    public static final int LABEL_CLASS_FIRST=6;
    public static final int WORD_CLASS_FIRST=7;

    /**
     * Builds 31 note thumbnails on the first call and returns the cached list on later calls. The
     * list returned is the cached object itself, so any change a caller makes to it is seen by
     * every later caller.
     */
    public List<CustomTemplate> getNotesThumbData()
    {
        // The null check is the only guard against building the list twice. Clearing the field
        // elsewhere would make the next call rebuild all entries.
        if(notesThumbData==null)
        {
            notesThumbData=new ArrayList<>();
            // The order here is the display order, not id order. Ids 21 to 30 come first
            // (positions 0 to 9), then 13 to 20 (positions 10 to 17), then 0 to 12 (positions 18
            // to 30). For example, position 10 holds id 13 and position 18 holds id 0.
            notesThumbData.add(new CustomTemplate(4, 21,"002201.jpg", R.string.vintage_1));
            notesThumbData.add(new CustomTemplate(4, 22,"002301.jpg", R.string.vintage_2));
            notesThumbData.add(new CustomTemplate(4, 23,"002401.jpg", R.string.lid));
            notesThumbData.add(new CustomTemplate(4, 24,"002501.jpg", R.string.china_style));
            notesThumbData.add(new CustomTemplate(4, 25,"002601.jpg", R.string.halloween));
            notesThumbData.add(new CustomTemplate(4, 26,"002701.jpg", R.string.bear));
            notesThumbData.add(new CustomTemplate(4, 27,"002801.jpg", R.string.sleep));
            notesThumbData.add(new CustomTemplate(4, 28,"002901.jpg", R.string.deer));
            notesThumbData.add(new CustomTemplate(4, 29,"003001.jpg", R.string.ribbon));
            notesThumbData.add(new CustomTemplate(4, 30,"003101.jpg", R.string.tathe));
            // Each file name follows its id: id 13 goes with 001401.jpg, just as id 21 goes with
            // 002201.jpg above. A new entry needs a name in the same sequence.
            notesThumbData.add(new CustomTemplate(4, 13,"001401.jpg", R.string.Panda1));
            notesThumbData.add(new CustomTemplate(4, 14,"001501.jpg", R.string.Claw));
            notesThumbData.add(new CustomTemplate(4, 15,"001601.jpg", R.string.Panda2));
            notesThumbData.add(new CustomTemplate(4, 16,"001701.jpg", R.string.Girl2));
            notesThumbData.add(new CustomTemplate(4, 17,"001801.jpg", R.string.Boat));
            notesThumbData.add(new CustomTemplate(4, 18,"001901.jpg", R.string.Cute));
            notesThumbData.add(new CustomTemplate(4, 19,"002001.jpg", R.string.Weather));
            notesThumbData.add(new CustomTemplate(4, 20,"002101.jpg", R.string.Folder));
            // This block of ids 0 to 12 also closes getMemoItemData, in the same order. Position
            // 18 here and position 18 there both hold id 0.
            notesThumbData.add(new CustomTemplate(4, 0,"000101.jpg", R.string.pig));
            notesThumbData.add(new CustomTemplate(4, 1,"000201.jpg", R.string.penguin));
            notesThumbData.add(new CustomTemplate(4, 2,"000301.jpg", R.string.sea_lion));
            notesThumbData.add(new CustomTemplate(4, 3,"000401.jpg", R.string.cat_1));
            notesThumbData.add(new CustomTemplate(4, 4,"000501.jpg", R.string.cat_2));
            notesThumbData.add(new CustomTemplate(4, 5,"000601.jpg", R.string.matryoshka_doll));
            notesThumbData.add(new CustomTemplate(4, 6,"000701.jpg", R.string.big_mouth));
            notesThumbData.add(new CustomTemplate(4, 7,"000801.jpg", R.string.peath));
            notesThumbData.add(new CustomTemplate(4, 8,"000901.jpg", R.string.write));
            notesThumbData.add(new CustomTemplate(4, 9,"001001.jpg", R.string.phone_memo));
            notesThumbData.add(new CustomTemplate(4, 10,"001101.jpg", R.string.sleep_cat));
            notesThumbData.add(new CustomTemplate(4, 11,"001201.jpg", R.string.gu_gu));
            notesThumbData.add(new CustomTemplate(4, 12,"001301.jpg", R.string.small_girl));

        }
        return notesThumbData;
    }

    /**
     * Builds 24 to-do thumbnails on the first call and returns the cached list on later calls. The
     * context argument is not read while building the list.
     */
    public List<CustomTemplate> getTodolistThumbData(Context context)
    {
        if(todolistThumbData==null)
        {
            todolistThumbData=new ArrayList<>();
            // Ids 14 to 17 fill positions 0 to 3. Id 18 never appears, so id 19 sits at position
            // 4. From there ids run 19 to 24 (positions 4 to 9) and then 0 to 13 (positions 10 to
            // 23). A caller must not treat the position as the id.
            todolistThumbData.add(new CustomTemplate(0,14,"011501.jpg", R.string.menu_2));
            todolistThumbData.add(new CustomTemplate(0,15,"011601.jpg", R.string.wait_do_list_7));
            todolistThumbData.add(new CustomTemplate(0,16,"011701.jpg", R.string.wait_do_list_8));
            todolistThumbData.add(new CustomTemplate(0,17,"011801.jpg", R.string.wait_do_list_9));
            // Id 19 pairs with 012001.jpg. Because id 18 is skipped, the name sequence here also
            // skips 011901.jpg.
            todolistThumbData.add(new CustomTemplate(0,19,"012001.jpg", R.string.fit_plan));
            todolistThumbData.add(new CustomTemplate(0,20,"012101.jpg", R.string.travel_list));
            todolistThumbData.add(new CustomTemplate(0,21,"012201.jpg", R.string.day_plan));
            todolistThumbData.add(new CustomTemplate(0,22,"012301.jpg", R.string.wish_list));
            todolistThumbData.add(new CustomTemplate(0,23,"012401.jpg", R.string.week_plan));
            todolistThumbData.add(new CustomTemplate(0,24,"012501.jpg", R.string.homework_list));
            // The ids 0 to 13 block keeps the same order as in getTodolistItemData, so position 10
            // is id 0 in both lists.
            todolistThumbData.add(new CustomTemplate(0,0,"010101.jpg", R.string.wait_do_list_1));
            todolistThumbData.add(new CustomTemplate(0,1,"010201.jpg", R.string.wait_do_list_2));
            todolistThumbData.add(new CustomTemplate(0,2,"010301.jpg", R.string.wait_do_list_3));
            todolistThumbData.add(new CustomTemplate(0,3,"010401.jpg", R.string.wait_do_list_4));
            todolistThumbData.add(new CustomTemplate(0,4,"010501.jpg", R.string.wait_do_list_5));
            todolistThumbData.add(new CustomTemplate(0,5,"010601.jpg", R.string.wait_do_list_6));
            todolistThumbData.add(new CustomTemplate(0,6,"010701.jpg", R.string.matters_of_work));
            todolistThumbData.add(new CustomTemplate(0,7,"010801.jpg", R.string.shop_list));
            todolistThumbData.add(new CustomTemplate(0,8,"010901.jpg", R.string.meeting_notice));
            todolistThumbData.add(new CustomTemplate(0,9,"011001.jpg", R.string.recite_words));
            todolistThumbData.add(new CustomTemplate(0,10,"011101.jpg", R.string.study_plan));
            todolistThumbData.add(new CustomTemplate(0,11,"011201.jpg", R.string.course_list));
            todolistThumbData.add(new CustomTemplate(0,12,"011301.jpg", R.string.love_list));
            todolistThumbData.add(new CustomTemplate(0,13,"011401.jpg", R.string.today_menu));
        }
        return todolistThumbData;
    }

    /**
     * Builds the drawable sets for the 24 to-do templates on the first call, in the same id order
     * as getTodolistThumbData. Each entry passes an id, then top, bottom, left, right, tick and
     * line drawables, then a flag. Slots an entry does not fill get -1.
     */
    public List<ToDoListItemData> getTodolistItemData(Context context)
    {
        if(todolistItemData==null)
        {
            todolistItemData=new ArrayList<>();
            // Id 14 fills top, bottom and line and passes -1 for left, right and tick. Code that
            // reads these entries has to handle -1 in any of the six drawable slots.
            todolistItemData.add(new ToDoListItemData(14,R.drawable.todolist_15_top,R.drawable.todolist_15_bottom,-1,-1,-1, R.drawable.todolist_15_line,true));
            todolistItemData.add(new ToDoListItemData(15,R.drawable.todolist_16_top,R.drawable.todolist_16_bottom,R.drawable.todolist_16_left,R.drawable.todolist_16_right,R.drawable.todolist_16_tick,-1,false));
            todolistItemData.add(new ToDoListItemData(16,R.drawable.todolist_17_top,R.drawable.todolist_17_bottom,-1,-1,-1, R.drawable.todolist_17_line,true));
            // Id 17 fills only the top and tick slots. It passes -1 for bottom, left, right and
            // line, and the flag is false.
            todolistItemData.add(new ToDoListItemData(17,R.drawable.todolist_18_top,-1,-1,-1,R.drawable.todolist_18_tick,-1,false));
            todolistItemData.add(new ToDoListItemData(19,R.drawable.todolist_20_top,-1,-1,-1,R.drawable.todolist_20_tick,-1,false));
            todolistItemData.add(new ToDoListItemData(20,R.drawable.todolist_21_top,R.drawable.todolist_21_bottom,-1,-1,R.drawable.todolist_21_tick,-1,false));
            todolistItemData.add(new ToDoListItemData(21,R.drawable.todolist_22_top,R.drawable.todolist_22_bottom,R.drawable.todolist_22_left,R.drawable.todolist_22_right,-1, R.drawable.todolist_22_line,true));
            todolistItemData.add(new ToDoListItemData(22,R.drawable.todolist_23_top,-1,-1,-1,-1, R.drawable.todolist_23_line,true));
            todolistItemData.add(new ToDoListItemData(23,R.drawable.todolist_24_top,R.drawable.todolist_24_bottom,R.drawable.todolist_24_left,R.drawable.todolist_24_right,-1,R.drawable.todolist_24_line,true));
            todolistItemData.add(new ToDoListItemData(24,R.drawable.todolist_25_top,-1,-1,-1,-1,R.drawable.todolist_25_line,true));
            todolistItemData.add(new ToDoListItemData(0,R.drawable.todolist_03_top,R.drawable.todolist_03_bottom,R.drawable.todolist_03_left,R.drawable.todolist_03_right,R.drawable.todolist_03_tick, R.drawable.todolist_03_line,true));
            todolistItemData.add(new ToDoListItemData(1,R.drawable.todolist_04_top,R.drawable.todolist_04_bottom,R.drawable.todolist_04_left,R.drawable.todolist_04_right,-1, R.drawable.todolist_04_line,true));
            todolistItemData.add(new ToDoListItemData(2,R.drawable.todolist_05_top,R.drawable.todolist_05_bottom,R.drawable.todolist_05_left,R.drawable.todolist_05_right,R.drawable.todolist_05_tick, R.drawable.todolist_05_line,true));
            todolistItemData.add(new ToDoListItemData(3,R.drawable.todolist_06_top,R.drawable.todolist_06_bottom,R.drawable.todolist_06_left,R.drawable.todolist_06_right,R.drawable.todolist_06_tick, R.drawable.todolist_06_line,true));
            todolistItemData.add(new ToDoListItemData(4,R.drawable.todolist_07_top,-1,-1,-1,R.drawable.todolist_07_tick, R.drawable.todolist_07_line,false));
            todolistItemData.add(new ToDoListItemData(5,R.drawable.todolist_08_top,R.drawable.todolist_08_bottom,R.drawable.todolist_08_left,R.drawable.todolist_08_right, R.drawable.todolist_08_tick, R.drawable.todolist_08_line,false));
            // Ids 0 and 6 both fill all six drawable slots, yet their flags differ (true and
            // false). So the flag cannot be worked out from which slots are set; it has to be
            // given for each entry.
            todolistItemData.add(new ToDoListItemData(6,R.drawable.todolist_01_top,R.drawable.todolist_01_bottom,R.drawable.todolist_01_left,R.drawable.todolist_01_right,R.drawable.todolist_01_tick, R.drawable.todolist_01_line,false));
            todolistItemData.add(new ToDoListItemData(7,R.drawable.todolist_10_top,-1,-1,-1,R.drawable.todolist_10_tick, R.drawable.todolist_10_line,false));
            todolistItemData.add(new ToDoListItemData(8,R.drawable.todolist_09_top,R.drawable.todolist_09_bottom,R.drawable.todolist_09_left,R.drawable.todolist_09_right,-1, R.drawable.todolist_09_line,true));
            todolistItemData.add(new ToDoListItemData(9,R.drawable.todolist_02_top,R.drawable.todolist_02_bottom,-1,-1,R.drawable.todolist_02_tick, R.drawable.todolist_02_line,false));
            todolistItemData.add(new ToDoListItemData(10,R.drawable.todolist_12_top,-1,-1,-1,R.drawable.todolist_12_tick, R.drawable.todolist_12_line,false));
            todolistItemData.add(new ToDoListItemData(11,R.drawable.todolist_11_top,R.drawable.todolist_11_bottom,R.drawable.todolist_11_left,R.drawable.todolist_11_right,-1, R.drawable.todolist_11_line,true));
            todolistItemData.add(new ToDoListItemData(12,R.drawable.todolist_13_top,R.drawable.todolist_13_bottom,-1,-1,R.drawable.todolist_13_tick,-1,false));
            todolistItemData.add(new ToDoListItemData(13,R.drawable.todolist_14_top,-1,-1,-1,R.drawable.todolist_14_tick, R.drawable.todolist_14_line,false));
        }
        return todolistItemData;
    }

    /**
     * Builds the drawable sets for the 31 note templates on the first call, in the same id order
     * as getNotesThumbData. Every entry uses the nine-argument constructor, passes -1 for the tick
     * and line slots, and ends with two true flags.
     */
    public List<ToDoListItemData> getMemoItemData()
    {
        if(notesItemData==null)
        {
            notesItemData=new ArrayList<>();
            // Memo drawable names run one above the id (id 21 uses memo_22_*), and this holds for
            // every entry in this list.
            notesItemData.add(new ToDoListItemData(21,R.drawable.memo_22_top,R.drawable.memo_22_bottom,R.drawable.memo_22_left,R.drawable.memo_22_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(22,R.drawable.memo_23_top,R.drawable.memo_23_bottom,R.drawable.memo_23_left,R.drawable.memo_23_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(23,R.drawable.memo_24_top,R.drawable.memo_24_bottom,R.drawable.memo_24_left,R.drawable.memo_24_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(24,R.drawable.memo_25_top,R.drawable.memo_25_bottom,R.drawable.memo_25_left,R.drawable.memo_25_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(25,R.drawable.memo_26_top,R.drawable.memo_26_bottom,R.drawable.memo_26_left,R.drawable.memo_26_right,-1,-1,true,true));
            // Id 26 passes -1 for top, left and right and fills only the bottom slot. Id 2 below
            // has the same pattern. Ids 16, 17, 19 and 11 fill top and bottom only.
            notesItemData.add(new ToDoListItemData(26,-1,R.drawable.memo_27_bottom,-1,-1,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(27,R.drawable.memo_28_top,R.drawable.memo_28_bottom,R.drawable.memo_28_left,R.drawable.memo_28_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(28,R.drawable.memo_29_top,R.drawable.memo_29_bottom,R.drawable.memo_29_left,R.drawable.memo_29_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(29,R.drawable.memo_30_top,R.drawable.memo_30_bottom,R.drawable.memo_30_left,R.drawable.memo_30_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(30,R.drawable.memo_31_top,R.drawable.memo_31_bottom,R.drawable.memo_31_left,R.drawable.memo_31_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(13,R.drawable.memo_14_top,R.drawable.memo_14_bottom,R.drawable.memo_14_left,R.drawable.memo_14_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(14,R.drawable.memo_15_top,R.drawable.memo_15_bottom,R.drawable.memo_15_left,R.drawable.memo_15_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(15,R.drawable.memo_16_top,R.drawable.memo_16_bottom,R.drawable.memo_16_left,R.drawable.memo_16_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(16,R.drawable.memo_17_top,R.drawable.memo_17_bottom,-1,-1,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(17,R.drawable.memo_18_top,R.drawable.memo_18_bottom,-1,-1,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(18,R.drawable.memo_19_top,R.drawable.memo_19_bottom,R.drawable.memo_19_left,R.drawable.memo_19_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(19,R.drawable.memo_20_top,R.drawable.memo_20_bottom,-1,-1,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(20,R.drawable.memo_21_top,R.drawable.memo_21_bottom,R.drawable.memo_21_left,R.drawable.memo_21_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(0,R.drawable.memo_01_top,R.drawable.memo_01_bottom,R.drawable.memo_01_left,R.drawable.memo_01_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(1,R.drawable.memo_02_top,R.drawable.memo_02_bottom,R.drawable.memo_02_left,R.drawable.memo_02_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(2,-1,R.drawable.memo_03_bottom,-1,-1,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(3,R.drawable.memo_04_top,R.drawable.memo_04_bottom,R.drawable.memo_04_left,R.drawable.memo_04_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(4,R.drawable.memo_05_top,R.drawable.memo_05_bottom,R.drawable.memo_05_left,R.drawable.memo_05_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(5,R.drawable.memo_06_top,R.drawable.memo_06_bottom,R.drawable.memo_06_left,R.drawable.memo_06_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(6,R.drawable.memo_07_top,R.drawable.memo_07_bottom,R.drawable.memo_07_left,R.drawable.memo_07_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(7,R.drawable.memo_08_top,R.drawable.memo_08_bottom,R.drawable.memo_08_left,R.drawable.memo_08_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(8,R.drawable.memo_09_top,R.drawable.memo_09_bottom,R.drawable.memo_09_left,R.drawable.memo_09_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(9,R.drawable.memo_10_top,R.drawable.memo_10_bottom,R.drawable.memo_10_left,R.drawable.memo_10_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(10,R.drawable.memo_11_top,R.drawable.memo_11_bottom,R.drawable.memo_11_left,R.drawable.memo_11_right,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(11,R.drawable.memo_12_top,R.drawable.memo_12_bottom,-1,-1,-1,-1,true,true));
            notesItemData.add(new ToDoListItemData(12,R.drawable.memo_13_top,R.drawable.memo_13_bottom,R.drawable.memo_13_left,R.drawable.memo_13_right,-1,-1,true,true));
        }
        return notesItemData;
    }

    /**
     * Builds ten label entries with ids 0 to 9 on the first call, in the same order as
     * getLabelThumbData. Each entry uses the four-argument constructor and passes drawables named
     * left, right and middle, in that order.
     */
    public List<ToDoListItemData> getLabelItemData()
    {
        if(labelItemData==null)
        {
            labelItemData=new ArrayList<>();
            // Label drawable numbers run one above the id (id 0 uses label_01_*). This holds for
            // all ten entries.
            labelItemData.add(new ToDoListItemData(0,R.drawable.label_01_left,R.drawable.label_01_right,R.drawable.label_01_middle));
            labelItemData.add(new ToDoListItemData(1,R.drawable.label_02_left,R.drawable.label_02_right,R.drawable.label_02_middle));
            labelItemData.add(new ToDoListItemData(2,R.drawable.label_03_left,R.drawable.label_03_right,R.drawable.label_03_middle));
            labelItemData.add(new ToDoListItemData(3,R.drawable.label_04_left,R.drawable.label_04_right,R.drawable.label_04_middle));
            labelItemData.add(new ToDoListItemData(4,R.drawable.label_05_left,R.drawable.label_05_right,R.drawable.label_05_middle));
            labelItemData.add(new ToDoListItemData(5,R.drawable.label_06_left,R.drawable.label_06_right,R.drawable.label_06_middle));
            labelItemData.add(new ToDoListItemData(6,R.drawable.label_07_left,R.drawable.label_07_right,R.drawable.label_07_middle));
            labelItemData.add(new ToDoListItemData(7,R.drawable.label_08_left,R.drawable.label_08_right,R.drawable.label_08_middle));
            labelItemData.add(new ToDoListItemData(8,R.drawable.label_09_left,R.drawable.label_09_right,R.drawable.label_09_middle));
            labelItemData.add(new ToDoListItemData(9,R.drawable.label_10_left,R.drawable.label_10_right,R.drawable.label_10_middle));
        }
        return labelItemData;
    }

    /**
     * Builds ten label thumbnails on the first call, with category 6 and ids 0 to 9, and returns
     * the cached list on later calls. Each entry passes the same string resource.
     */
    public List<CustomTemplate> getLabelThumbData()
    {
        if(labelThumbData==null)
        {
            labelThumbData=new ArrayList<>();
            // The file name sequence starts at 030101.jpg for id 0 and goes up by one step per id,
            // ending at 031001.jpg for id 9.
            labelThumbData.add(new CustomTemplate(6,0,"030101.jpg", R.string.vintage_1));
            labelThumbData.add(new CustomTemplate(6,1,"030201.jpg", R.string.vintage_1));
            labelThumbData.add(new CustomTemplate(6,2,"030301.jpg", R.string.vintage_1));
            labelThumbData.add(new CustomTemplate(6,3,"030401.jpg", R.string.vintage_1));
            labelThumbData.add(new CustomTemplate(6,4,"030501.jpg", R.string.vintage_1));
            labelThumbData.add(new CustomTemplate(6,5,"030601.jpg", R.string.vintage_1));
            labelThumbData.add(new CustomTemplate(6,6,"030701.jpg", R.string.vintage_1));
            labelThumbData.add(new CustomTemplate(6,7,"030801.jpg", R.string.vintage_1));
            labelThumbData.add(new CustomTemplate(6,8,"030901.jpg", R.string.vintage_1));
            labelThumbData.add(new CustomTemplate(6,9,"031001.jpg", R.string.vintage_1));
        }
        return labelThumbData;
    }

    /**
     * Builds nine word entries with ids 0 to 8 on the first call, in the same order as
     * getWordThumbData. Each entry uses the same four-argument constructor as the label entries.
     */
    public List<ToDoListItemData> getWordsItemData()
    {
        if(wordsItemData==null)
        {
            wordsItemData=new ArrayList<>();
            // Only the first drawable slot is filled. The two slots that hold right and middle
            // drawables for labels get -1 here, so shared code that reads those slots must handle
            // -1.
            wordsItemData.add(new ToDoListItemData(0, R.drawable.words1,-1,-1));
            wordsItemData.add(new ToDoListItemData(1, R.drawable.words2,-1,-1));
            wordsItemData.add(new ToDoListItemData(2, R.drawable.words3,-1,-1));
            wordsItemData.add(new ToDoListItemData(3, R.drawable.words4,-1,-1));
            wordsItemData.add(new ToDoListItemData(4, R.drawable.words5,-1,-1));
            wordsItemData.add(new ToDoListItemData(5, R.drawable.words6,-1,-1));
            wordsItemData.add(new ToDoListItemData(6, R.drawable.words7,-1,-1));
            wordsItemData.add(new ToDoListItemData(7, R.drawable.words8,-1,-1));
            wordsItemData.add(new ToDoListItemData(8, R.drawable.words9,-1,-1));
        }
        return wordsItemData;
    }

    /**
     * Builds nine word thumbnails on the first call, with category 7 and ids 0 to 8, and returns
     * the cached list on later calls.
     */
    public List<CustomTemplate> getWordThumbData()
    {
        if(wordThumbData==null)
        {
            wordThumbData=new ArrayList<>();
            // The file names run from 040101.jpg for id 0 to 040901.jpg for id 8, and the string
            // resources run word1 to word9 in step with the ids.
            wordThumbData.add(new CustomTemplate(7,0,"040101.jpg", R.string.word1));
            wordThumbData.add(new CustomTemplate(7,1,"040201.jpg", R.string.word2));
            wordThumbData.add(new CustomTemplate(7,2,"040301.jpg", R.string.word3));
            wordThumbData.add(new CustomTemplate(7,3,"040401.jpg", R.string.word4));
            wordThumbData.add(new CustomTemplate(7,4,"040501.jpg", R.string.word5));
            wordThumbData.add(new CustomTemplate(7,5,"040601.jpg", R.string.word6));
            wordThumbData.add(new CustomTemplate(7,6,"040701.jpg", R.string.word7));
            wordThumbData.add(new CustomTemplate(7,7,"040801.jpg", R.string.word8));
            wordThumbData.add(new CustomTemplate(7,8,"040901.jpg", R.string.word9));
        }
        return wordThumbData;
    }
}
