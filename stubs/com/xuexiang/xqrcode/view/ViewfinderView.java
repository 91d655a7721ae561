/*
 * Stand-in for the XQRCode viewfinder, which no registry serves: the camera can't be had here, so
 * it is a plain View that layouts can hold.
 */
package com.xuexiang.xqrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
