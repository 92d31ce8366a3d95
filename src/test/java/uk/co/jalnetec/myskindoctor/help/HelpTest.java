/*
 * Checks the toolbar help action: which page HelpActivity loads for a screen, the fallback to the
 * general page, hiding the action on screens without help, and not requesting again when no page
 * exists. Expected URLs come from the backend through pageOf, and shown waits for the WebView's
 * last loaded URL, so the two can be compared. The last test removes the general entry from the
 * backend's private seed by reflection and puts it back in finally, so the change does not outlast
 * that test.
 */
package uk.co.jalnetec.myskindoctor.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.backend.BackendServer;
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
        // SelfPayActivity shows the help item. HelpActivity receives that screen's own id, yet
        // falls back to the GENERAL page because that screen has none of its own.
        assertTrue(shadowOf(selfPay).getOptionsMenu().findItem(R.id.action_menu_help).isVisible());
        // prepared again, as each time the menu is shown, it still has one help item
        Menu menu = shadowOf(selfPay).getOptionsMenu();
        selfPay.onPrepareOptionsMenu(menu);
        int helpItems = 0;
        // Counts the items that carry the help id; an item added on every prepare would make this
        // 2 instead of 1.
        for (int i = 0; i < menu.size(); i++) {
            helpItems += menu.getItem(i).getItemId() == R.id.action_menu_help ? 1 : 0;
        }
        assertEquals(1, helpItems);
        shadowOf(selfPay).clickMenuItem(R.id.action_menu_help);

        HelpActivity help = opened(selfPay, HelpActivity.class);
        assertEquals(HelpScreenEnum.PAYMENT_SELF_PAY_OPTIONS_FRAGMENT.getId(), help.getIntent().getIntExtra(HelpActivity.ARG_SCREEN_ID, -1));
        assertEquals(pageOf(HelpScreenEnum.GENERAL), shown(help));

        // WalletActivity keeps the help item in its menu but hidden.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertFalse(shadowOf(wallet).getOptionsMenu().findItem(R.id.action_menu_help).isVisible());
    }

    /** With no general page either, the screen asks for it once and stays blank. */
    @Test
    public void withoutAnyPageTheGeneralOneIsAskedForOnce() throws ReflectiveOperationException {
        // seed is a private BackendServer field holding its JSON data; help_urls is keyed by
        // screen ids written as strings.
        Field seed = BackendServer.class.getDeclaredField("seed");
        seed.setAccessible(true);
        JsonObject pages = ((JsonObject) seed.get(server)).getAsJsonObject("help_urls");
        JsonElement general = pages.remove(String.valueOf(HelpScreenEnum.GENERAL.getId()));
        try {
            HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
            LifecycleRegistry observed = (LifecycleRegistry) help.getLifecycle();
            // both answers are in well within the first wait; a request loop goes on adding observers
            int[] observers = new int[2];
            for (int i = 0; i < 2; i++) {
                // The first sample comes after at least 2000 ms and the second 500 ms later. Equal
                // observer counts mean no request was added in between, whereas a request loop
                // would make the second count larger.
                long asked = System.currentTimeMillis();
                long wait = i == 0 ? 2000 : 500;
                awaitTrue(() -> System.currentTimeMillis() - asked > wait);
                observers[i] = observed.getObserverCount();
            }
            assertEquals(observers[0], observers[1]);
            // No URL was ever loaded, so the WebView stays blank.
            assertNull(shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
        } finally {
            pages.add(String.valueOf(HelpScreenEnum.GENERAL.getId()), general);
        }
    }

    private String pageOf(HelpScreenEnum screen) {
        // Returns the url field of the backend's help entry for the screen's id, the same source
        // the app reads.
        return call("GET", "api/skindoctor/help-url/" + screen.getId(), null).getAsJsonObject().get("url").getAsString();
    }

    private static String shown(HelpActivity help) {
        WebView page = help.findViewById(R.id.webView);
        awaitTrue(() -> shadowOf(page).getLastLoadedUrl() != null);
        return shadowOf(page).getLastLoadedUrl();
    }
}
