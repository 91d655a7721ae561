package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;

public final class ActivityTemplateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTemplateBanner;

  /**
   * A nested binding rather than a view, so header widgets are reached as layoutHead fields and
   * the header root through its own getRoot.
   */
  @NonNull
  public final CommonHeadLayout2Binding layoutHead;

  @NonNull
  public final RecyclerView rcvBanner;

  @NonNull
  public final RecyclerView rcvLabel;

  @NonNull
  public final RecyclerView rcvMemo;

  @NonNull
  public final RecyclerView rcvTodolist;

  @NonNull
  public final RecyclerView rcvWord;

  @NonNull
  public final RelativeLayout rlBanner;

  @NonNull
  public final RelativeLayout rlLabel;

  @NonNull
  public final RelativeLayout rlMemo;

  @NonNull
  public final RelativeLayout rlTodolist;

  @NonNull
  public final RelativeLayout rlWord;

  private ActivityTemplateListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTemplateBanner, @NonNull CommonHeadLayout2Binding layoutHead,
      @NonNull RecyclerView rcvBanner, @NonNull RecyclerView rcvLabel,
      @NonNull RecyclerView rcvMemo, @NonNull RecyclerView rcvTodolist,
      @NonNull RecyclerView rcvWord, @NonNull RelativeLayout rlBanner,
      @NonNull RelativeLayout rlLabel, @NonNull RelativeLayout rlMemo,
      @NonNull RelativeLayout rlTodolist, @NonNull RelativeLayout rlWord) {
    this.rootView = rootView;
    this.ivTemplateBanner = ivTemplateBanner;
    this.layoutHead = layoutHead;
    this.rcvBanner = rcvBanner;
    this.rcvLabel = rcvLabel;
    this.rcvMemo = rcvMemo;
    this.rcvTodolist = rcvTodolist;
    this.rcvWord = rcvWord;
    this.rlBanner = rlBanner;
    this.rlLabel = rlLabel;
    this.rlMemo = rlMemo;
    this.rlTodolist = rlTodolist;
    this.rlWord = rlWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-appropriate layout
    // parameters while bind still receives that root.
    View root = inflater.inflate(R.layout.activity_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_template_banner;
      ImageView ivTemplateBanner = rootView.findViewById(id);
      if (ivTemplateBanner == null) {
        break missingId;
      }

      id = R.id.layout_head;
      // Found as a plain View because its concrete type only matters to the header's binding
      // class, which wraps it on the next line.
      View layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }
      // The header is wrapped before the later lookups, so if a view further down is missing this
      // header binding is discarded along with everything else.
      CommonHeadLayout2Binding binding_layoutHead = CommonHeadLayout2Binding.bind(layoutHead);

      // The five RecyclerView lookups run in order of their fields; a missing rcv_memo, for
      // example, is reported even if rcv_todolist and rcv_word are missing too.
      id = R.id.rcv_banner;
      RecyclerView rcvBanner = rootView.findViewById(id);
      if (rcvBanner == null) {
        break missingId;
      }

      id = R.id.rcv_label;
      RecyclerView rcvLabel = rootView.findViewById(id);
      if (rcvLabel == null) {
        break missingId;
      }

      id = R.id.rcv_memo;
      RecyclerView rcvMemo = rootView.findViewById(id);
      if (rcvMemo == null) {
        break missingId;
      }

      id = R.id.rcv_todolist;
      RecyclerView rcvTodolist = rootView.findViewById(id);
      if (rcvTodolist == null) {
        break missingId;
      }

      id = R.id.rcv_word;
      RecyclerView rcvWord = rootView.findViewById(id);
      if (rcvWord == null) {
        break missingId;
      }

      id = R.id.rl_banner;
      RelativeLayout rlBanner = rootView.findViewById(id);
      if (rlBanner == null) {
        break missingId;
      }

      id = R.id.rl_label;
      RelativeLayout rlLabel = rootView.findViewById(id);
      if (rlLabel == null) {
        break missingId;
      }

      id = R.id.rl_memo;
      RelativeLayout rlMemo = rootView.findViewById(id);
      if (rlMemo == null) {
        break missingId;
      }

      id = R.id.rl_todolist;
      RelativeLayout rlTodolist = rootView.findViewById(id);
      if (rlTodolist == null) {
        break missingId;
      }

      id = R.id.rl_word;
      RelativeLayout rlWord = rootView.findViewById(id);
      if (rlWord == null) {
        break missingId;
      }

      // Argument order must match the private constructor, which assigns each parameter to the
      // field of the same name.
      return new ActivityTemplateListBinding((LinearLayout) rootView, ivTemplateBanner,
          binding_layoutHead, rcvBanner, rcvLabel, rcvMemo, rcvTodolist, rcvWord, rlBanner, rlLabel,
          rlMemo, rlTodolist, rlWord);
    }
    // id still holds the lookup that failed, so its resource name identifies the first absent view
    // in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
