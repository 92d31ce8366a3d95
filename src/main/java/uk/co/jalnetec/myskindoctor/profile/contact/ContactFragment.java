/*
 * Contact screen that shows the support phone and email and builds a support email from a form.
 * onCreateView binds the views, installs the toolbar and starts an app-data download. When the
 * data arrives, onGetAppData stores the support number, email and terms link through WebUtil, then
 * refreshes both buttons from that storage. The send button clears old errors, checks that all
 * four fields are filled, and passes the message to an email app through a chooser; the user
 * completes sending in that app.
 */
package uk.co.jalnetec.myskindoctor.profile.contact;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseToolbarFragment;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.utils.ValidationUtils;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.AppData;
import uk.co.jalnetec.myskindoctor.web.WebUtil;

public class ContactFragment extends BaseToolbarFragment {

    /**
     * Fragment-scoped view model whose appData LiveData is observed with this fragment's view as owner.
     */
    ContactViewModel viewModel;
    @BindView(R.id.support_phone_number_button)
    Button supportPhoneNumberButton;
    @BindView(R.id.support_email_button)
    Button supportEmailButton;
    @BindView(R.id.name_input)
    TextInputLayout nameInput;
    @BindView(R.id.user_email_input)
    TextInputLayout userEmailInput;
    @BindView(R.id.subject_input)
    TextInputLayout subjectInput;
    @BindView(R.id.message_input)
    TextInputLayout messageInput;
    @BindView(R.id.send_button)
    Button sendButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact,container,false);
        ButterKnife.bind(this, view);

        ((MainActivity)getActivity()).setSupportActionBar(toolbar);

        viewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        // Each download, including retries from the error dialog, posts into this same LiveData
        // and runs onGetAppData again.
        viewModel.appData.observe(getViewLifecycleOwner(), this::onGetAppData);
        viewModel.downloadAppData();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads WebUtil when clicked, so it uses the address stored last, not necessarily the one
        // on the button.
        supportEmailButton.setOnClickListener(v -> openDefaultEmail(WebUtil.getSupportEmail()));
        supportPhoneNumberButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + WebUtil.getSupportNumber()))));
        // Clearing first makes a corrected field lose its old message; validateUI then flags every
        // empty field at once.
        sendButton.setOnClickListener(v -> {
            clearErrors();
            if (validateUI()) {
                // validateUI has already called Objects.requireNonNull on each edit text, so
                // getEditText is non-null here.
                String name = nameInput.getEditText().getText().toString();
                String userEmail = userEmailInput.getEditText().getText().toString();
                // The recipient is the stored support address, never a value typed into the form.
                String supportEmail = WebUtil.getSupportEmail();
                String subject = subjectInput.getEditText().getText().toString();
                String message = messageInput.getEditText().getText().toString();
                sendEmail(name,userEmail, supportEmail, subject, message);
            }
        });
    }

    @Override
    protected int getToolbarTitleResource() {
        return R.string.contact_us;
    }

    @Override
    protected int getToolbarColourResource() {
        return R.color.blue;
    }

    protected void clearErrors() {
        nameInput.setError(null);
        userEmailInput.setError(null);
        subjectInput.setError(null);
        messageInput.setError(null);
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.CONTACT_ACTIVITY;
    }

    /**
     * Checks all four fields instead of stopping at the first failure, so every empty field shows
     * its error together; only emptiness is checked.
     */
    private boolean validateUI() {
        boolean valid = true;

        if (!ValidationUtils.validateNotEmpty(Objects.requireNonNull(nameInput.getEditText()))) {
            nameInput.setError(getResources().getString(R.string.no_name_error));
            valid = false;
        }
        if (!ValidationUtils.validateNotEmpty(Objects.requireNonNull(userEmailInput.getEditText()))) {
            userEmailInput.setError(getResources().getString(R.string.no_email_error));
            valid = false;
        }
        if (!ValidationUtils.validateNotEmpty(Objects.requireNonNull(subjectInput.getEditText()))) {
            subjectInput.setError(getResources().getString(R.string.no_subject_error));
            valid = false;
        }
        if (!ValidationUtils.validateNotEmpty(Objects.requireNonNull(messageInput.getEditText()))) {
            messageInput.setError(getResources().getString(R.string.no_message_error));
            valid = false;
        }
        return valid;
    }

    /**
     * Reads from WebUtil storage rather than the response, so values stored earlier appear even
     * when the download failed.
     */
    private void loadUI() {
        supportPhoneNumberButton.setText(WebUtil.getSupportNumber());
        supportEmailButton.setText(WebUtil.getSupportEmail());
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to email apps, and the address is also
     * put in EXTRA_EMAIL. If no app can handle it, the ActivityNotFoundException is caught and a
     * short toast is shown.
     */
    private void openDefaultEmail(String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",email, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        try {
            getActivity().startActivity(Intent.createChooser(intent, getResources().getString(R.string.sending_email)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(),  getResources().getString(R.string.no_email_clients), Toast.LENGTH_SHORT).show();
        }
    }

    private void sendEmail(String name, String userEmail, String supportEmail, String subject, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",supportEmail, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
        // Name "A" and subject "Help" give the subject "A Help". The body is "From: " plus the
        // user's email, a blank line, then the message.
        intent.putExtra(Intent.EXTRA_SUBJECT, String.format("%s %s", name, subject));
        intent.putExtra(Intent.EXTRA_TEXT, String.format("From: %s\n\n %s", userEmail, message));

        try {
            getActivity().startActivity(Intent.createChooser(intent, getResources().getString(R.string.sending_email)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(),  getResources().getString(R.string.no_email_clients), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success all three values are stored. On failure a dialog offers Retry, which downloads
     * again, and Cancel, which only dismisses. loadUI runs in both cases.
     */
    private void onGetAppData(ApiDataWrapper<AppData> data) {
        if (data.isSuccess()) {
            AppData appData = data.getData();
            // The fields are read from the nested data object of the AppData response.
            WebUtil.storeSupportNumber(appData.data.supportNumber);
            WebUtil.storeSupportEmail(appData.data.supportEmail);
            WebUtil.storeTermsUrl(appData.data.termsUrl);
        } else {
            AlertDialog.Builder builder  = new AlertDialog.Builder(getContext());
            builder.setMessage( data.getErrorMessage());
            builder.setPositiveButton(R.string.retry, (dialog, which) -> viewModel.downloadAppData());
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }
        loadUI();
    }
}
