/*
 * Checks that an EditText is not empty and shows or clears a "field required" error on it. The
 * message goes to the enclosing TextInputLayout when the field's grandparent is one, and to the
 * EditText itself otherwise. Clearing goes through the same routing with a null message.
 */
package uk.co.jalnetec.myskindoctor.utils;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;

public class ValidationUtils {

    public static boolean validateNotEmpty(EditText editText) {
        // Whitespace-only text counts as filled, because only isEmpty is tested.
        if (editText.getText().toString().isEmpty()) {
            showMessage(editText, MySkinApplication.appCtx.getString(R.string.error_field_required));
            return false;
        } else {
            clearMessage(editText);
            return true;
        }
    }

    private static void showMessage(EditText editText, String message) {
        // The grandparent is checked, not the parent, because the EditText sits in an inner
        // container of the TextInputLayout.
        if (editText.getParent() != null && editText.getParent().getParent() != null && editText.getParent().getParent() instanceof TextInputLayout) {
            ((TextInputLayout) editText.getParent().getParent()).setError(message);
        } else {
            editText.setError(message);
        }
    }

    private static void clearMessage(EditText editText) {
        showMessage(editText, null);
    }
}
