/*
 * Binds the main screen layout, whose root is a RelativeLayout, to typed fields for nine of its
 * views: a content FrameLayout and bottom-bar containers with their labels and an icon. Callers
 * obtain it through inflate, which loads R.layout.activity_main and passes the root to bind, or
 * they call bind directly on an already inflated tree. bind resolves each view by id in a fixed
 * order. It either returns a complete binding or throws NullPointerException naming the first id
 * it could not find.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the narrower RelativeLayout
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView findTv;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final LinearLayout materialLayout;

  @NonNull
  public final ImageView mineIcon;

  @NonNull
  public final LinearLayout mineLayout;

  @NonNull
  public final TextView mineTv;

  @NonNull
  public final LinearLayout printLayout;

  @NonNull
  public final TextView printTv;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull TextView findTv, @NonNull FrameLayout layoutContent,
      @NonNull LinearLayout materialLayout, @NonNull ImageView mineIcon,
      @NonNull LinearLayout mineLayout, @NonNull TextView mineTv, @NonNull LinearLayout printLayout,
      @NonNull TextView printTv) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.findTv = findTv;
    this.layoutContent = layoutContent;
    this.materialLayout = materialLayout;
    this.mineIcon = mineIcon;
    this.mineLayout = mineLayout;
    this.mineTv = mineTv;
    this.printLayout = printLayout;
    this.printTv = printTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root has no container-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind needs.
    // Attachment, if requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still set
    // to the view that was missing.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.findTv;
      TextView findTv = rootView.findViewById(id);
      if (findTv == null) {
        break missingId;
      }

      // layout_content is an id name other layouts also use. The lookup is scoped to rootView, so
      // here it must resolve to a FrameLayout or the assignment throws ClassCastException.
      id = R.id.layout_content;
      FrameLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.materialLayout;
      LinearLayout materialLayout = rootView.findViewById(id);
      if (materialLayout == null) {
        break missingId;
      }

      id = R.id.mineIcon;
      ImageView mineIcon = rootView.findViewById(id);
      if (mineIcon == null) {
        break missingId;
      }

      id = R.id.mineLayout;
      LinearLayout mineLayout = rootView.findViewById(id);
      if (mineLayout == null) {
        break missingId;
      }

      id = R.id.mineTv;
      TextView mineTv = rootView.findViewById(id);
      if (mineTv == null) {
        break missingId;
      }

      id = R.id.printLayout;
      LinearLayout printLayout = rootView.findViewById(id);
      if (printLayout == null) {
        break missingId;
      }

      id = R.id.printTv;
      TextView printTv = rootView.findViewById(id);
      if (printTv == null) {
        break missingId;
      }

      // The cast requires the given root to be a RelativeLayout; passing any other root view to
      // bind throws ClassCastException here.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomLayout, findTv, layoutContent,
          materialLayout, mineIcon, mineLayout, mineTv, printLayout, printTv);
    }
    // Reports the id by resource name rather than by number, so the message shows which view is
    // absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
