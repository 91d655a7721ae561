/*
 * Binds activity_drawing, whose ConstraintLayout root holds a DrawingView with a background
 * ImageView, ToolButtons for pen, erase, size and iv_revocation, a print ImageView, line and
 * bottom LinearLayouts, and an included header. bind resolves twelve ids in order and throws with
 * the first missing id's resource name. The header is not stored as a view; bind turns it into a
 * nested CommonHeadLayout2Binding. The inflate overloads create the tree, optionally attach it and
 * call bind.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.DrawingView;
import shop.memobird.printer.widget.view.ToolButton;

public final class ActivityDrawingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImg;

  @NonNull
  public final ToolButton btErase;

  @NonNull
  public final ToolButton btPen;

  @NonNull
  public final ImageView btPrint;

  @NonNull
  public final ToolButton btSize;

  @NonNull
  public final DrawingView drawing;

  @NonNull
  public final LinearLayout drawingBottom;

  @NonNull
  public final View drawingLine;

  @NonNull
  public final LinearLayout drawingLineLayout;

  @NonNull
  public final ConstraintLayout drawingViewLayout;

  @NonNull
  public final ToolButton ivRevocation;

  /**
   * Holds the nested binding built from the layout_head view, so the header's children are reached
   * through layoutHead rather than through fields of this class.
   */
  @NonNull
  public final CommonHeadLayout2Binding layoutHead;

  private ActivityDrawingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImg, @NonNull ToolButton btErase, @NonNull ToolButton btPen,
      @NonNull ImageView btPrint, @NonNull ToolButton btSize, @NonNull DrawingView drawing,
      @NonNull LinearLayout drawingBottom, @NonNull View drawingLine,
      @NonNull LinearLayout drawingLineLayout, @NonNull ConstraintLayout drawingViewLayout,
      @NonNull ToolButton ivRevocation, @NonNull CommonHeadLayout2Binding layoutHead) {
    this.rootView = rootView;
    this.backgroundImg = backgroundImg;
    this.btErase = btErase;
    this.btPen = btPen;
    this.btPrint = btPrint;
    this.btSize = btSize;
    this.drawing = drawing;
    this.drawingBottom = drawingBottom;
    this.drawingLine = drawingLine;
    this.drawingLineLayout = drawingLineLayout;
    this.drawingViewLayout = drawingViewLayout;
    this.ivRevocation = ivRevocation;
    this.layoutHead = layoutHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_drawing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from top to bottom and the first null ends the block, so with several views
      // absent only the earliest, e.g. backgroundImg, is named.
      id = R.id.backgroundImg;
      ImageView backgroundImg = (ImageView) rootView.findViewById(id);
      if (backgroundImg == null) {
        break missingId;
      }

      id = R.id.bt_erase;
      ToolButton btErase = (ToolButton) rootView.findViewById(id);
      if (btErase == null) {
        break missingId;
      }

      id = R.id.bt_pen;
      ToolButton btPen = (ToolButton) rootView.findViewById(id);
      if (btPen == null) {
        break missingId;
      }

      id = R.id.bt_print;
      ImageView btPrint = (ImageView) rootView.findViewById(id);
      if (btPrint == null) {
        break missingId;
      }

      id = R.id.bt_size;
      ToolButton btSize = (ToolButton) rootView.findViewById(id);
      if (btSize == null) {
        break missingId;
      }

      id = R.id.drawing;
      DrawingView drawing = (DrawingView) rootView.findViewById(id);
      if (drawing == null) {
        break missingId;
      }

      id = R.id.drawing_bottom;
      LinearLayout drawingBottom = (LinearLayout) rootView.findViewById(id);
      if (drawingBottom == null) {
        break missingId;
      }

      id = R.id.drawing_line;
      // Kept as a plain View without a cast, so any view type under drawing_line is accepted.
      View drawingLine = rootView.findViewById(id);
      if (drawingLine == null) {
        break missingId;
      }

      id = R.id.drawingLineLayout;
      LinearLayout drawingLineLayout = (LinearLayout) rootView.findViewById(id);
      if (drawingLineLayout == null) {
        break missingId;
      }

      id = R.id.drawingViewLayout;
      ConstraintLayout drawingViewLayout = (ConstraintLayout) rootView.findViewById(id);
      if (drawingViewLayout == null) {
        break missingId;
      }

      id = R.id.iv_revocation;
      ToolButton ivRevocation = (ToolButton) rootView.findViewById(id);
      if (ivRevocation == null) {
        break missingId;
      }

      id = R.id.layout_head;
      // The header is first found as a plain View; only its presence is checked here, and its
      // inner structure is checked by the nested bind below.
      View layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind is not caught here, so it reaches the caller
      // directly rather than through the missing-id message at the end of this method.
      CommonHeadLayout2Binding binding_layoutHead = CommonHeadLayout2Binding.bind(layoutHead);

      // The root must be a ConstraintLayout for this cast; getRoot() returns it with that type, so
      // callers can use ConstraintLayout methods without casting.
      return new ActivityDrawingBinding((ConstraintLayout) rootView, backgroundImg, btErase, btPen,
          btPrint, btSize, drawing, drawingBottom, drawingLine, drawingLineLayout,
          drawingViewLayout, ivRevocation, binding_layoutHead);
    }
    // Only reached via break, when id holds the lookup that returned null; the nested header bind
    // never leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
