/*
 * Binds titlebar_notebook, whose root is a RelativeLayout rather than a LinearLayout. The root
 * holds a LinearLayout, an ImageView, a plain View and four MyTextViews. The inflate overloads
 * create the view tree and call bind, which resolves the seven children by ID in a fixed order. If
 * any lookup returns null, bind throws a NullPointerException naming that ID; otherwise it casts
 * the root to RelativeLayout and builds the binding, whose fields are all final.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MyTextView;

/**
 * A view binding class for the layout {@code titlebar_notebook.xml}.
 */
public final class TitlebarNotebookBinding implements ViewBinding {
    /**
     * Typed RelativeLayout to match this layout's root; getRoot returns this narrower type, which
     * ViewBinding's View return type allows.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout headNotebookBack;

    @NonNull
    public final ImageView ivBack;

    /**
     * Plain View, so only View methods apply to it without a cast.
     */
    @NonNull
    public final View notebookHeadLine;

    @NonNull
    public final MyTextView tvPreview;

    @NonNull
    public final MyTextView tvSave;

    @NonNull
    public final MyTextView tvTitle;

    @NonNull
    public final MyTextView tvTitleLeft;

    /**
     * Private; only bind calls it, after every lookup has succeeded.
     */
    private TitlebarNotebookBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout headNotebookBack, @NonNull ImageView ivBack,
            @NonNull View notebookHeadLine, @NonNull MyTextView tvPreview, @NonNull MyTextView tvSave,
            @NonNull MyTextView tvTitle, @NonNull MyTextView tvTitleLeft) {
        this.rootView = rootView;
        this.headNotebookBack = headNotebookBack;
        this.ivBack = ivBack;
        this.notebookHeadLine = notebookHeadLine;
        this.tvPreview = tvPreview;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
        this.tvTitleLeft = tvTitleLeft;
    }

    /**
     * Covariant override: callers get a RelativeLayout without casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitlebarNotebookBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root carries no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitlebarNotebookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is this layout's RelativeLayout and not the
        // parent, which bind's cast relies on. addView attaches it afterwards when asked and needs
        // a non-null parent in that case.
        View root = inflater.inflate(R.layout.titlebar_notebook, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitlebarNotebookBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first. For example, with head_notebook_back and iv_back found but
        // notebook_head_line absent, the break leaves id as R.id.notebook_head_line and the four
        // MyTextView lookups are skipped.
        missingId: {
            id = R.id.head_notebook_back;
            LinearLayout headNotebookBack = rootView.findViewById(id);
            if (headNotebookBack == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.notebook_head_line;
            View notebookHeadLine = rootView.findViewById(id);
            if (notebookHeadLine == null) {
                break missingId;
            }

            id = R.id.tv_preview;
            MyTextView tvPreview = rootView.findViewById(id);
            if (tvPreview == null) {
                break missingId;
            }

            id = R.id.tv_save;
            MyTextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MyTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_left;
            MyTextView tvTitleLeft = rootView.findViewById(id);
            if (tvTitleLeft == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a RelativeLayout, as with a
            // root from one of the LinearLayout-based layouts.
            return new TitlebarNotebookBinding((RelativeLayout) rootView, headNotebookBack, ivBack,
                    notebookHeadLine, tvPreview, tvSave, tvTitle, tvTitleLeft);
        }
        // getResourceName turns the failing id into a package:id/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
