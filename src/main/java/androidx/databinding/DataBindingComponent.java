package androidx.databinding;

/**
 * The data-binding compiler generates this interface in each app that uses data binding; this build
 * has no data-binding compiler, so it stands here as that generated code would: the app defines no
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
