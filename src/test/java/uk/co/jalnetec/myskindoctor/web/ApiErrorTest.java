/*
 * Fixes the text that ApiError and each subclass build from a parsed error body. This covers the
 * order in which fields appear, the newline joining and the fixed fallback texts. Bodies are
 * parsed with plain Gson, so the JSON key order is irrelevant.
 */
package uk.co.jalnetec.myskindoctor.web;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.net.UnknownHostException;
import java.util.Arrays;

import org.junit.Test;

/** The message rules of ApiError and its subclasses, for bodies parsed the way the repos parse them. */
public class ApiErrorTest {

    private static <T> T parse(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    @Test
    public void nonFieldMessagesAreJoinedByNewlinesAndNullGivesEmpty() {
        // The base class joins non-field messages without a trailing newline. An empty body gives
        // an empty string.
        assertEquals("a\nb", parse("{\"non_field_errors\":[\"a\",\"b\"]}", ApiError.class).getErrorMessage());
        assertEquals("", parse("{}", ApiError.class).getErrorMessage());

        // Built from a null throwable with nothing set, the base class returns the " > Error < "
        // placeholder. A message set later takes precedence over the non-field list.
        ApiError error = new ApiError(null);
        assertEquals(" > Error < ", error.getErrorMessage());
        error.setNonField(Arrays.asList("x", "y"));
        error.setErrorMessage("only");
        assertEquals("only", error.getErrorMessage());
    }

    @Test
    public void localFailuresBecomeOneMessage() {
        // An UnknownHostException becomes a fixed connection text. Any other IOException passes on
        // its own message.
        assertEquals(" > Internet connection failed <",
                new ApiError(new UnknownHostException("backend.example")).getErrorMessage());
        assertEquals("timeout", new ApiError(new java.io.IOException("timeout")).getErrorMessage());
    }

    @Test
    public void loginErrorOrdersEmailPasswordNonFieldCode() {
        // The keys are given in reverse of the expected order, so the order comes from the class
        // and not from the body.
        LoginError error = parse("{\"code\":[\"c\"],\"non_field_errors\":[\"n\"],"
                + "\"password\":[\"p1\",\"p2\"],\"email\":[\"e\"]}", LoginError.class);
        assertEquals("e\np1\np2\nn\nc\n", error.getErrorMessage());
        // A single message also ends with a newline. An empty body gives "".
        assertEquals("p\n", parse("{\"password\":[\"p\"]}", LoginError.class).getErrorMessage());
        assertEquals("", parse("{}", LoginError.class).getErrorMessage());
    }

    @Test
    public void topUpErrorOrdersCreditsAmountTokenNonField() {
        TopUpError error = parse("{\"non_field_errors\":[\"n\"],\"token\":[\"t\"],"
                + "\"amount\":[\"a\"],\"credits\":[\"c\"]}", TopUpError.class);
        assertEquals("c\na\nt\nn\n", error.getErrorMessage());
    }

    @Test
    public void passwordChangeErrorOrdersNew1OldNonFieldNew2() {
        PasswordChangeError error = parse("{\"new_password2\":[\"2\"],\"non_field_errors\":[\"n\"],"
                + "\"old_password\":[\"o\"],\"new_password1\":[\"1\"]}", PasswordChangeError.class);
        assertEquals("1\no\nn\n2\n", error.getErrorMessage());
    }

    @Test
    public void userErrorShowsOnlyNamesAndNonField() {
        // Only last_name, first_name and non_field_errors reach the message. town and self_pay are
        // left out, though self_pay is still parsed into its field.
        UserError error = parse("{\"town\":[\"t\"],\"non_field_errors\":[\"n\"],\"first_name\":[\"f\"],"
                + "\"last_name\":[\"l\"],\"self_pay\":[\"s\"]}", UserError.class);
        assertEquals("l\nf\nn\n", error.getErrorMessage());
        assertEquals(Arrays.asList("s"), error.selfPay);
    }
}
