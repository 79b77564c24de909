package androidx.databinding;

// databinding-runtime 9.0.0 leaves this interface to the app (the compiler normally writes it).
public interface DataBindingComponent {
}
