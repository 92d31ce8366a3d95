/*
 * Base class of the app's fragments: each names its help screen, which BaseActivity reads from the
 * fragment shown in its container.
 */
package uk.co.jalnetec.myskindoctor.base;

import androidx.fragment.app.Fragment;

import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.interfaces.HelpInterface;

public abstract class BaseFragment extends Fragment implements HelpInterface {

	@Override
	public abstract HelpScreenEnum getScreenEnum();
}
