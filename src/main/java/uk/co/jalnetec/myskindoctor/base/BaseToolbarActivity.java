package uk.co.jalnetec.myskindoctor.base;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import uk.co.jalnetec.myskindoctor.R;

/**
 * Plain activity base class with a ButterKnife-bound toolbar and title view. setupToolbar colours
 * the toolbar, installs it as the action bar with the built-in title hidden, and writes the given
 * title resource into the custom TextView.
 */
public abstract class BaseToolbarActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.toolbarTitleView)
    protected TextView toolbarTitle;

    protected void setupToolbar(int title, int colour) {
        // If the layout has no toolbar the whole setup is skipped, title included.
        if (toolbar != null) {
            toolbar.setBackgroundColor(getResources().getColor(colour));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            if (toolbarTitle != null) {
                toolbarTitle.setText(title);
            }
        }
    }

    /**
     * Abstract resource-id hooks that subclasses must supply; this class never calls them itself.
     */
    protected abstract int getToolbarColourResource();

    protected abstract int getToolbarTitleResource();
}
