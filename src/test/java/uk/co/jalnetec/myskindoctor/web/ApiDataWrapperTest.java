/*
 * Checks how ApiDataWrapper reports success and error messages, and how it detects a lack of
 * credit from both the error class and the field. Also checks how WalletViewModel picks a top-up
 * option and the Stripe key out of a wrapped TopUp. Error bodies come from a plain Gson parse into
 * the chosen error class.
 */
package uk.co.jalnetec.myskindoctor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.jalnetec.myskindoctor.db.models.TopUp;
import uk.co.jalnetec.myskindoctor.profile.WalletViewModel;

/** Results as the repos wrap them, and the wallet's reading of a top-up result. */
@RunWith(RobolectricTestRunner.class)
public class ApiDataWrapperTest {

    private static <T> T parse(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    @Test
    public void successErrorAndOwnMessage() {
        // Data with a null error counts as a success and carries no message.
        ApiDataWrapper<String> ok = new ApiDataWrapper<>("data", null);
        assertTrue(ok.isSuccess());
        assertNull(ok.getErrorMessage());

        ApiError notFound = new ApiError(null);
        notFound.setErrorMessage("Not Found");
        ApiDataWrapper<String> failed = new ApiDataWrapper<>(null, notFound);
        assertFalse(failed.isSuccess());
        assertEquals("Not Found", failed.getErrorMessage());
        // A message set on the wrapper replaces the one from its ApiError.
        failed.setErrorMessage("upload failed");
        assertEquals("upload failed", failed.getErrorMessage());

        // A wrapper built with no arguments starts as a success. Setting a message alone turns it
        // into a failure, without any ApiError. Progress is stored as given, with no cap at 100.
        ApiDataWrapper<String> upload = new ApiDataWrapper<>();
        assertTrue(upload.isSuccess());
        upload.setProgress(101);
        upload.setErrorMessage("card declined");
        assertFalse(upload.isSuccess());
        assertEquals(101, upload.getProgress());
    }

    @Test
    public void insufficientCreditIsAnAppointmentErrorAboutCredits() {
        String credits = "{\"credits\":[\"Not enough credits\"]}";
        // Subclass messages end each entry with a newline, hence the trailing "\n".
        ApiDataWrapper<Void> lacking = new ApiDataWrapper<>(null, parse(credits, AppointmentError.class));
        assertTrue(lacking.isInsufficientCreditsError());
        assertEquals("Not enough credits\n", lacking.getErrorMessage());

        String taken = "{\"non_field_errors\":[\"Slot taken\"]}";
        // Both the class and the field must match: a non-field error, or a credits error parsed as
        // CaseError, is not a lack of credit.
        assertFalse(new ApiDataWrapper<>(null, parse(taken, AppointmentError.class)).isInsufficientCreditsError());
        assertFalse(new ApiDataWrapper<>(null, parse(credits, CaseError.class)).isInsufficientCreditsError());
        assertFalse(new ApiDataWrapper<>("ok", null).isInsufficientCreditsError());
    }

    @Test
    public void walletPicksTheOptionOfTheChosenCreditType() {
        // The two options differ in credit_type and amount, so the chosen type decides which
        // amount comes back.
        TopUp topUp = parse("{\"stripe\":{\"api_key\":\"pk_test\"},\"options\":["
                + "{\"credit_type\":\"photo_only\",\"amount\":25,\"credits\":25},"
                + "{\"credit_type\":\"video_only\",\"amount\":40.5,\"credits\":40}]}", TopUp.class);
        WalletViewModel viewModel = new WalletViewModel();
        // The credit type is chosen before the option is set. With VIDEO_ONLY, the 40.5 option is
        // picked.
        viewModel.setCreditTypeSelected(CreditTypeEnum.VIDEO_ONLY);
        viewModel.setTopUpOptionSelected(new ApiDataWrapper<>(topUp, null));
        viewModel.setStripeApiKey(new ApiDataWrapper<>(topUp, null));
        assertEquals(40.5f, viewModel.getTopUpOptionSelected().getAmount(), 0f);
        assertEquals("pk_test", viewModel.getStripeApiKey());

        // A wrapper that holds both data and an error counts as failed. The option lookup gives
        // null, and the Stripe key set earlier stays as it was.
        ApiDataWrapper<TopUp> failed = new ApiDataWrapper<>(topUp, new ApiError(null));
        assertNull(viewModel.getTopUpOptionSelectedFromResponse(CreditTypeEnum.PHOTO_ONLY, failed));
        viewModel.setStripeApiKey(failed);
        assertEquals("pk_test", viewModel.getStripeApiKey());
    }
}
