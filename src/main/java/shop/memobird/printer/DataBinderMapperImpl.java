/*
 * Maps Android layout resource ids and root-view tags to the data binding classes for this app's
 * layouts, so the data binding library can build a binding object for an inflated view. A layout
 * id is first translated through a static SparseIntArray into a small local number from 1 to 17. A
 * switch on that number then checks the root view's tag against the single tag string expected for
 * that layout before constructing the matching binding. getLayoutId runs the reverse path, from a
 * tag string to a layout id, through a separate HashMap. collectDependencies returns two further
 * mappers for layouts this one does not handle.
 */
package shop.memobird.printer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import shop.memobird.printer.databinding.ActivityAddMaterialBindingImpl;
import shop.memobird.printer.databinding.ActivityAddTagBindingImpl;
import shop.memobird.printer.databinding.ActivityFeedbackBindingImpl;
import shop.memobird.printer.databinding.ActivityFeedbackHistoryBindingImpl;
import shop.memobird.printer.databinding.ActivityFeedbackHistoryDetailBindingImpl;
import shop.memobird.printer.databinding.ActivityMaterialListBindingImpl;
import shop.memobird.printer.databinding.ActivityMyBindingImpl;
import shop.memobird.printer.databinding.ActivityNoteHistoryBindingImpl;
import shop.memobird.printer.databinding.ActivityPrintImageBindingImpl;
import shop.memobird.printer.databinding.ActivityScripHistoryBindingImpl;
import shop.memobird.printer.databinding.ActivitySettingBindingImpl;
import shop.memobird.printer.databinding.ActivityShareBindingAlertBindingImpl;
import shop.memobird.printer.databinding.ActivityUserMaterialListBindingImpl;
import shop.memobird.printer.databinding.ActivityWifiDeviceSettingBindingImpl;
import shop.memobird.printer.databinding.FragmentPrintBindingImpl;
import shop.memobird.printer.databinding.ItemSharedAcceptedBindingImpl;
import shop.memobird.printer.databinding.TitlebarPrintImageBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
     * can stand for "layout not handled here" in both getDataBinder methods.
     */
    private final static int LAYOUT_ACTIVITYADDMATERIAL = 1;
    private final static int LAYOUT_ACTIVITYADDTAG = 2;
    private final static int LAYOUT_ACTIVITYFEEDBACK = 3;
    private final static int LAYOUT_ACTIVITYFEEDBACKHISTORY = 4;
    private final static int LAYOUT_ACTIVITYFEEDBACKHISTORYDETAIL = 5;
    private final static int LAYOUT_ACTIVITYMATERIALLIST = 6;
    private final static int LAYOUT_ACTIVITYMY = 7;
    private final static int LAYOUT_ACTIVITYNOTEHISTORY = 8;
    private final static int LAYOUT_ACTIVITYPRINTIMAGE = 9;
    private final static int LAYOUT_ACTIVITYSCRIPHISTORY = 10;
    private final static int LAYOUT_ACTIVITYSETTING = 11;
    private final static int LAYOUT_ACTIVITYSHAREBINDINGALERT = 12;
    private final static int LAYOUT_ACTIVITYUSERMATERIALLIST = 13;
    private final static int LAYOUT_ACTIVITYWIFIDEVICESETTING = 14;
    private final static int LAYOUT_FRAGMENTPRINT = 15;
    private final static int LAYOUT_ITEMSHAREDACCEPTED = 16;
    private final static int LAYOUT_TITLEBARPRINTIMAGE = 17;

    /**
     * The key is the R.layout resource id and the value is one of the LAYOUT_ constants; the
     * capacity of 17 matches the 17 puts below, so loading never grows the array.
     */
    private final static SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

    static {
        // Filled once when the class loads; a layout that has a case in the switch below but no
        // entry here would make getDataBinder return null for it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_material, LAYOUT_ACTIVITYADDMATERIAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_tag, LAYOUT_ACTIVITYADDTAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_history, LAYOUT_ACTIVITYFEEDBACKHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_history_detail, LAYOUT_ACTIVITYFEEDBACKHISTORYDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_material_list, LAYOUT_ACTIVITYMATERIALLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my, LAYOUT_ACTIVITYMY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_note_history, LAYOUT_ACTIVITYNOTEHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_print_image, LAYOUT_ACTIVITYPRINTIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scrip_history, LAYOUT_ACTIVITYSCRIPHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_binding_alert, LAYOUT_ACTIVITYSHAREBINDINGALERT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_material_list, LAYOUT_ACTIVITYUSERMATERIALLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wifi_device_setting, LAYOUT_ACTIVITYWIFIDEVICESETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_print, LAYOUT_FRAGMENTPRINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shared_accepted, LAYOUT_ITEMSHAREDACCEPTED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.titlebar_print_image, LAYOUT_TITLEBARPRINTIMAGE);
    }

    /**
     * Returns a binding for a single root view, or null when layoutId is not in the lookup table.
     * For a known layout the view must carry a tag: a null tag raises RuntimeException and any tag
     * other than the one expected string raises IllegalArgumentException, so a known layout never
     * yields null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an id with no entry, for example a layout from a library
        // module, and the check below turns that into a null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known, so views from layouts outside this
            // mapper are never required to have one.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag, the layout name with an _0 suffix, and builds
            // that layout's binding from the given component and view.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYADDMATERIAL: {
                    // equals is called on the literal, so a tag that is not a String, or the same
                    // name with another suffix such as _1, falls through to the throw.
                    if("layout/activity_add_material_0".equals(tag)) {
                        return new ActivityAddMaterialBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_material is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDTAG: {
                    if("layout/activity_add_tag_0".equals(tag)) {
                        return new ActivityAddTagBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_tag is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFEEDBACK: {
                    if("layout/activity_feedback_0".equals(tag)) {
                        return new ActivityFeedbackBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFEEDBACKHISTORY: {
                    if("layout/activity_feedback_history_0".equals(tag)) {
                        return new ActivityFeedbackHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feedback_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFEEDBACKHISTORYDETAIL: {
                    if("layout/activity_feedback_history_detail_0".equals(tag)) {
                        return new ActivityFeedbackHistoryDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feedback_history_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMATERIALLIST: {
                    if("layout/activity_material_list_0".equals(tag)) {
                        return new ActivityMaterialListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_material_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMY: {
                    if("layout/activity_my_0".equals(tag)) {
                        return new ActivityMyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_my is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNOTEHISTORY: {
                    if("layout/activity_note_history_0".equals(tag)) {
                        return new ActivityNoteHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_note_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPRINTIMAGE: {
                    if("layout/activity_print_image_0".equals(tag)) {
                        return new ActivityPrintImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_print_image is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSCRIPHISTORY: {
                    if("layout/activity_scrip_history_0".equals(tag)) {
                        return new ActivityScripHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_scrip_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETTING: {
                    if("layout/activity_setting_0".equals(tag)) {
                        return new ActivitySettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSHAREBINDINGALERT: {
                    if("layout/activity_share_binding_alert_0".equals(tag)) {
                        return new ActivityShareBindingAlertBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_share_binding_alert is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYUSERMATERIALLIST: {
                    if("layout/activity_user_material_list_0".equals(tag)) {
                        return new ActivityUserMaterialListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_material_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWIFIDEVICESETTING: {
                    if("layout/activity_wifi_device_setting_0".equals(tag)) {
                        return new ActivityWifiDeviceSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wifi_device_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPRINT: {
                    if("layout/fragment_print_0".equals(tag)) {
                        return new FragmentPrintBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_print is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSHAREDACCEPTED: {
                    if("layout/item_shared_accepted_0".equals(tag)) {
                        return new ItemSharedAcceptedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_shared_accepted is invalid. Received: " + tag);
                }
                case  LAYOUT_TITLEBARPRINTIMAGE: {
                    if("layout/titlebar_print_image_0".equals(tag)) {
                        return new TitlebarPrintImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for titlebar_print_image is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller that this mapper does not handle the layout id.
        return null;
    }

    /**
     * Variant for a layout whose root is given as several views; only the first view's tag is
     * read.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always in
        // range.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No layout in this mapper has a case here, so every known layout reaches the null
            // return below, once the first view's tag has passed the null check.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder: maps a root tag such as layout/activity_my_0 to
     * its R.layout id, and returns 0 for a null or unknown tag so callers test for 0 rather than
     * null.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for a missing key, and unboxing that directly would throw
        // NullPointerException, hence the null test before returning.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Maps a BR field id to its name; only id 0, named _all, has an entry, and SparseArray.get
     * returns null for any other id.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists the mappers of libraries whose layouts the app also binds: the base adapters mapper of
     * the data binding library and the one from com.chad.library. Each call builds a new list with
     * fresh mapper instances.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    /**
     * Kept in a nested class so this table is built only when convertBrIdToString first touches
     * it, not when the outer class loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Also a nested holder, loaded on the first getLayoutId call. Its 17 keys are the same strings
     * the switch in getDataBinder compares against, so both must change together when a layout is
     * added or renamed.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

        static {
            sKeys.put("layout/activity_add_material_0", R.layout.activity_add_material);
            sKeys.put("layout/activity_add_tag_0", R.layout.activity_add_tag);
            sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
            sKeys.put("layout/activity_feedback_history_0", R.layout.activity_feedback_history);
            sKeys.put("layout/activity_feedback_history_detail_0", R.layout.activity_feedback_history_detail);
            sKeys.put("layout/activity_material_list_0", R.layout.activity_material_list);
            sKeys.put("layout/activity_my_0", R.layout.activity_my);
            sKeys.put("layout/activity_note_history_0", R.layout.activity_note_history);
            sKeys.put("layout/activity_print_image_0", R.layout.activity_print_image);
            sKeys.put("layout/activity_scrip_history_0", R.layout.activity_scrip_history);
            sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
            sKeys.put("layout/activity_share_binding_alert_0", R.layout.activity_share_binding_alert);
            sKeys.put("layout/activity_user_material_list_0", R.layout.activity_user_material_list);
            sKeys.put("layout/activity_wifi_device_setting_0", R.layout.activity_wifi_device_setting);
            sKeys.put("layout/fragment_print_0", R.layout.fragment_print);
            sKeys.put("layout/item_shared_accepted_0", R.layout.item_shared_accepted);
            sKeys.put("layout/titlebar_print_image_0", R.layout.titlebar_print_image);
        }
    }
}
