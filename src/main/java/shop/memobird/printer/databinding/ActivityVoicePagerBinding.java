/*
 * Holds typed references to the voice-paper layout's views, plus a nested binding for an included
 * title bar. Callers get an instance from an inflate overload, or from bind on a tree that is
 * already inflated; both routes end in bind, the only caller of the private constructor. bind
 * checks thirteen child ids in a fixed order, wraps the title bar view in StatusTitleBarBinding,
 * and reuses the root itself as voiceRoot, so that field has no lookup that can fail. The root
 * must be a RelativeLayout, and the object keeps no other state.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.ui.print.notebook.voice.view.GifView;

public final class ActivityVoicePagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button voiceEditRecordBtn;

  @NonNull
  public final RelativeLayout voiceEditRemakeBtn;

  @NonNull
  public final TextView voiceEditStartTv;

  @NonNull
  public final TextView voiceEditTimeCount;

  @NonNull
  public final RelativeLayout voiceLineShow;

  @NonNull
  public final TextView voicePaperContentCount;

  @NonNull
  public final RelativeLayout voicePaperCountShow;

  @NonNull
  public final RelativeLayout voicePaperEditShow;

  @NonNull
  public final EditText voicePaperEditText;

  /**
   * A binding object rather than a view; the title bar's own children are reached through it.
   */
  @NonNull
  public final StatusTitleBarBinding voicePaperTitleBar;

  @NonNull
  public final RelativeLayout voicePapertEditBtnShow;

  @NonNull
  public final ImageView voicePapertRerecordingIv;

  /**
   * Always the same object that getRoot returns, because bind passes the root view for both.
   */
  @NonNull
  public final RelativeLayout voiceRoot;

  @NonNull
  public final GifView voiceWaveGifview;

  /**
   * Private so that instances come only from bind, after each lookup has succeeded.
   */
  private ActivityVoicePagerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button voiceEditRecordBtn, @NonNull RelativeLayout voiceEditRemakeBtn,
      @NonNull TextView voiceEditStartTv, @NonNull TextView voiceEditTimeCount,
      @NonNull RelativeLayout voiceLineShow, @NonNull TextView voicePaperContentCount,
      @NonNull RelativeLayout voicePaperCountShow, @NonNull RelativeLayout voicePaperEditShow,
      @NonNull EditText voicePaperEditText, @NonNull StatusTitleBarBinding voicePaperTitleBar,
      @NonNull RelativeLayout voicePapertEditBtnShow, @NonNull ImageView voicePapertRerecordingIv,
      @NonNull RelativeLayout voiceRoot, @NonNull GifView voiceWaveGifview) {
    this.rootView = rootView;
    this.voiceEditRecordBtn = voiceEditRecordBtn;
    this.voiceEditRemakeBtn = voiceEditRemakeBtn;
    this.voiceEditStartTv = voiceEditStartTv;
    this.voiceEditTimeCount = voiceEditTimeCount;
    this.voiceLineShow = voiceLineShow;
    this.voicePaperContentCount = voicePaperContentCount;
    this.voicePaperCountShow = voicePaperCountShow;
    this.voicePaperEditShow = voicePaperEditShow;
    this.voicePaperEditText = voicePaperEditText;
    this.voicePaperTitleBar = voicePaperTitleBar;
    this.voicePapertEditBtnShow = voicePapertEditBtnShow;
    this.voicePapertRerecordingIv = voicePapertRerecordingIv;
    this.voiceRoot = voiceRoot;
    this.voiceWaveGifview = voiceWaveGifview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoicePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the caller places the root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoicePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the parent only supplies layout params. With
    // attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_voice_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoicePagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so on a break it holds the first missing id in this order.
    missingId: {
      id = R.id.voice_edit_record_btn;
      Button voiceEditRecordBtn = rootView.findViewById(id);
      if (voiceEditRecordBtn == null) {
        break missingId;
      }

      id = R.id.voice_edit_remake_btn;
      RelativeLayout voiceEditRemakeBtn = rootView.findViewById(id);
      if (voiceEditRemakeBtn == null) {
        break missingId;
      }

      id = R.id.voice_edit_start_tv;
      TextView voiceEditStartTv = rootView.findViewById(id);
      if (voiceEditStartTv == null) {
        break missingId;
      }

      id = R.id.voice_edit_time_count;
      TextView voiceEditTimeCount = rootView.findViewById(id);
      if (voiceEditTimeCount == null) {
        break missingId;
      }

      id = R.id.voice_line_show;
      RelativeLayout voiceLineShow = rootView.findViewById(id);
      if (voiceLineShow == null) {
        break missingId;
      }

      id = R.id.voice_paper_content_count;
      TextView voicePaperContentCount = rootView.findViewById(id);
      if (voicePaperContentCount == null) {
        break missingId;
      }

      id = R.id.voice_paper_count_show;
      RelativeLayout voicePaperCountShow = rootView.findViewById(id);
      if (voicePaperCountShow == null) {
        break missingId;
      }

      id = R.id.voice_paper_edit_show;
      RelativeLayout voicePaperEditShow = rootView.findViewById(id);
      if (voicePaperEditShow == null) {
        break missingId;
      }

      id = R.id.voice_paper_edit_text;
      EditText voicePaperEditText = rootView.findViewById(id);
      if (voicePaperEditText == null) {
        break missingId;
      }

      // The title bar is found as a plain View because it is wrapped in its own binding just
      // below, not stored directly.
      id = R.id.voice_paper_title_bar;
      View voicePaperTitleBar = rootView.findViewById(id);
      if (voicePaperTitleBar == null) {
        break missingId;
      }
      // Any exception thrown while binding the title bar's children propagates straight out of
      // this method; it never reaches the missing-id message at the end.
      StatusTitleBarBinding binding_voicePaperTitleBar = StatusTitleBarBinding.bind(voicePaperTitleBar);

      id = R.id.voice_papert_edit_btn_show;
      RelativeLayout voicePapertEditBtnShow = rootView.findViewById(id);
      if (voicePapertEditBtnShow == null) {
        break missingId;
      }

      id = R.id.voice_papert_rerecording_iv;
      ImageView voicePapertRerecordingIv = rootView.findViewById(id);
      if (voicePapertRerecordingIv == null) {
        break missingId;
      }

      // No lookup and no id update: the root is cast and reused. A root that is not a
      // RelativeLayout fails here with ClassCastException, before the wave view is even looked up.
      RelativeLayout voiceRoot = (RelativeLayout) rootView;

      id = R.id.voice_wave_gifview;
      GifView voiceWaveGifview = rootView.findViewById(id);
      if (voiceWaveGifview == null) {
        break missingId;
      }

      // The first argument and voiceRoot are the same view, cast twice.
      return new ActivityVoicePagerBinding((RelativeLayout) rootView, voiceEditRecordBtn,
          voiceEditRemakeBtn, voiceEditStartTv, voiceEditTimeCount, voiceLineShow,
          voicePaperContentCount, voicePaperCountShow, voicePaperEditShow, voicePaperEditText,
          binding_voicePaperTitleBar, voicePapertEditBtnShow, voicePapertRerecordingIv, voiceRoot,
          voiceWaveGifview);
    }
    // Converts the int id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
