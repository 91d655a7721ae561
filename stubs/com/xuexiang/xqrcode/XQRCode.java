/*
 * Stand-in for the XQRCode library, which no registry serves: the camera can't be had here, so the
 * capture fragment only shows the layout it is given and never reports a scan.
 */
package com.xuexiang.xqrcode;

import com.xuexiang.xqrcode.ui.CaptureFragment;

public class XQRCode {

    public static CaptureFragment getCaptureFragment(int layoutId) {
        return CaptureFragment.newInstance(layoutId);
    }
}
