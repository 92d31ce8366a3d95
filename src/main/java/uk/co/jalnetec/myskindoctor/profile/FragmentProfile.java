/*
 * Shows the signed-in user's profile details and the device's notification state inside a toolbar
 * fragment. Views are bound when the fragment is created. The locally cached user is drawn at once
 * and again on every resume. The user LiveData from the activity-scoped MainViewModel also redraws
 * the same views whenever a successful response arrives. Both paths end in loadUI, so whichever
 * runs last decides what is shown. The wallet button opens WalletActivity.
 */
package uk.co.jalnetec.myskindoctor.profile;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseToolbarFragment;
import uk.co.jalnetec.myskindoctor.db.models.User;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.main.MainViewModel;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

public class FragmentProfile extends BaseToolbarFragment {

    /**
     * Assigned in onCreateView and scoped to getActivity(), so it is shared with the host
     * activity; refresh() and onResume rely on it being set first.
     */
    MainViewModel viewModel;

    @BindView(R.id.profile_wallet)
    Button wallet;
    @BindView(R.id.profile_photo)
    ImageView photo;
    @BindView(R.id.profile_name)
    TextView name;
    @BindView(R.id.profile_email)
    TextView email;
    @BindView(R.id.profile_dob)
    TextView dob;
    @BindView(R.id.profile_phone)
    TextView mobile;
    @BindView(R.id.profile_address1)
    TextView address1;
    @BindView(R.id.profile_address2)
    TextView address2;
    @BindView(R.id.profile_town)
    TextView town;
    @BindView(R.id.profile_postcode)
    TextView postcode;
    @BindView(R.id.profile_gp_name)
    TextView gpName;
    @BindView(R.id.profile_gp_postcode)
    TextView gpPostcode;
    @BindView(R.id.profile_gp_address1)
    TextView gpAddress1;
    @BindView(R.id.profile_gdpr_email)
    Switch gdprEmail;
    @BindView(R.id.profile_gdpr_push_notifications)
    Switch gdprPushNotifications;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, rootView);

        // This must come before refresh(), which reads the local user through this view model.
        viewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        refresh();
        // The fragment is the lifecycle owner, so updates stop once it is destroyed; failed
        // responses are ignored by loadUser and leave whatever refresh drew.
        viewModel.getUser().observe(this, this::loadUser);

        ((MainActivity)getActivity()).setSupportActionBar(toolbar);

        return rootView;
    }

    private void loadUser(ApiDataWrapper<User> response) {
        if(response.isSuccess()) {
            loadUI(response.getData());
        }
    }

    /**
     * A null user, for example before anything has been stored locally, leaves every view as it
     * was instead of clearing it.
     */
    private void loadUI(User user) {
        if(user != null) {
            // Skipping the memory cache keeps a new picture at the same URL from being served from
            // memory; the account icon shows until the image loads, and circle cropping is applied
            // on top.
            Glide.with(getContext()).load(user.getPictureUrl()).skipMemoryCache(true).apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.vector_account_circle).into(photo);

            if (user.isSelfPay()) {
                wallet.setText(String.format(getString(R.string.pound_and_number), user.getCredits()));
                wallet.setVisibility(View.VISIBLE);
            } else {
                wallet.setVisibility(View.GONE);
            }
            name.setText(user.getFullName());
            dob.setText(user.getHumanDob());
            mobile.setText(user.getMobile());

            address1.setText(user.getAddress1());
            address2.setText(user.getAddress2());
            town.setText(user.getTown());
            postcode.setText(user.getPostcode());

            // Reflects whether the system lets this app post notifications, not a value stored on
            // the user, so it can differ from the user record.
            boolean isNotificationEnabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
            gdprPushNotifications.setChecked(isNotificationEnabled);
            gdprEmail.setChecked(user.getGdprEmail());

            gpName.setText(user.getGpName());
            gpAddress1.setText(user.getGpAddress());
            gpPostcode.setText(user.getGpPostcode());
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.profile_wallet)
    public void onWalletClick() {
        Intent intent = new Intent(getContext(), WalletActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Redraws from the locally stored user without waiting for the network response.
     */
    public void refresh() {
        loadUI(viewModel.getLocalUser());
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void showPushNotificationSettings() {
        Toast.makeText(getContext(), getResources().getText(R.string.push_notification_how_to), Toast.LENGTH_LONG).show();
        startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.MAIN_PROFILE_FRAGMENT;
    }

    @Override
    protected int getToolbarColourResource() {
        return R.color.purple;
    }

    @Override
    protected int getToolbarTitleResource() {
        return R.string.my_profile;
    }
}
