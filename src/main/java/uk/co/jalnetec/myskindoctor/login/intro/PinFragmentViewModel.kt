/*
 * Wraps a PIN in a CheckAccessCodeBody, passes it to CheckAccessCodeRepo, and returns the
 * repository's LiveData for PinFragment to observe.
 */
package uk.co.jalnetec.myskindoctor.login.intro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import uk.co.jalnetec.myskindoctor.repos.CheckAccessCodeRepo
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper
import uk.co.jalnetec.myskindoctor.web.CheckAccessCode
import uk.co.jalnetec.myskindoctor.web.CheckAccessCodeBody

class PinFragmentViewModel : ViewModel() {

    /**
     * One repository instance lives as long as this ViewModel.
     */
    private val repo: CheckAccessCodeRepo = CheckAccessCodeRepo()

    var data = MutableLiveData<ApiDataWrapper<CheckAccessCode>>()

    internal fun checkAccessCode(code: String): LiveData<ApiDataWrapper<CheckAccessCode>> {
        val body = CheckAccessCodeBody(code)
        return repo.checkAccessCode(body)
    }
}
