/*
 * A framework DialogFragment base with two helpers. keepOne removes this fragment from its
 * activity's fragment manager when it is already added. setDissmiss dismisses the dialog and
 * ignores any exception.
 */
package shy.xiaoqiao.tcss.Base;

import android.app.DialogFragment;

/**
 * The app's own dialog base from its earlier package (written from its subclasses and callers):
 * a framework DialogFragment, shown with Activity.getFragmentManager().
 */
public class BaseDialog extends DialogFragment {

    /**
     * Removes this fragment if it is already added. A freshly constructed dialog is not added, so
     * the call from a constructor does nothing.
     */
    public void keepOne() {
        if (isAdded()) {
            // isAdded guarantees getActivity is non-null here. commit is asynchronous, so the
            // removal takes effect on a later main-loop pass.
            getActivity().getFragmentManager()
                    .beginTransaction().remove(this)
                    .commit();
        }
    }

    /**
     * Dismisses with state loss allowed and swallows failures, so it can run after the state is
     * saved or when the dialog is not showing.
     */
    public void setDissmiss() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }
}
