/*
 * Shows a help page in a WebView for the screen id passed in the launching intent. onCreate asks
 * HelpURLViewModel for that screen's URL and observes the result. loadURL opens the URL on
 * success; on failure it asks for the GENERAL page and observes that reply the same way.
 */
package uk.co.jalnetec.myskindoctor.help;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseToolbarActivity;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.HelpURL;

public class HelpActivity extends BaseToolbarActivity {

	public static final String ARG_SCREEN_ID = "screen_id";

	@BindView(R.id.webView) WebView webView;

	HelpURLViewModel viewModel;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		ButterKnife.bind(this);
		setupToolbar(getToolbarTitleResource(), getToolbarColourResource());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// With no extra, the id falls back to DEFAULT, which is 0.
		int screenId = getIntent().getIntExtra(ARG_SCREEN_ID, HelpScreenEnum.DEFAULT.getId());
		viewModel = ViewModelProviders.of(this).get(HelpURLViewModel.class);
		viewModel.getURL(screenId).observe(this, this::loadURL);

		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes links open inside this WebView instead of being handed to
		// another app.
		webView.setWebViewClient(new WebViewClient());
	}

	private void loadURL(ApiDataWrapper<HelpURL> wrapper) {
		if(wrapper.isSuccess()){
			HelpURL data = wrapper.getData();
			webView.loadUrl(data.getUrl());
		}
		else{
			// A failure for any id, for example 102, switches to GENERAL (999) once; only its page
			// is sent back through this method.
			viewModel.getURL(HelpScreenEnum.GENERAL.getId()).observe(HelpActivity.this, general -> {
				if (general.isSuccess()) {
					loadURL(general);
				}
			});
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

	@Override public HelpScreenEnum getScreenEnum() {
		return HelpScreenEnum.DEFAULT;
	}

	@Override protected int getToolbarTitleResource() {
		return R.string.help_title;
	}

	@Override protected int getToolbarColourResource() {
		return R.color.blue;
	}
}
