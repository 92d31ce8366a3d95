/*
 * Feedback activity base class with a ButterKnife-bound toolbar. setupToolbar colours the toolbar,
 * installs it as the action bar with the default title hidden, and writes the title text into a
 * separate TextView.
 */
package uk.co.jalnetec.myskindoctor.base;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import uk.co.jalnetec.myskindoctor.R;

public abstract class BaseFeedbackWithToolbarActivity extends BaseFeedbackActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.toolbarTitleView)
    protected TextView toolbarTitle;

    protected void setupToolbar(int title, int colour) {
        // When the layout has no toolbar, nothing is done, not even setting the title.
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
     * Nothing in this class calls these; subclasses supply resource ids for their own use.
     */
    protected abstract int getToolbarColourResource();

    protected abstract int getToolbarTitleResource();
}
