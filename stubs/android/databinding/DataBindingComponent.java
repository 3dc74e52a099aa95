// Stand-in for the data binding runtime's DataBindingComponent, which no registry here serves.
package android.databinding;

/**
 * Holds the binding adapters of a layout. The bindings here use none.
 */
public interface DataBindingComponent {
}
