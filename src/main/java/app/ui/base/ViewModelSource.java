/*
 * Chooses whose view model store a fragment's view model lives in.
 */
package app.ui.base;

public enum ViewModelSource {
	This,
	Activity,
	ParentFragment,
}
