/*
 * Passes a screen id to HelpURLRepo and returns the repo's LiveData holding the help URL result;
 * the repo lives as long as this view model.
 */
package uk.co.jalnetec.myskindoctor.help;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import uk.co.jalnetec.myskindoctor.repos.HelpURLRepo;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.HelpURL;

public class HelpURLViewModel extends ViewModel {

	HelpURLRepo repo = new HelpURLRepo();

	public MutableLiveData<ApiDataWrapper<HelpURL>> getURL(int screenId){
		return repo.getHelpUrl(screenId);
	}

}
