package androidx.databinding;

/**
 * What the data-binding tool generates for this app: the component interface of its binding
 * adapters. The app declares no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
