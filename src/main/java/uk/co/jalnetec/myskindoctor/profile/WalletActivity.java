/*
 * Shows the user's credit balance and a list of top-up options to buy, and opens the card payment
 * screen for the option the user picks. onCreate binds the views, gets the view model and observes
 * the top-up options, with the progress indicator on until the first result arrives. onResume
 * shows the locally stored credit count at once and replaces it when the server user record
 * arrives. Tapping an option starts StripePayActivity with that option and the Stripe key from the
 * same TopUp response.
 */
package uk.co.jalnetec.myskindoctor.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseProgressActivity;
import uk.co.jalnetec.myskindoctor.db.models.TopUp;
import uk.co.jalnetec.myskindoctor.db.models.TopUpOption;
import uk.co.jalnetec.myskindoctor.db.models.User;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

public class WalletActivity extends BaseProgressActivity {

    @BindView(R.id.wallet_recycler)
    RecyclerView recyclerView;

    /**
     * Scoped to this activity, so the same instance comes back after a configuration change.
     */
    private WalletViewModel viewModel;

    @BindView(R.id.wallet_balance)
    TextView balance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Binding must follow setContentView so the annotated fields resolve against the inflated
        // layout; the next line already needs recyclerView.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        viewModel = ViewModelProviders.of(this).get(WalletViewModel.class);

        // Stays visible until loadUI handles the first emitted value, whether it succeeded or
        // failed.
        showProgress(true);
        viewModel.getTopUpOptions().observe(this, this::loadUI);

        // Turns on the up arrow, whose clicks arrive as android.R.id.home in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just closes this screen; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //set local data first else waiting for server.
        balance.setText(String.valueOf(viewModel.getLocalUser().getCredits()));
        MutableLiveData<ApiDataWrapper<User>> mutableLiveData = viewModel.getCredits();
        mutableLiveData.observe(this, this::updateBalance);
    }

    private void updateBalance(ApiDataWrapper<User> data) {
        // A failed refresh is ignored, so the local value set in onResume stays on screen.
        if (data.isSuccess()) balance.setText(String.valueOf(data.getData().getCredits()));
    }

    /**
     * Runs for each emission of the top-up LiveData. A success installs a new adapter over the new
     * TopUp, and a failure shows the error as a long toast and leaves the current list as it is.
     */
    private void loadUI(ApiDataWrapper<TopUp> data) {
        showProgress(false);
        if (data.isSuccess()) {
            TopUp topUp = data.getData();
            TopUpAdapter adapter = new TopUpAdapter(topUp);
            recyclerView.setAdapter(adapter);
        } else {
            Toast.makeText(this, data.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * One row per entry in the TopUp's options list, in list order; every row's click uses the
     * Stripe key from that same TopUp.
     */
    class TopUpAdapter extends RecyclerView.Adapter {
        private TopUp topUp;

        TopUpAdapter(TopUp topUp) {
            this.topUp = topUp;
        }

        @Override
        public int getItemCount() {
            return topUp.getOptions().size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_up, parent, false);
            return new TopUpViewHolder(view);
        }

        @SuppressLint("StringFormatMatches")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TopUpViewHolder viewHolder = (TopUpViewHolder) holder;
            final TopUpOption topUpOption = topUp.getOptions().get(position);
            // Formats the option's credits into the pound_and_number resource; the lint
            // suppression covers that resource's argument-count check.
            String textValue = String.format(getString(R.string.pound_and_number), topUpOption.getCredits());
            viewHolder.text.setText(textValue);
            // The listener sits on the text view and is replaced on every bind, so a recycled row
            // always pays for the option at its current position.
            viewHolder.text.setOnClickListener(v -> startStripePay(topUp.getStripe().getApiKey(), topUpOption));
        }


    }

    /**
     * Keeps the item_top_up row's text view, found once when the row is created.
     */
    class TopUpViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        TopUpViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_text);
        }
    }


    /**
     * putExtra accepts TopUpOption only as a Parcelable or Serializable. StripePayActivity picks
     * the option again by the credit type it reads.
     */
    private void startStripePay(String stripeApiKey, TopUpOption option) {
        Intent stripePayIntent = new Intent(this, StripePayActivity.class);
        stripePayIntent.putExtra("my_skin_stripe_pay_option", option);
        stripePayIntent.putExtra("my_skin_stripe_key", stripeApiKey);
        stripePayIntent.putExtra(StripePayActivity.ARG_CREDIT_TYPE_SELECTED, option.getCreditType());
        startActivity(stripePayIntent);
    }

    /**
     * This screen has no input fields, so there are no errors to clear.
     */
    @Override
    protected void clearErrors() {
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.DEFAULT;
    }

}
