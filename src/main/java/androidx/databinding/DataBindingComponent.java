package androidx.databinding;

/**
 * The binding component interface that the data-binding compiler generates for an app. This app's
 * layouts use no binding adapters that need an instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
