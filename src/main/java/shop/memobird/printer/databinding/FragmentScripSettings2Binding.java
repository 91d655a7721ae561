/*
 * Binds the children of the fragment_scrip_settings2 layout to typed fields, so callers can reach
 * each view without their own lookups. A caller either passes a LayoutInflater to inflate, which
 * builds the layout and hands its root to bind, or calls bind directly on a view tree it already
 * has. bind looks up each required id in a fixed order and casts each view to its declared type.
 * If all are found, it builds one immutable instance holding them. The first id that cannot be
 * found ends the bind with a NullPointerException naming that id. The layout's root must be a
 * LinearLayout, because bind casts it to one.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;

/**
 * Holds one final reference per bound view, all set once in the private constructor, so instances
 * only ever come from bind.
 */
public final class FragmentScripSettings2Binding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, as the ViewBinding interface requires.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivEnter;

    @NonNull
    public final ImageView ivLineSign;

    @NonNull
    public final ImageView ivScripImage;

    @NonNull
    public final ImageView ivSetLogoTag;

    @NonNull
    public final ImageView ivSetTimeTag;

    @NonNull
    public final RelativeLayout layoutScrip;

    /**
     * lineBottom and lineTop are typed as plain View, so bind stores them without a cast and any
     * view class is accepted for those ids.
     */
    @NonNull
    public final View lineBottom;

    @NonNull
    public final View lineTop;

    @NonNull
    public final LinearLayout llScripHead;

    @NonNull
    public final LinearLayout llScripNoTitlebar;

    @NonNull
    public final LinearLayout llScripSettings;

    @NonNull
    public final LinearLayout llScripSign;

    @NonNull
    public final LinearLayout llScripTail;

    /**
     * Declared as a RelativeLayout, so the view with id ll_set_content must be one or the cast in
     * bind throws ClassCastException.
     */
    @NonNull
    public final RelativeLayout llSetContent;

    @NonNull
    public final MyTextView myTextView1;

    @NonNull
    public final RelativeLayout rlSetBuz;

    @NonNull
    public final RelativeLayout rlSetLed;

    @NonNull
    public final RelativeLayout rlSetSign;

    @NonNull
    public final MyTextView tvDatetime;

    @NonNull
    public final TextView tvLogoSign;

    @NonNull
    public final MyTextView tvSetSign;

    /**
     * Private so that each field is known to be non-null: only bind calls it, after every lookup
     * has passed its null check.
     */
    private FragmentScripSettings2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivEnter,
            @NonNull ImageView ivLineSign, @NonNull ImageView ivScripImage, @NonNull ImageView ivSetLogoTag,
            @NonNull ImageView ivSetTimeTag, @NonNull RelativeLayout layoutScrip, @NonNull View lineBottom,
            @NonNull View lineTop, @NonNull LinearLayout llScripHead, @NonNull LinearLayout llScripNoTitlebar,
            @NonNull LinearLayout llScripSettings, @NonNull LinearLayout llScripSign, @NonNull LinearLayout llScripTail,
            @NonNull RelativeLayout llSetContent, @NonNull MyTextView myTextView1, @NonNull RelativeLayout rlSetBuz,
            @NonNull RelativeLayout rlSetLed, @NonNull RelativeLayout rlSetSign, @NonNull MyTextView tvDatetime,
            @NonNull TextView tvLogoSign, @NonNull MyTextView tvSetSign) {
        this.rootView = rootView;
        this.ivEnter = ivEnter;
        this.ivLineSign = ivLineSign;
        this.ivScripImage = ivScripImage;
        this.ivSetLogoTag = ivSetLogoTag;
        this.ivSetTimeTag = ivSetTimeTag;
        this.layoutScrip = layoutScrip;
        this.lineBottom = lineBottom;
        this.lineTop = lineTop;
        this.llScripHead = llScripHead;
        this.llScripNoTitlebar = llScripNoTitlebar;
        this.llScripSettings = llScripSettings;
        this.llScripSign = llScripSign;
        this.llScripTail = llScripTail;
        this.llSetContent = llSetContent;
        this.myTextView1 = myTextView1;
        this.rlSetBuz = rlSetBuz;
        this.rlSetLed = rlSetLed;
        this.rlSetSign = rlSetSign;
        this.tvDatetime = tvDatetime;
        this.tvLogoSign = tvLogoSign;
        this.tvSetSign = tvSetSign;
    }

    /**
     * Returns the same LinearLayout that bind received, so a fragment can hand it back as its
     * content view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument inflate with no parent and no attaching, so the root gets
     * no layout parameters from a parent.
     */
    @NonNull
    public static FragmentScripSettings2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and binds in one step; if attachToParent is true, parent must be non-null, because
     * the new view is passed to its addView.
     */
    @NonNull
    public static FragmentScripSettings2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; passing parent still lets it build layout
        // parameters that suit the parent, and attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_scrip_settings2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing id throws only once the root is
        // already inside parent.
        return bind(root);
    }

    /**
     * Resolves every required child of rootView by id and returns a binding holding them all; it
     * throws rather than return a partial binding.
     */
    @NonNull
    public static FragmentScripSettings2Binding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Any lookup that finds null breaks out of this labelled block, skipping the constructor
        // and falling through to the throw; only a run where every lookup succeeds reaches the
        // return inside it.
        missingId: {
            id = R.id.iv_enter;
            // findViewById searches rootView and all its descendants; if a view with this id
            // exists but has another class, the cast throws ClassCastException instead of yielding
            // null.
            ImageView ivEnter = (ImageView) rootView.findViewById(id);
            if (ivEnter == null) {
                break missingId;
            }

            // Lookups stop at the first miss, so only the first absent id is reported: if iv_enter
            // is found but iv_line_sign is not, id still holds R.id.iv_line_sign when the block is
            // left, and the ids after it are never checked.
            id = R.id.iv_line_sign;
            ImageView ivLineSign = (ImageView) rootView.findViewById(id);
            if (ivLineSign == null) {
                break missingId;
            }

            id = R.id.iv_scrip_image;
            ImageView ivScripImage = (ImageView) rootView.findViewById(id);
            if (ivScripImage == null) {
                break missingId;
            }

            id = R.id.iv_set_logo_tag;
            ImageView ivSetLogoTag = (ImageView) rootView.findViewById(id);
            if (ivSetLogoTag == null) {
                break missingId;
            }

            id = R.id.iv_set_time_tag;
            ImageView ivSetTimeTag = (ImageView) rootView.findViewById(id);
            if (ivSetTimeTag == null) {
                break missingId;
            }

            id = R.id.layout_scrip;
            RelativeLayout layoutScrip = (RelativeLayout) rootView.findViewById(id);
            if (layoutScrip == null) {
                break missingId;
            }

            id = R.id.line_bottom;
            View lineBottom = rootView.findViewById(id);
            if (lineBottom == null) {
                break missingId;
            }

            id = R.id.line_top;
            View lineTop = rootView.findViewById(id);
            if (lineTop == null) {
                break missingId;
            }

            id = R.id.ll_scrip_head;
            LinearLayout llScripHead = (LinearLayout) rootView.findViewById(id);
            if (llScripHead == null) {
                break missingId;
            }

            id = R.id.ll_scrip_no_titlebar;
            LinearLayout llScripNoTitlebar = (LinearLayout) rootView.findViewById(id);
            if (llScripNoTitlebar == null) {
                break missingId;
            }

            id = R.id.ll_scrip_settings;
            LinearLayout llScripSettings = (LinearLayout) rootView.findViewById(id);
            if (llScripSettings == null) {
                break missingId;
            }

            id = R.id.ll_scrip_sign;
            LinearLayout llScripSign = (LinearLayout) rootView.findViewById(id);
            if (llScripSign == null) {
                break missingId;
            }

            id = R.id.ll_scrip_tail;
            LinearLayout llScripTail = (LinearLayout) rootView.findViewById(id);
            if (llScripTail == null) {
                break missingId;
            }

            id = R.id.ll_set_content;
            RelativeLayout llSetContent = (RelativeLayout) rootView.findViewById(id);
            if (llSetContent == null) {
                break missingId;
            }

            id = R.id.myTextView1;
            MyTextView myTextView1 = (MyTextView) rootView.findViewById(id);
            if (myTextView1 == null) {
                break missingId;
            }

            id = R.id.rl_set_buz;
            RelativeLayout rlSetBuz = (RelativeLayout) rootView.findViewById(id);
            if (rlSetBuz == null) {
                break missingId;
            }

            id = R.id.rl_set_led;
            RelativeLayout rlSetLed = (RelativeLayout) rootView.findViewById(id);
            if (rlSetLed == null) {
                break missingId;
            }

            id = R.id.rl_set_sign;
            RelativeLayout rlSetSign = (RelativeLayout) rootView.findViewById(id);
            if (rlSetSign == null) {
                break missingId;
            }

            id = R.id.tv_datetime;
            MyTextView tvDatetime = (MyTextView) rootView.findViewById(id);
            if (tvDatetime == null) {
                break missingId;
            }

            id = R.id.tv_logo_sign;
            TextView tvLogoSign = (TextView) rootView.findViewById(id);
            if (tvLogoSign == null) {
                break missingId;
            }

            id = R.id.tv_set_sign;
            MyTextView tvSetSign = (MyTextView) rootView.findViewById(id);
            if (tvSetSign == null) {
                break missingId;
            }

            // rootView itself is cast here, so a tree rooted in some other class fails with
            // ClassCastException only after all children were found.
            return new FragmentScripSettings2Binding((LinearLayout) rootView, ivEnter, ivLineSign, ivScripImage,
                    ivSetLogoTag, ivSetTimeTag, layoutScrip, lineBottom, lineTop, llScripHead, llScripNoTitlebar,
                    llScripSettings, llScripSign, llScripTail, llSetContent, myTextView1, rlSetBuz, rlSetLed, rlSetSign,
                    tvDatetime, tvLogoSign, tvSetSign);
        }
        // id holds the identifier that was not found; getResourceName turns it into its full
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps the @NonNull contract of bind, since no binding can be built without
        // every view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
