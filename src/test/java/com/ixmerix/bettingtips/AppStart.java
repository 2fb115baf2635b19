/*
 * Drives the app end to end in Robolectric. The launch intent found through the package manager
 * builds the first screen, the sign-in result produces the intent that builds the main screen, and
 * a menu click produces the one for Contact Us. Each step needs the intent captured in the step
 * before it. await idles the main looper so that Retrofit callbacks posted there run, and show
 * prints the visible text of each screen.
 */
package com.ixmerix.bettingtips;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * The start (see README): runs the API server stand-in, starts the app from its manifest's
 * launcher in Robolectric and prints what the first screen shows; then goes on as a new user
 * would: signs in (Google's sign-in answered here), reads the free tips and sends a question.
 * Not one of the tests: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, which url() then reports.
        ApiServer server = new ApiServer(0, Paths.get("stubs/api-data.txt"));
        // Set before any screen is built, so the screens' calls reach this server.
        System.setProperty("bettingtips.baseUrl", server.url());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(BuildConfig.APPLICATION_ID);
        // Resolves the manifest's launcher entry and takes the first match.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // setup() carries the activity through create, start and resume, so its views exist.
        Activity signIn = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        show("Started " + RuntimeEnvironment.getApplication().getClass().getSimpleName() + ", first screen " + info.activityInfo.name, signIn);

        ((CheckBox) signIn.findViewById(R.id.checkBoxTerms)).setChecked(true);
        ((CheckBox) signIn.findViewById(R.id.checkBoxPrivacy)).setChecked(true);
        ((SignInButton) signIn.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account("new.user@example.com", "com.google"));
        // The same call Api.signIn makes to record the account as Google's last signed-in one.
        zbn.zbc(signIn).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        // Answers the activity the sign-in click started with RESULT_OK, the account and a success
        // status.
        shadowOf(signIn).receiveResult(shadowOf(signIn).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        // A one-element array lets the lambda hand back the intent it found, since lambdas capture
        // only effectively final locals.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(signIn).getNextStartedActivity()) != null);

        Activity main = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        // Both views showing means the notice reply and the free tips reply were handled.
        await(() -> main.findViewById(R.id.marqueeText).isShown() && main.findViewById(R.id.Free_Match_Recylerview).isShown());
        show("Signed in as " + account.getEmail() + ", main screen", main);

        // Goes through onOptionsItemSelected, which starts Contact Us with the account extra.
        shadowOf(main).clickMenuItem(R.id.menuContactUs);
        Intent contactUs = shadowOf(main).getNextStartedActivity();
        Activity contact = Robolectric.buildActivity(Class.forName(contactUs.getComponent().getClassName()).asSubclass(Activity.class), contactUs).setup().get();
        ((EditText) contact.findViewById(R.id.txtSubject)).setText("Tips");
        ((EditText) contact.findViewById(R.id.txtMessage)).setText("When are the VIP tips published?");
        // Remembers the current dialog, so the wait below notices a new one, the reply, and not an
        // older dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        contact.findViewById(R.id.btnOK).performClick();
        await(() -> ShadowDialog.getLatestDialog() != progress);
        Dialog reply = ShadowDialog.getLatestDialog();
        // AlertDialog shows its message in android.R.id.message.
        System.out.println("Contact Us sent a question; the reply: " + ((TextView) reply.findViewById(android.R.id.message)).getText());
        server.stop();
    }

    /**
     * Tries up to 1000 times, idling and then sleeping 10 ms, so about ten seconds. It returns
     * after the last try whether or not the condition holds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Prints from the window's decor view, so the toolbar and the content are both covered.
     */
    private static void show(String title, Activity activity) {
        System.out.println(title + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /** Prints the text of every shown text view under the view, a list's row on one line. */
    private static void print(View view, String indent) {
        // Tested before the generic ViewGroup case so each list row prints as one line; rows are
        // not checked for isShown.
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                collect(((ViewGroup) view).getChildAt(i), row);
                System.out.println(indent + "-" + row);
            }
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
    }

    /**
     * Appends every TextView's text depth-first with a leading space and no visibility check. For
     * example, a row with texts "A" and "B" becomes " A B" and prints as "  - A B".
     */
    private static void collect(View view, StringBuilder row) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), row);
            }
        } else if (view instanceof TextView) {
            row.append(" ").append(((TextView) view).getText());
        }
    }
}
