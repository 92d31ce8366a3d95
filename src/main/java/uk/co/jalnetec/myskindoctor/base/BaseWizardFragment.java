/*
 * Pushes each wizard step's title and up-button state into the host wizard activity's toolbar once
 * the fragment's view exists. Subclasses supply both values through the two abstract methods. The
 * values are read on every view creation, so going back to a step applies that step's own settings
 * again.
 */
package uk.co.jalnetec.myskindoctor.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.jalnetec.myskindoctor.login.wizard.WizardActivity;

public abstract class BaseWizardFragment extends BaseFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any other host activity is left untouched, so these fragments can still be shown outside
        // the wizard.
        if (getActivity() instanceof WizardActivity) {
            ((WizardActivity) getActivity()).toolbarTitle.setText(getToolbarTitle());
            ((WizardActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(getToolbarHomeEnabled());
        }
    }

    /**
     * Method to return the current Toolbar title for the fragment
     *
     * @return The toolbar title string
     */
    protected abstract String getToolbarTitle();

    /**
     * Method to return whether the toolbar home button is enabled for the fragment
     *
     * @return A boolean indicating whether the home button should be enabled or not.
     */
    protected abstract boolean getToolbarHomeEnabled();
}
