/*
 * setMovieResource decodes the raw resource into a Movie, resets the start time and asks for a new
 * layout and a redraw. onMeasure asks for the movie's own size within the parent's limits. onDraw
 * picks the frame from the time elapsed since the first draw after loading, draws it scaled and
 * centred, then schedules the next frame. Without a movie the view measures like a plain View and
 * draws nothing.
 */
package shop.memobird.printer.ui.print.notebook.voice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF from res/raw in a loop (the voice note's wave) with android.graphics.Movie, scaled
 * to fit and centred. It redraws only while visible.
 */
public class GifView extends View {

    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int movieResId) {
        // Movie draws through a software canvas only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        InputStream is = getResources().openRawResource(movieResId);
        try {
            movie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        // Zero means not started, so the next onDraw takes its own time as frame 0 and a newly set
        // resource plays from its beginning.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize keeps the movie's size unless the spec fixes a size (EXACTLY) or caps it
        // below the movie's (AT_MOST).
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A movie reporting no duration gets 1000 ms, so the modulo below never divides by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // The modulo loops playback: 2500 ms into a 1000 ms movie shows the frame at 500 ms.
        movie.setTime((int) ((now - movieStart) % duration));
        // The smaller ratio fits both sides: a 100x50 movie in a 300x300 view gets scale 3, is
        // drawn 300x150 and is shifted down by 75.
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Each drawn frame schedules the next one at the display's next frame; once the view is
        // not VISIBLE it stops asking.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
