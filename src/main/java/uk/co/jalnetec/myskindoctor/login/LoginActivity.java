/*
 * Runs the email and password sign-in screen. onCreate sends an already logged-in user onward,
 * then downloads app data behind the progress spinner and stores the support contacts and terms
 * URL it returns. Pressing login first fetches a Firebase instance token, then sends email,
 * password and token through LoginViewModel. parseResult either opens the wizard or maps server
 * errors onto the fields, a verify-email dialog or a toast. A reset-password fragment can be
 * stacked over the content, and onBackPressed checks for it.
 */
package uk.co.jalnetec.myskindoctor.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseActivity;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.login.intro.IntroActivity;
import uk.co.jalnetec.myskindoctor.login.wizard.WizardActivity;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.AppData;
import uk.co.jalnetec.myskindoctor.web.LoginError;
import uk.co.jalnetec.myskindoctor.web.LoginResponse;
import uk.co.jalnetec.myskindoctor.web.WebUtil;

/**
 * Login Activity for the app.
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Intent extra keys for prefilled credentials, read in onCreate and written by
	 * onRegisterLoginSwap.
	 */
	public static final String ARG_MAIL = "skin_login_mail";
	public static final String ARG_PSWD = "skin_login_pswd";
	@BindView(R.id.toolbar) protected Toolbar toolbar;
	@BindView(R.id.toolbarTitleView) protected TextView toolbarTitle;
	@BindView(R.id.register_login_swap) Button swap;
	// UI references.
	@BindView(R.id.login_email) protected EditText emailView;
	@BindView(R.id.login_password) protected EditText passwordView;
	@BindView(R.id.login_email_input) protected TextInputLayout emailInput;
	@BindView(R.id.login_password_input) protected TextInputLayout passwordInput;
	@BindView(R.id.login_progress) protected View progressView;
	@BindView(R.id.login_form) protected View loginFormView;
	protected LoginViewModel viewModel;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		toolbarTitle.setText(R.string.login);

		// Starts AWSMobileClient initialisation each time this screen is created.
		AWSMobileClient.getInstance().initialize(this).execute();

		// A logged-in user goes to MainActivity if GDPR consent is saved, otherwise to
		// WizardActivity; both paths finish this activity.
		if (MySkinApplication.getSession().isLoggedIn()) {
			if ((MySkinApplication.getSession().hasAgreedGdpr())) {
				logIn();
			} else {
				startActivity(new Intent(this, WizardActivity.class));
				finish();
			}
		}

		viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
		// The spinner hides the form until onGetAppData receives the download result.
		showProgress(true);
		viewModel.appData.observe(this, this::onGetAppData);
		viewModel.downloadAppData();
		// Set up the login form.
		passwordView.setOnEditorActionListener((v, id, event) -> {
			// IME_NULL covers the enter key on a hardware keyboard as well as the soft keyboard's
			// done action.
			if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
				onLoginClicked(null);
				return true;
			}
			return false;
		});

		//Attempt prefill login details from intent
		if (getIntent() != null) {
			// Missing extras give null, so a plain launch leaves both fields empty.
			emailView.setText(getIntent().getStringExtra(ARG_MAIL));
			passwordView.setText(getIntent().getStringExtra(ARG_PSWD));
		}

		// Create the Notification Channel
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = getString(R.string.channel_name);
			String description = getString(R.string.channel_description);
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel =
					new NotificationChannel("My Skin Doctor Notification Channel", name, importance);
			channel.setDescription(description);
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override public void onBackPressed() {
		// With no fragment in the content container the reset screen is not showing, so back goes
		// to IntroActivity without animation; otherwise super pops the reset fragment.
		if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
			Intent intent = new Intent(this, IntroActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		}

		super.onBackPressed();
	}

	/**
	 * On success, the support number, email and terms URL are stored through WebUtil. On failure,
	 * a dialog offers retry, which shows the spinner and downloads again into the same LiveData,
	 * or cancel, which closes the screen.
	 */
	private void onGetAppData(ApiDataWrapper<AppData> wrapper){
		showProgress(false);
		if(wrapper.isSuccess()){
			AppData data = wrapper.getData();
			WebUtil.storeSupportNumber(data.data.supportNumber);
			WebUtil.storeSupportEmail(data.data.supportEmail);
			WebUtil.storeTermsUrl(data.data.termsUrl);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(wrapper.getErrorMessage());
			builder.setPositiveButton(R.string.retry, (dialog, which) -> {
				showProgress(true);
				viewModel.downloadAppData();
			});
			builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> finish());
			builder.create().show();
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
	}

	private void parseResult( ApiDataWrapper<LoginResponse> wrapper) {
		showProgress(false);
		// A successful login opens WizardActivity here, not MainActivity.
		if(wrapper.isSuccess()) {
			startActivity(new Intent(this, WizardActivity.class));
			finish();
		} else if(wrapper.getError() instanceof LoginError) {
			LoginError error = (LoginError) wrapper.getError();
			// Only the first message of each error list is shown, so a non-null list is expected
			// to hold at least one entry.
			if (error.getEmail() != null) {
				emailInput.setError(error.getEmail().get(0));
			}
			if (error.getPassword() != null) {
				passwordInput.setError(error.getPassword().get(0));
			}
			if (error.getNonField() != null) {
				// If the first non-field message contains the email-not-verified text, a dialog
				// offers to resend verification to the email currently typed; any other message is
				// shown as a toast.
				if (error.getNonField().get(0).contains(getString(R.string.email_not_ver))) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(getString(R.string.em_var_new_text));
					builder.setNegativeButton(android.R.string.cancel, null);
					builder.setPositiveButton(getString(R.string.res_ver_em), (dialog, which) -> {
						viewModel.resendVerifyEmail(emailView.getText().toString());
						Toast.makeText(LoginActivity.this, getString(R.string.req_sent), Toast.LENGTH_LONG).show();
					});
					builder.create().show();
				} else {
					Toast.makeText(this, error.getNonField().get(0), Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// Errors that are not a LoginError show only the wrapper's message.
			Toast.makeText(this, wrapper.getErrorMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Finishing keeps this screen out of the back stack behind MainActivity.
	 */
	private void logIn() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Shows the progress UI and hides the login form.
	 */
	protected void showProgress(final boolean show) {
		// Field errors are cleared only when a request starts, so they stay visible after the
		// spinner hides.
		if (show) {
			passwordInput.setError(null);
			emailInput.setError(null);
		}

		// Fade between the login form and the progress spinner.
		int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

		// Visibility switches at once, and the end listener sets it again so the final state
		// matches show after the alpha fade.
		loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
		loginFormView.animate()
				.setDuration(shortAnimTime)
				.alpha(show ? 0 : 1)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
					}
				});

		// The register button follows the form, so it cannot be pressed while a request is
		// running.
		swap.setVisibility(show ? View.GONE : View.VISIBLE);
		swap.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1)
				.setListener(new AnimatorListenerAdapter() {
					@Override public void onAnimationEnd(Animator animation) {
						swap.setVisibility(show ? View.GONE : View.VISIBLE);
					}
				});

		progressView.setVisibility(show ? View.VISIBLE : View.GONE);
		progressView.animate()
				.setDuration(shortAnimTime)
				.alpha(show ? 1 : 0)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						progressView.setVisibility(show ? View.VISIBLE : View.GONE);
					}
				});
	}

	public void onForgotPasswordClick(View view) {
		ResetPasswordFragment fragment =
				ResetPasswordFragment.newInstance(emailView.getText().toString());
		// Added over android.R.id.content with back-stack entry reset, which is what onBackPressed
		// checks for; the typed email is passed in.
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "reset")
				.addToBackStack("reset")
				.commit();
	}

	public void onLoginClicked(View view) {
		// The spinner covers both the token fetch and the login call; a token failure shows the
		// exception message as a toast and restores the form.
		showProgress(true);
		// The success listener is scoped to this activity and observes the LiveData returned for
		// this attempt with parseResult.
		FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this,
				instanceIdResult -> {
					String fcmTok = instanceIdResult.getToken();
					viewModel.login(emailView.getText().toString(),
							passwordView.getText().toString(), fcmTok)
							.observe(LoginActivity.this, this::parseResult);
				}).addOnFailureListener(e -> {
			//got a failure during Firebase token generation. Inform the user and reset the screen
			//back to login
			Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
			LoginActivity.this.showProgress(false);
		});
	}

	public void onRegisterLoginSwap(View view) {
		// Carries the typed email and password to RegisterActivity under the same keys this screen
		// reads.
		Intent intent = new Intent(this, RegisterActivity.class);
		intent.putExtra(LoginActivity.ARG_MAIL, emailView.getText().toString());
		intent.putExtra(LoginActivity.ARG_PSWD, passwordView.getText().toString());
		startActivity(intent);
	}

	@Override public HelpScreenEnum getScreenEnum() {
		// Reports LOGIN_ACTIVITY, id 609, as this screen's help screen.
		return HelpScreenEnum.LOGIN_ACTIVITY;
	}
}
