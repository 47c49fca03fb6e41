package androidx.databinding;

/**
 * The binding component type the data-binding runtime refers to (a build normally generates it).
 * The app's binding adapters are all static, so the component has no getters.
 */
public interface DataBindingComponent {
}
