/*
 * Base activity that supplies a Help menu item and opens gallery screens for an Image. The help
 * screen shown depends on which fragment is in the activity's content container, or on the
 * activity itself when there is no fragment. getScreenId maps each known activity type to the
 * container id it uses and reads that fragment's HelpScreenEnum. The help icon is shown only when
 * the resolved id is above DEFAULT's id, and choosing it opens HelpActivity with that id.
 */
package uk.co.jalnetec.myskindoctor.base;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.consults.book.BookConsultActivity;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.feedback.FeedbackActivity;
import uk.co.jalnetec.myskindoctor.gallery.GalleryActivity;
import uk.co.jalnetec.myskindoctor.gallery.GalleryEnum;
import uk.co.jalnetec.myskindoctor.help.HelpActivity;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.interfaces.HelpInterface;
import uk.co.jalnetec.myskindoctor.login.LoginActivity;
import uk.co.jalnetec.myskindoctor.login.intro.IntroActivity;
import uk.co.jalnetec.myskindoctor.login.wizard.WizardActivity;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.problems.add_problem.AddProblemActivity;
import uk.co.jalnetec.myskindoctor.problems.add_problem.MorePhotosActivity;
import uk.co.jalnetec.myskindoctor.profile.payment.SelfPayActivity;

public abstract class BaseActivity extends AppCompatActivity implements HelpInterface {

	/**
	 * Shows just this one image, passed whole in the intent. openGalleryView instead passes only
	 * the case and image ids.
	 */
	public void openImageViewer(Image image) {
		Intent i = new Intent(this, GalleryActivity.class);
		i.putExtra("gallery_type", GalleryEnum.SINGLE_IMAGE);
		i.putExtra("single_image", image);
		startActivity(i);
	}

	public void openGalleryView(Image image) {
		Intent i = new Intent(this, GalleryActivity.class);
		i.putExtra("gallery_type", GalleryEnum.CASE_IMAGES);
		i.putExtra("case_id", image.getCaseId());
		i.putExtra("selected_image_id", image.getId());
		startActivity(i);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The help item is inflated the first time the menu is prepared, and its visibility is
		// worked out again each time.
		if (menu.findItem(R.id.action_menu_help) == null) {
			getMenuInflater().inflate(R.menu.menu_help, menu);
		}
		menu.findItem(R.id.action_menu_help).setVisible(shouldShowHelpIcon());
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_menu_help) {
			// Passes true so the chosen screen is logged. Other menu items fall through to the
			// superclass unchanged.
			openHelp(getScreenId(true));
		}
		return super.onOptionsItemSelected(item);
	}

	private void openHelp(int screenId) {
		Log.d("HELP", "OPEN HELP SCREEN ID = " + screenId);
		Intent intent = new Intent(this, HelpActivity.class);
		intent.putExtra("screen_id", screenId);
		startActivity(intent);
	}

	/**
	 * When the resolved screen is DEFAULT, getScreenId returns DEFAULT's own id. The strict
	 * greater-than then fails and the icon is hidden.
	 */
	private boolean shouldShowHelpIcon() {
		return getScreenId(false) > HelpScreenEnum.DEFAULT.getId();
	}

	/**
	 * A null fragment, or any fragment that is not a BaseFragment, falls back to DEFAULT.
	 */
	protected HelpScreenEnum getScreenEnumOfFragment(Fragment frag) {
		if (frag instanceof BaseFragment) {
			return ((BaseFragment) frag).getScreenEnum();
		}
		return HelpScreenEnum.DEFAULT;
	}

	protected HelpScreenEnum getScreenEnumOfActivity(Activity act) {
		if (act instanceof BaseActivity) {
			return ((BaseActivity) act).getScreenEnum();
		}
		return HelpScreenEnum.DEFAULT;
	}

	/**
	 * The branches are tested in order and the first matching activity type wins. Each branch
	 * looks in the container that type is known to use. Only AddProblemActivity,
	 * MorePhotosActivity and LoginActivity fall back to the activity's own screen when the
	 * container is empty. The others stay DEFAULT, and the icon is then hidden.
	 */
	protected int getScreenId(boolean logHelpScreen) {
		HelpScreenEnum hse = HelpScreenEnum.DEFAULT;

		if (this instanceof MainActivity) {
			// There is no null check here because getScreenEnumOfFragment already returns DEFAULT
			// for null.
			Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_frame);
			hse = getScreenEnumOfFragment(frag);

		} else if (this instanceof AddProblemActivity || this instanceof MorePhotosActivity) {
			Fragment frag = getSupportFragmentManager().findFragmentById(R.id.content);
			if (frag != null) {
				hse = getScreenEnumOfFragment(frag);
			} else {
				hse = getScreenEnumOfActivity(this);
			}

		} else if (this instanceof BookConsultActivity) {
			Fragment frag = getSupportFragmentManager().findFragmentById(R.id.book_consult_content);
			if (frag != null) {
				hse = getScreenEnumOfFragment(frag);
			}

		} else if (this instanceof FeedbackActivity || this instanceof GalleryActivity || this instanceof SelfPayActivity) {
			Fragment frag = getSupportFragmentManager().findFragmentById(android.R.id.content);
			if (frag != null) {
				hse = getScreenEnumOfFragment(frag);
			}

		} else if (this instanceof IntroActivity || this instanceof WizardActivity) {
			Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);
			if (frag != null) {
				hse = getScreenEnumOfFragment(frag);
			}

		} else if (this instanceof LoginActivity) {
			Fragment frag = getSupportFragmentManager().findFragmentById(android.R.id.content);
			if (frag != null) {
				hse = getScreenEnumOfFragment(frag);
			} else {
				hse = getScreenEnumOfActivity(this);
			}

		} else {
			hse = getScreenEnumOfActivity(this);
		}

		if (logHelpScreen) {
			Log.d("HELP", "HELP SCREEN = " + hse);
		}
		return hse.getId();
	}
}
