/*
 * Lets the user change their password by sending the old password and the new one, typed twice,
 * through MainViewModel, then showing the server's answer. save clears earlier field errors, shows
 * the progress indicator and observes the LiveData returned by changePassword. onChange hides the
 * indicator and then either shows a dialog whose OK button closes the screen, or puts the first
 * message from each error list under the matching field. The up arrow in the toolbar also closes
 * the screen.
 */
package uk.co.jalnetec.myskindoctor.profile;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseProgressWithToolbarActivity;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.main.MainViewModel;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.PasswordChangeError;

public class ChangePasswordActivity extends BaseProgressWithToolbarActivity {

  MainViewModel viewModel;

  @BindView(R.id.change_password_old_input) TextInputLayout oldInput;
  @BindView(R.id.change_password_old) TextInputEditText password_old;
  @BindView(R.id.change_password_new_input) TextInputLayout newInput;
  @BindView(R.id.change_password_new) TextInputEditText password_new;
  @BindView(R.id.change_password_new2_input) TextInputLayout newInput2;
  @BindView(R.id.change_password_new2) TextInputEditText password_new2;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_password);
    ButterKnife.bind(this);
    setupToolbar(getToolbarTitleResource(), getToolbarColourResource());
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // ViewModelProviders scopes the view model to this activity, so the same instance is returned
    // if the activity is recreated.
    viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Each call observes a fresh LiveData with this activity as lifecycle owner, so a result that
   * arrives after the activity is destroyed is not passed to onChange.
   */
  public void save(View view) {
    clearErrors();
    showProgress(true);
    Log.e("save", "saving");
    viewModel.changePassword(
        password_old.getText().toString(),
        password_new.getText().toString(),
        password_new2.getText().toString())
        .observe(
            this, wrapper -> onChange(wrapper));
  }

  /**
   * Runs before each attempt so that messages from an earlier failed attempt do not stay under the
   * fields.
   */
  @Override protected void clearErrors() {
      oldInput.setError(null);
      newInput.setError(null);
      newInput2.setError(null);
  }

  private void onChange(ApiDataWrapper<Void> wrapper) {
    showProgress(false);
    // Check whether the call was successful
    if (wrapper.isSuccess()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(R.string.pwd_changed);
      // The dialog cannot be cancelled, so the only way out is OK, which finishes the activity.
      builder.setCancelable(false);
      builder.setPositiveButton(R.string.okay,(di,i) -> finish());
      AlertDialog alertDialog = builder.create();
      alertDialog.show();
    } else {
      // Process errors
      PasswordChangeError error = (PasswordChangeError) wrapper.getError();
      if (error.getNonField() != null && ! error.getNonField().isEmpty()) {
        oldInput.setError(error.getNonField().get(0));
      }
      // The non-field error and the old-password error both go to oldInput, and this one is set
      // second, so when the server returns both, only the old-password message is seen.
      if (error.getOldPassword() != null && ! error.getOldPassword().isEmpty()) {
        oldInput.setError(error.getOldPassword().get(0));
      }
      if (error.getNewPassword1() != null && ! error.getNewPassword1().isEmpty()) {
        newInput.setError(error.getNewPassword1().get(0));
      }
      if (error.getNewPassword2() != null && ! error.getNewPassword2().isEmpty()) {
        newInput2.setError(error.getNewPassword2().get(0));
      }
    }
  }

  @Override
  public HelpScreenEnum getScreenEnum () {
    return HelpScreenEnum.CHANGE_PASSWORD_ACTIVITY;
  }

  @Override
  protected int getToolbarColourResource() {
    return R.color.purple;
  }

  @Override
  protected int getToolbarTitleResource() {
    return R.string.change_password;
  }
}
