/*
 * Activity base class that switches between a content view and a progress view, both bound by
 * ButterKnife from R.id.content and R.id.progress. showProgress sets each view's visibility at
 * once and then animates its alpha over the platform's short animation time. When the animation
 * ends, the same visibility is set again. Subclasses supply clearErrors, which runs only when
 * progress is being shown.
 */
package uk.co.jalnetec.myskindoctor.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import butterknife.BindView;

import uk.co.jalnetec.myskindoctor.R;

public abstract class BaseProgressActivity extends BaseActivity {

    @BindView(R.id.content)
    protected View content;

    @BindView(R.id.progress)
    protected View progress;

    public void showProgress(final boolean show) {
        if (show) {
            // Errors are cleared only when a request starts; hiding progress keeps any errors the
            // subclass has shown.
            clearErrors();
        }

        // Fade the content out and the progress spinner in, or the reverse
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        content.setVisibility(show ? View.GONE : View.VISIBLE);
        content.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting the visibility again at the end keeps the final state correct if an
                // earlier animation's listener ran in between.
                content.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        progress.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progress.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    protected abstract void clearErrors();
}
