/*
 * Binds a material feed item laid out in a ConstraintLayout: avatar and name, creation time,
 * tag-and-content text, like and print-count icons with their value texts, and a RecyclerView for
 * the item's images. Each inflate overload builds the view tree and passes the root to bind. bind
 * looks up the nine children by id in field order, stops at the first absent one to throw with its
 * resource name, and otherwise constructs the binding.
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

public final class ItemMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView createTimeTv;

  @NonNull
  public final ImageView likeIv;

  @NonNull
  public final TextView likeValueTv;

  /**
   * Only the RecyclerView reference is bound here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView materialImageRecycleView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView printCountIv;

  @NonNull
  public final TextView printValueTv;

  @NonNull
  public final TextView tagAndContentTv;

  private ItemMaterialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarIv,
      @NonNull TextView createTimeTv, @NonNull ImageView likeIv, @NonNull TextView likeValueTv,
      @NonNull RecyclerView materialImageRecycleView, @NonNull TextView nameTv,
      @NonNull ImageView printCountIv, @NonNull TextView printValueTv,
      @NonNull TextView tagAndContentTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.createTimeTv = createTimeTv;
    this.likeIv = likeIv;
    this.likeValueTv = likeValueTv;
    this.materialImageRecycleView = materialImageRecycleView;
    this.nameTv = nameTv;
    this.printCountIv = printCountIv;
    this.printValueTv = printValueTv;
    this.tagAndContentTv = tagAndContentTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; the next check does, and a null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The nine lookups share id; each assignment precedes its lookup, so a break leaves id naming
    // the view just found absent.
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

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
      // A view with this id whose class is not a RecyclerView throws ClassCastException on
      // assignment instead of being reported as missing.
      RecyclerView materialImageRecycleView = rootView.findViewById(id);
      if (materialImageRecycleView == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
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

      // With all eight earlier views present and tagAndContentTv absent, id ends as
      // R.id.tagAndContentTv and the message names it.
      id = R.id.tagAndContentTv;
      TextView tagAndContentTv = rootView.findViewById(id);
      if (tagAndContentTv == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemMaterialBinding((ConstraintLayout) rootView, avatarIv, createTimeTv, likeIv,
          likeValueTv, materialImageRecycleView, nameTv, printCountIv, printValueTv,
          tagAndContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
