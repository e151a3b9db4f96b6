package androidx.databinding;

/**
 * Written by hand: the data binding compiler, which is not run in this build, normally generates it.
 */
public interface DataBindingComponent {
}
