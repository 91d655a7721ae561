/*
 * Keeps at most one wave view visible. A show call is ignored while a view is held, and dismissing
 * hides the view and clears the reference.
 */
package shop.memobird.printer.ui.print.notebook.voice.view;

import android.view.View;

public class VoiceLineStatusUtil {

    private static GifView waveView;

    public static void showGifView(GifView view)
    {
        if(waveView==null)
        {
            waveView=view;
            waveView.setVisibility(View.VISIBLE);
        }
    }

    public static void dismissGifView()
    {
        if(waveView!=null)
        {
            waveView.setVisibility(View.GONE);
            waveView = null;
        }
    }
}
