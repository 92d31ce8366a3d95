package uk.co.jalnetec.myskindoctor.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.profile.WalletActivity;
import uk.co.jalnetec.myskindoctor.profile.payment.SelfPayActivity;

/** Job 16: a screen's help page. */
public class HelpTest extends BackendTest {

    @Test
    public void theHelpIconOpensTheScreensPage() {
        loggedInUser("sol@example.org", false);
        MainActivity main = mainScreen();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_menu_help, 0);

        HelpActivity help = opened(main, HelpActivity.class);
        assertEquals(help.getString(R.string.help_title), ((TextView) help.findViewById(R.id.toolbarTitleView)).getText().toString());
        assertEquals(pageOf(HelpScreenEnum.MAIN_SKIN_PROBLEMS_FRAGMENT), shown(help));
    }

    @Test
    public void aScreenWithoutAPageGetsTheGeneralOneAndAScreenWithoutHelpNoIcon() {
        loggedInUser("tom@example.org", true);
        mainScreen();
        SelfPayActivity selfPay = Robolectric.buildActivity(SelfPayActivity.class).setup().get();
        assertTrue(shadowOf(selfPay).getOptionsMenu().findItem(R.id.action_menu_help).isVisible());
        shadowOf(selfPay).clickMenuItem(R.id.action_menu_help);

        HelpActivity help = opened(selfPay, HelpActivity.class);
        assertEquals(HelpScreenEnum.PAYMENT_SELF_PAY_OPTIONS_FRAGMENT.getId(), help.getIntent().getIntExtra(HelpActivity.ARG_SCREEN_ID, -1));
        assertEquals(pageOf(HelpScreenEnum.GENERAL), shown(help));

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertFalse(shadowOf(wallet).getOptionsMenu().findItem(R.id.action_menu_help).isVisible());
    }

    private String pageOf(HelpScreenEnum screen) {
        return call("GET", "api/skindoctor/help-url/" + screen.getId(), null).getAsJsonObject().get("url").getAsString();
    }

    private static String shown(HelpActivity help) {
        WebView page = help.findViewById(R.id.webView);
        awaitTrue(() -> shadowOf(page).getLastLoadedUrl() != null);
        return shadowOf(page).getLastLoadedUrl();
    }
}
