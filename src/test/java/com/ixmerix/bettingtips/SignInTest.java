/*
 * Robolectric tests of the sign-in screen, covering the terms and privacy boxes, Google sign-in,
 * registration, the returning-user check and the links to the terms and privacy screens. The
 * Google sign-in screen is answered by feeding a success result back to the activity. From there
 * the flow goes through the register request, recorded via Api, to the start of MainActivity, or
 * to a refusal dialog or error toast. setUp clears Api and signs out, so only a test that calls
 * Api.signIn starts as a returning user.
 */
package com.ixmerix.bettingtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.Status;
import com.ixmerix.bettingtips.activities.GirisYapActivity;
import com.ixmerix.bettingtips.activities.MainActivity;
import com.ixmerix.bettingtips.activities.PrivacyPolicy;
import com.ixmerix.bettingtips.activities.TermsAndConditions;
import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String REGISTER = "/bwg/kayitol.php";

    @Before
    public void setUp() {
        Api.reset();
        // aReturningUserIsCheckedAndLetIn calls Api.signIn itself; every other test relies on
        // starting with no remembered account.
        Api.signOut();
    }

    private GirisYapActivity signInScreen() {
        return Robolectric.buildActivity(GirisYapActivity.class).setup().get();
    }

    /**
     * Ticks every given checkbox; the sign-in click is only allowed to continue when both the
     * terms and privacy boxes are ticked.
     */
    private void tick(Activity activity, int... boxes) {
        for (int box : boxes) {
            ((CheckBox) activity.findViewById(box)).setChecked(true);
        }
    }

    private static void clickSignIn(Activity activity) {
        SignInButton button = activity.findViewById(R.id.sign_in_button);
        // The click goes to the SignInButton's inner view at index 0, the view a user tap would
        // reach.
        button.getChildAt(0).performClick();
    }

    /** Ticks both boxes, signs in as the given account and answers Google's sign-in screen. */
    private GirisYapActivity signInAs(String email) throws InterruptedException {
        GirisYapActivity activity = signInScreen();
        tick(activity, R.id.checkBoxTerms, R.id.checkBoxPrivacy);
        clickSignIn(activity);
        // The intent started for Google's sign-in screen; the result below must be delivered
        // against this same intent to reach the activity's result handler.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // googleSignInAccount and googleSignInStatus are the extras the Google sign-in API reads
        // when it turns an activity result into a signed-in account.
        Intent result = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account(email, "com.google")))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        // Registration runs asynchronously after the result, so the wait ends once a register
        // request has been recorded.
        Api.idleUntil(() -> !Api.sent(REGISTER).isEmpty());
        return activity;
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent, because getNextStartedActivity
        // removes the intent it returns and a second call would give null.
        Intent[] next = new Intent[1];
        Api.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void appStartsThroughApplicationClassOnTheSignInScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationClass);
        assertTrue(OneSignal.isInitialized());
        GirisYapActivity activity = signInScreen();
        assertEquals("I have read and accepted Terms and Conditions",
                ((TextView) activity.findViewById(R.id.termsOfAgreement)).getText().toString());
    }

    @Test
    public void signInWithBothBoxesTickedRegistersAndOpensTheMainScreen() throws Exception {
        Api.replies.put(REGISTER, "{\"tf\":true}");
        GirisYapActivity activity = signInAs("new@example.com");

        assertTrue(Api.sent(REGISTER).get(0).contains("mailAdres=new@example.com"));
        assertTrue(Api.sent(REGISTER).get(0).contains("hesap_tipi=google"));
        Intent main = awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("new@example.com", ((GoogleSignInAccount) main.getParcelableExtra("google_account")).getEmail());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedOrFailedRegistrationKeepsTheUserOut() throws Exception {
        // No register reply is stored here, and the test expects a dialog naming the account as
        // logged out and no MainActivity start.
        GirisYapActivity refused = signInAs("blocked@example.com");
        Api.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(latestDialogMessage().contains("(blocked@example.com) has been logged out"));
        assertNull(shadowOf(refused).getNextStartedActivity());

        // Api.FAIL makes the register request fail, which the screen reports with a toast and
        // still starts nothing.
        Api.replies.put(REGISTER, Api.FAIL);
        GirisYapActivity failed = signInAs("new@example.com");
        Api.idleUntil(() -> "User registration error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("User registration error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void signInWithABoxUntickedAsksToAcceptTheTerms() {
        GirisYapActivity activity = signInScreen();
        clickSignIn(activity);

        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkBoxPrivacyDialog)).setChecked(true);
        dialog.findViewById(R.id.button_iptal).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(((CheckBox) activity.findViewById(R.id.checkBoxPrivacy)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBoxTerms)).isChecked());
    }

    @Test
    public void aReturningUserIsCheckedAndLetIn() throws Exception {
        // A remembered account skips the sign-in button. Opening the screen sends giriskontrol
        // with mailadres, in lower case unlike the register form's mailAdres, and a tf true reply
        // starts the main screen.
        Api.replies.put("/bwg/giriskontrol.php", "{\"tf\":true}");
        Api.signIn("back@example.com");
        GirisYapActivity activity = signInScreen();

        Intent main = awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("mailadres=back@example.com", Api.sent("/bwg/giriskontrol.php").get(0));
    }

    @Test
    public void theTermsAndPrivacyLinksOpenTheirScreens() {
        GirisYapActivity activity = signInScreen();
        assertOpens(activity, R.id.termsOfAgreement, TermsAndConditions.class, R.string.terms_text);
        assertOpens(activity, R.id.privacyPolicy, PrivacyPolicy.class, R.string.privacy_text);
    }

    private static void assertOpens(Activity activity, int link, Class<? extends Activity> screen, int text) {
        TextView view = activity.findViewById(link);
        Spanned spanned = (Spanned) view.getText();
        // Each link's text holds a ClickableSpan, and the first one is clicked directly because
        // Robolectric does not turn view clicks into span clicks.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(view);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        // The opened screen shows the whole string resource in textContent.
        assertEquals(opened.getString(text), ((TextView) opened.findViewById(R.id.textContent)).getText().toString());
    }
}
