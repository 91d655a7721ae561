/*
 * Provides helpers that tie RxJava streams to component lifecycles and threads. The first two
 * bindToLifecycle overloads cast a Context or Fragment to an RxLifecycle LifecycleProvider and
 * return its transformer, throwing IllegalArgumentException when the object is not a provider. The
 * third takes the provider directly. schedulersTransformer moves work onto background threads.
 */
package shop.memobird.printer.net.http;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    public static <T> LifecycleTransformer<T> bindToLifecycle(Context context) {
        if (!(context instanceof LifecycleProvider)) {
            throw new IllegalArgumentException("context not the LifecycleProvider type");
        }
        return ((LifecycleProvider) context).bindToLifecycle();
    }

    public static LifecycleTransformer bindToLifecycle(Fragment fragment) {
        if (!(fragment instanceof LifecycleProvider)) {
            throw new IllegalArgumentException("fragment not the LifecycleProvider type");
        }
        return ((LifecycleProvider) fragment).bindToLifecycle();
    }

    public static LifecycleTransformer bindToLifecycle(LifecycleProvider provider) {
        return provider.bindToLifecycle();
    }

    /**
     * Unified thread processing
     * */
    public static ObservableTransformer schedulersTransformer() {
        // subscribeOn runs the subscription and upstream work on the io scheduler, and observeOn
        // then delivers every emission on the Android main thread, so subscribers can update
        // views.
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
