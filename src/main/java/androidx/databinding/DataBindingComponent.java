package androidx.databinding;

/**
 * Passed to the binding classes by DataBindingUtil. No layout of the app uses instance binding
 * adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
