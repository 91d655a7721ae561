/*
 * Holds the root LinearLayout and the four required views of the activity_scrip_secretary layout:
 * three MsgListTab views and a ViewPager. inflate builds the view tree and passes it to bind. bind
 * looks up each view by id and creates the instance only when all four are found. getRoot returns
 * the same root that bind received.
 */
package shop.memobird.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import shop.memobird.printer.R;
import shop.memobird.printer.widget.view.MsgListTab;

public final class ActivityScripSecretaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsgListTab tabCarry;

  @NonNull
  public final MsgListTab tabNotice;

  @NonNull
  public final MsgListTab tabWifi;

  @NonNull
  public final ViewPager vpMsgList;

  private ActivityScripSecretaryBinding(@NonNull LinearLayout rootView,
      @NonNull MsgListTab tabCarry, @NonNull MsgListTab tabNotice, @NonNull MsgListTab tabWifi,
      @NonNull ViewPager vpMsgList) {
    this.rootView = rootView;
    this.tabCarry = tabCarry;
    this.tabNotice = tabNotice;
    this.tabWifi = tabWifi;
    this.vpMsgList = vpMsgList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScripSecretaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScripSecretaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters.
    // Attaching is done separately, so parent must be non-null whenever attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_scrip_secretary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScripSecretaryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before the null check, so a break leaves id holding the
    // missing view's id. For example, a tree without tab_wifi passes the first two checks and
    // exits with id equal to R.id.tab_wifi.
    missingId: {
      id = R.id.tab_carry;
      MsgListTab tabCarry = rootView.findViewById(id);
      if (tabCarry == null) {
        break missingId;
      }

      id = R.id.tab_notice;
      MsgListTab tabNotice = rootView.findViewById(id);
      if (tabNotice == null) {
        break missingId;
      }

      id = R.id.tab_wifi;
      MsgListTab tabWifi = rootView.findViewById(id);
      if (tabWifi == null) {
        break missingId;
      }

      id = R.id.vp_msg_list;
      ViewPager vpMsgList = rootView.findViewById(id);
      if (vpMsgList == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityScripSecretaryBinding((LinearLayout) rootView, tabCarry, tabNotice,
          tabWifi, vpMsgList);
    }
    // Reached only through a break. The missing id's resource name goes into the message, so the
    // error names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
