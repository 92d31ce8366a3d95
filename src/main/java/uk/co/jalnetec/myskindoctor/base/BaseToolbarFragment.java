/*
 * Fragment base class that sets up its toolbar as soon as the view exists. It takes the title and
 * colour from the abstract resource getters the subclass implements. The toolbar becomes the
 * host's action bar only when the host is an AppCompatActivity; otherwise only its colour and
 * title are set.
 */
package uk.co.jalnetec.myskindoctor.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import uk.co.jalnetec.myskindoctor.R;

public abstract class BaseToolbarFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.toolbarTitleView)
    protected TextView toolbarTitle;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar fields must already be bound when this runs; if they are still null,
        // setupToolbar does nothing.
        setupToolbar(getToolbarTitleResource(), getToolbarColourResource());
    }

    private void setupToolbar(int title, int colour) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(getResources().getColor(colour));
            // With any other host activity this is skipped, and the toolbar stays a plain view
            // that is not the action bar.
            if (getActivity() instanceof AppCompatActivity) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            if (toolbarTitle != null) {
                toolbarTitle.setText(title);
            }
        }
    }

    protected abstract int getToolbarColourResource();

    protected abstract int getToolbarTitleResource();
}
