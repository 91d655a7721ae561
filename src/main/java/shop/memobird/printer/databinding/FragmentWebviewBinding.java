/*
 * Binds the fragment_webview layout to typed fields: a CommonWebView, a retry button, a hint image
 * and text, and two LinearLayout containers, one of them named llWebError. inflate creates the
 * layout and passes its root to bind. bind looks up each id in order and throws a
 * NullPointerException naming the first missing id, so an instance exists only when every view was
 * found.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.CommonWebView;
import shop.memobird.printer.widget.view.MyTextView;

/**
 * Holds immutable public references set once by the private constructor; the root stays private
 * behind getRoot.
 */
public final class FragmentWebviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnRetry;

    @NonNull
    public final ImageView ivHint;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final LinearLayout llWebError;

    @NonNull
    public final MyTextView tvContent;

    /**
     * Typed as CommonWebView, so the view with id webview must be that class or the cast in bind
     * throws ClassCastException.
     */
    @NonNull
    public final CommonWebView webview;

    private FragmentWebviewBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
            @NonNull ImageView ivHint, @NonNull LinearLayout layoutContent,
            @NonNull LinearLayout llWebError, @NonNull MyTextView tvContent,
            @NonNull CommonWebView webview) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.ivHint = ivHint;
        this.layoutContent = layoutContent;
        this.llWebError = llWebError;
        this.tvContent = tvContent;
        this.webview = webview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching; parent only supplies layout parameters, and attaching
        // happens next only if requested, in which case parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebviewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // A null lookup breaks out to the throw below, skipping construction; the return inside is
        // reached only when every view is present.
        missingId: {
            id = R.id.btn_retry;
            Button btnRetry = (Button) rootView.findViewById(id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.iv_hint;
            ImageView ivHint = (ImageView) rootView.findViewById(id);
            if (ivHint == null) {
                break missingId;
            }

            // Uses the same layout_content id as FragmentVerifyFriendBinding; the lookup is
            // limited to this binding's root, so it finds this layout's view.
            id = R.id.layout_content;
            LinearLayout layoutContent = (LinearLayout) rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.ll_web_error;
            LinearLayout llWebError = (LinearLayout) rootView.findViewById(id);
            if (llWebError == null) {
                break missingId;
            }

            id = R.id.tv_content;
            MyTextView tvContent = (MyTextView) rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // Lookups run in a fixed order, so if both tv_content and webview are missing only
            // tv_content is reported.
            id = R.id.webview;
            CommonWebView webview = (CommonWebView) rootView.findViewById(id);
            if (webview == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout, so the layout must have one as its root element.
            return new FragmentWebviewBinding((LinearLayout) rootView, btnRetry, ivHint, layoutContent, llWebError,
                    tvContent, webview);
        }
        // Turns the failed id back into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
