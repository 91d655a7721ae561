/*
 * Binds secretary_listview_item, a LinearLayout row holding ten child views: custom types from the
 * widget package, two LinearLayouts and a plain View. bind looks up each child under the root in
 * declaration order and stops at the first ID that findViewById cannot resolve. That ID's resource
 * name goes into the NullPointerException it throws. When all ten resolve, bind passes them with
 * the root to the private constructor. The inflate overloads create the view tree first and then
 * delegate to bind.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.CircleImageView;
import shop.memobird.printer.widget.view.HintView;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * A view binding class for the layout {@code secretary_listview_item.xml}.
 */
public final class SecretaryListviewItemBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot, which returns it typed as
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HintView hintviewNumber;

    @NonNull
    public final CircleImageView ivUserPic;

    @NonNull
    public final LinearLayout llNameInfo;

    @NonNull
    public final LinearLayout llRemark;

    @NonNull
    public final StrokeTextView secretaryReply;

    @NonNull
    public final MyTextView tvContent;

    @NonNull
    public final MyTextView tvDatetime;

    @NonNull
    public final MyTextView tvRemarkName;

    @NonNull
    public final MyTextView tvUserName;

    @NonNull
    public final View viewLine;

    /**
     * Stores references only; no lookup or check happens here, so every non-null guarantee comes
     * from bind.
     */
    private SecretaryListviewItemBinding(@NonNull LinearLayout rootView,
            @NonNull HintView hintviewNumber, @NonNull CircleImageView ivUserPic,
            @NonNull LinearLayout llNameInfo, @NonNull LinearLayout llRemark,
            @NonNull StrokeTextView secretaryReply, @NonNull MyTextView tvContent,
            @NonNull MyTextView tvDatetime, @NonNull MyTextView tvRemarkName,
            @NonNull MyTextView tvUserName, @NonNull View viewLine) {
        this.rootView = rootView;
        this.hintviewNumber = hintviewNumber;
        this.ivUserPic = ivUserPic;
        this.llNameInfo = llNameInfo;
        this.llRemark = llRemark;
        this.secretaryReply = secretaryReply;
        this.tvContent = tvContent;
        this.tvDatetime = tvDatetime;
        this.tvRemarkName = tvRemarkName;
        this.tvUserName = tvUserName;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, giving a detached root without
     * container layout params.
     */
    @NonNull
    public static SecretaryListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecretaryListviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; attaching is done by the explicit addView, which
        // needs a non-null parent when attachToParent is true. Keeping attachToRoot false also
        // means inflate returns the row's own root, which bind expects.
        View root = inflater.inflate(R.layout.secretary_listview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecretaryListviewItemBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first writes its ID into id, so breaking out at any point leaves the
        // failing ID for the message. For example, if the first five views resolve and tv_content
        // is missing, id equals R.id.tv_content and the four later lookups are skipped.
        missingId: {
            id = R.id.hintview_number;
            HintView hintviewNumber = rootView.findViewById(id);
            if (hintviewNumber == null) {
                break missingId;
            }

            id = R.id.iv_user_pic;
            CircleImageView ivUserPic = rootView.findViewById(id);
            if (ivUserPic == null) {
                break missingId;
            }

            id = R.id.ll_name_info;
            LinearLayout llNameInfo = rootView.findViewById(id);
            if (llNameInfo == null) {
                break missingId;
            }

            id = R.id.ll_remark;
            LinearLayout llRemark = rootView.findViewById(id);
            if (llRemark == null) {
                break missingId;
            }

            id = R.id.secretary_reply;
            StrokeTextView secretaryReply = rootView.findViewById(id);
            if (secretaryReply == null) {
                break missingId;
            }

            id = R.id.tv_content;
            MyTextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // tv_datetime is also used in scrip_history_item; findViewById searches only this
            // root's subtree, so the view from that other layout is never picked up here.
            id = R.id.tv_datetime;
            MyTextView tvDatetime = rootView.findViewById(id);
            if (tvDatetime == null) {
                break missingId;
            }

            id = R.id.tv_remark_name;
            MyTextView tvRemarkName = rootView.findViewById(id);
            if (tvRemarkName == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            MyTextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            // The cast of rootView throws ClassCastException if bind is given a root that is not a
            // LinearLayout.
            return new SecretaryListviewItemBinding((LinearLayout) rootView, hintviewNumber,
                    ivUserPic, llNameInfo, llRemark, secretaryReply, tvContent, tvDatetime,
                    tvRemarkName, tvUserName, viewLine);
        }
        // Reachable only via break; getResourceName gives the package:id/entry name of the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
