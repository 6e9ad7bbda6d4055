// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding:databinding-runtime,
// not served): the component a binding is built with. The project sets no binding adapters, so it
// is always null here and the interface declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
