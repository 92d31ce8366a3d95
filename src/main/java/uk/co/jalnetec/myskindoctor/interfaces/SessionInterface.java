/*
 * Declares the session flags the login flow reads and writes: logged-in user, terms, GDPR and PIN
 * status, self-pay, and clearing them all.
 */
package uk.co.jalnetec.myskindoctor.interfaces;

public interface SessionInterface {
	void saveUserLoggedIn(String userEmail);

	void saveUserTerms(boolean hasAgreed);

	void saveUserGdpr(boolean hasAgreed);

	void saveUserPinEntered(boolean hasEntered);

	boolean isLoggedIn();

	boolean hasAgreedTerms();

	boolean hasAgreedGdpr();

	boolean isPinEntered();

	boolean isUserSelfPay();

	void saveUserSelfPay(boolean isUserSelfPay);

	void clearSession();
}
