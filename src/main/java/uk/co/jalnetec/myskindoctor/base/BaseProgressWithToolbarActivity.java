package uk.co.jalnetec.myskindoctor.base;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import uk.co.jalnetec.myskindoctor.R;

/**
 * Progress activity base class that adds a bound toolbar and title view. setupToolbar colours the
 * toolbar, makes it the action bar, hides the default title and sets the custom title.
 * setToolbarTitle is public so the title can change after setup.
 */
public abstract class BaseProgressWithToolbarActivity extends BaseProgressActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.toolbarTitleView)
    protected TextView toolbarTitle;

    protected void setupToolbar(int title, int colour) {
        // With no toolbar in the layout, the title is not set either, even if a title view exists.
        if (toolbar != null) {
            toolbar.setBackgroundColor(getResources().getColor(colour));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            setToolbarTitle(title);
        }
    }

    public void setToolbarTitle(int title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    /**
     * Subclasses provide these ids; this class never calls them itself.
     */
    protected abstract int getToolbarColourResource();

    protected abstract int getToolbarTitleResource();
}
