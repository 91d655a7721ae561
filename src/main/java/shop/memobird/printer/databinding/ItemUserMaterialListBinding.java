/*
 * Binds the item_user_material_list layout, whose root is a ConstraintLayout, to typed fields for
 * four TextViews, three ImageViews and a nested RecyclerView. inflate creates the tree from the
 * layout resource and forwards the root to bind. bind resolves the eight children by id one after
 * another and builds the binding only when all are present; otherwise it throws with the name of
 * the first id not found. getRoot returns the same ConstraintLayout that bind received, so callers
 * get back the tree they inflated or bound.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ItemUserMaterialListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createTimeTv;

  @NonNull
  public final ImageView likeIv;

  @NonNull
  public final TextView likeValueTv;

  /**
   * Only the nested list view is held here; nothing in this class sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView materialImageRecycleView;

  @NonNull
  public final ImageView printCountIv;

  @NonNull
  public final TextView printValueTv;

  @NonNull
  public final ImageView selectMaterialIv;

  @NonNull
  public final TextView tagAndContentTv;

  /**
   * Every argument is non-null by the time bind calls this, because each lookup is checked before
   * the call.
   */
  private ItemUserMaterialListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createTimeTv, @NonNull ImageView likeIv, @NonNull TextView likeValueTv,
      @NonNull RecyclerView materialImageRecycleView, @NonNull ImageView printCountIv,
      @NonNull TextView printValueTv, @NonNull ImageView selectMaterialIv,
      @NonNull TextView tagAndContentTv) {
    this.rootView = rootView;
    this.createTimeTv = createTimeTv;
    this.likeIv = likeIv;
    this.likeValueTv = likeValueTv;
    this.materialImageRecycleView = materialImageRecycleView;
    this.printCountIv = printCountIv;
    this.printValueTv = printValueTv;
    this.selectMaterialIv = selectMaterialIv;
    this.tagAndContentTv = tagAndContentTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserMaterialListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only so the root gets layout params suited to it; attachment is
    // left to the attachToParent check below.
    View root = inflater.inflate(R.layout.item_user_material_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserMaterialListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: with createTimeTv, likeIv and likeValueTv found but materialImageRecycleView
    // absent, the fourth break fires with id still set to R.id.materialImageRecycleView, and no
    // later lookup runs.
    missingId: {
      id = R.id.createTimeTv;
      TextView createTimeTv = rootView.findViewById(id);
      if (createTimeTv == null) {
        break missingId;
      }

      id = R.id.likeIv;
      ImageView likeIv = rootView.findViewById(id);
      if (likeIv == null) {
        break missingId;
      }

      id = R.id.likeValueTv;
      TextView likeValueTv = rootView.findViewById(id);
      if (likeValueTv == null) {
        break missingId;
      }

      id = R.id.materialImageRecycleView;
      RecyclerView materialImageRecycleView = rootView.findViewById(id);
      if (materialImageRecycleView == null) {
        break missingId;
      }

      id = R.id.printCountIv;
      ImageView printCountIv = rootView.findViewById(id);
      if (printCountIv == null) {
        break missingId;
      }

      id = R.id.printValueTv;
      TextView printValueTv = rootView.findViewById(id);
      if (printValueTv == null) {
        break missingId;
      }

      id = R.id.selectMaterialIv;
      ImageView selectMaterialIv = rootView.findViewById(id);
      if (selectMaterialIv == null) {
        break missingId;
      }

      id = R.id.tagAndContentTv;
      TextView tagAndContentTv = rootView.findViewById(id);
      if (tagAndContentTv == null) {
        break missingId;
      }

      // bind accepts any View, so a root that is not a ConstraintLayout passes every lookup and
      // then fails at this cast with a ClassCastException.
      return new ItemUserMaterialListBinding((ConstraintLayout) rootView, createTimeTv, likeIv,
          likeValueTv, materialImageRecycleView, printCountIv, printValueTv, selectMaterialIv,
          tagAndContentTv);
    }
    // Reached only through a break, so id always holds the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
