/*
 * Replacement for the XQRCode library, which no registry serves: its capture fragment reads the
 * codes of the picture that the camera's stand-in sees (see ui.CaptureFragment).
 */
package com.xuexiang.xqrcode;

import com.xuexiang.xqrcode.ui.CaptureFragment;

public class XQRCode {

    public static CaptureFragment getCaptureFragment(int layoutId) {
        return CaptureFragment.newInstance(layoutId);
    }
}
