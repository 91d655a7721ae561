/*
 * Collects the eleven required views of the activity_words layout into typed final fields. These
 * include four EditText fields, a DragScaleView and a ToolButton2 under its root LinearLayout. The
 * inflate overloads build the tree and call bind. bind searches the ids one after another, in the
 * same order as the constructor parameters. The first id it cannot find stops the search and is
 * reported by resource name in a NullPointerException. Because every field is checked before the
 * constructor runs, each public field is non-null for the life of the object.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.DragScaleView;
import shop.memobird.printer.widget.view.ToolButton2;

/**
 * A view binding class for the layout <code>activity_words.xml</code>.
 */
public final class ActivityWordsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editWordsSource;

    @NonNull
    public final EditText editWordsTranslate;

    @NonNull
    public final EditText etShowSource;

    @NonNull
    public final EditText etShowTranslate;

    @NonNull
    public final ImageView ivAddPic;

    /**
     * The declared type is DragScaleView, so the view with id iv_pic_words must be that class or a
     * subclass.
     */
    @NonNull
    public final DragScaleView ivPicWords;

    @NonNull
    public final ImageView ivWordsFrame;

    @NonNull
    public final LinearLayout llWords;

    @NonNull
    public final RelativeLayout rlWordsPic;

    @NonNull
    public final ToolButton2 tbSwitchTemplate;

    @NonNull
    public final TextView tvSelectePic;

    /**
     * The constructor is reached only from bind, once all eleven lookups have returned views.
     */
    private ActivityWordsBinding(@NonNull LinearLayout rootView, @NonNull EditText editWordsSource,
            @NonNull EditText editWordsTranslate, @NonNull EditText etShowSource,
            @NonNull EditText etShowTranslate, @NonNull ImageView ivAddPic,
            @NonNull DragScaleView ivPicWords, @NonNull ImageView ivWordsFrame,
            @NonNull LinearLayout llWords, @NonNull RelativeLayout rlWordsPic,
            @NonNull ToolButton2 tbSwitchTemplate, @NonNull TextView tvSelectePic) {
        this.rootView = rootView;
        this.editWordsSource = editWordsSource;
        this.editWordsTranslate = editWordsTranslate;
        this.etShowSource = etShowSource;
        this.etShowTranslate = etShowTranslate;
        this.ivAddPic = ivAddPic;
        this.ivPicWords = ivPicWords;
        this.ivWordsFrame = ivWordsFrame;
        this.llWords = llWords;
        this.rlWordsPic = rlWordsPic;
        this.tbSwitchTemplate = tbSwitchTemplate;
        this.tvSelectePic = tvSelectePic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWordsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root keeps no layout parameters from a container until one is
        // added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWordsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater. The root is added by hand only when
        // attachToParent is true, and in that case parent must not be null.
        View root = inflater.inflate(R.layout.activity_words, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWordsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id before searching, so after a break, id is the one that was not
        // found. For example, if only rl_words_pic is missing, the message names rl_words_pic and
        // tb_switch_template is never searched.
        missingId: {
            id = R.id.edit_words_source;
            EditText editWordsSource = (EditText) rootView.findViewById(id);
            if (editWordsSource == null) {
                break missingId;
            }

            id = R.id.edit_words_translate;
            EditText editWordsTranslate = (EditText) rootView.findViewById(id);
            if (editWordsTranslate == null) {
                break missingId;
            }

            id = R.id.et_show_source;
            EditText etShowSource = (EditText) rootView.findViewById(id);
            if (etShowSource == null) {
                break missingId;
            }

            id = R.id.et_show_translate;
            EditText etShowTranslate = (EditText) rootView.findViewById(id);
            if (etShowTranslate == null) {
                break missingId;
            }

            id = R.id.iv_add_pic;
            ImageView ivAddPic = (ImageView) rootView.findViewById(id);
            if (ivAddPic == null) {
                break missingId;
            }

            id = R.id.iv_pic_words;
            // A view under this id of any other class fails this cast with ClassCastException
            // rather than with the missing-view error.
            DragScaleView ivPicWords = (DragScaleView) rootView.findViewById(id);
            if (ivPicWords == null) {
                break missingId;
            }

            id = R.id.iv_words_frame;
            ImageView ivWordsFrame = (ImageView) rootView.findViewById(id);
            if (ivWordsFrame == null) {
                break missingId;
            }

            id = R.id.ll_words;
            LinearLayout llWords = (LinearLayout) rootView.findViewById(id);
            if (llWords == null) {
                break missingId;
            }

            id = R.id.rl_words_pic;
            RelativeLayout rlWordsPic = (RelativeLayout) rootView.findViewById(id);
            if (rlWordsPic == null) {
                break missingId;
            }

            id = R.id.tb_switch_template;
            // This cast has the same rule: a view of another class raises ClassCastException here.
            ToolButton2 tbSwitchTemplate = (ToolButton2) rootView.findViewById(id);
            if (tbSwitchTemplate == null) {
                break missingId;
            }

            id = R.id.tv_selecte_pic;
            TextView tvSelectePic = (TextView) rootView.findViewById(id);
            if (tvSelectePic == null) {
                break missingId;
            }

            // The root is cast only after every lookup has succeeded, so a missing view is
            // reported before a wrong root type.
            return new ActivityWordsBinding((LinearLayout) rootView, editWordsSource,
                    editWordsTranslate, etShowSource, etShowTranslate, ivAddPic, ivPicWords,
                    ivWordsFrame, llWords, rlWordsPic, tbSwitchTemplate, tvSelectePic);
        }
        // Only the first missing id is reported, even when several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
