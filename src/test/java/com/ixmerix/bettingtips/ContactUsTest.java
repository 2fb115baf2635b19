/*
 * Tests Contact Us against Api's MockWebServer. setUp clears the recorded traffic and signs in an
 * account that it also passes as the intent extra. send fills both fields and clicks OK. The tests
 * read the decoded form bodies through Api.sent and the results through Robolectric's dialog and
 * toast shadows, and they cover input checks, the sent fields, replies, retries, the account
 * fallback and the FAQ link.
 */
package com.ixmerix.bettingtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerix.bettingtips.activities.ContactUsActivity;
import com.ixmerix.bettingtips.activities.HowToUse;
import com.ixmerix.bettingtips.models.AskModel;
import com.ixmerix.bettingtips.restapi.CallbackWithRetry;
import com.ixmerix.bettingtips.restapi.ManagerAll;
import com.ixmerix.bettingtips.utils.Warnings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    /**
     * Api.replies is keyed by request path, so this path both sets the server's answer and filters
     * the requests.
     */
    private static final String ASK = "/bwg/sorusor.php";
    private ContactUsActivity activity;
    private Intent intent;

    @Before
    public void setUp() {
        Api.reset();
        // The same account is both the last signed-in one and the extra; the sign-out test pulls
        // the two apart.
        intent = new Intent().putExtra(ContactUsActivity.GOOGLE_ACCOUNT, Api.signIn("fan@example.com"));
        activity = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
    }

    private void send(String subject, String message) {
        ((EditText) activity.findViewById(R.id.txtSubject)).setText(subject);
        ((EditText) activity.findViewById(R.id.txtMessage)).setText(message);
        activity.findViewById(R.id.btnOK).performClick();
    }

    @Test
    public void anEmptySubjectThenAnEmptyMessageIsRefused() throws Exception {
        // A subject of only a space is refused, so blank text counts as empty.
        send(" ", "When do the tips come?");
        assertEquals("Subject can't be empty", ((EditText) activity.findViewById(R.id.txtSubject)).getError().toString());
        send("Tips", "");
        assertEquals("Message can't be empty", ((EditText) activity.findViewById(R.id.txtMessage)).getError().toString());
        // Waits so a stray request would have time to arrive before the no-request check.
        Thread.sleep(300);
        assertTrue(Api.sent(ASK).isEmpty());
    }

    @Test
    public void aQuestionIsSentAndTheReplyShown() throws Exception {
        Api.replies.put(ASK, "{\"tf\":true,\"text\":\"Your question was received\"}");
        send("Tips", "When do the tips come?");
        Api.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        // Decoded form body: the sender's email, the subject, the message and durum=1.
        assertEquals("gonderen=fan@example.com&konu=Tips&mesaj=When do the tips come?&durum=1", Api.sent(ASK).get(0));
        assertEquals("Your question was received",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // A tf true reply clears the subject field.
        assertEquals("", ((EditText) activity.findViewById(R.id.txtSubject)).getText().toString());

        // A tf false reply is shown as a toast with the server's text instead of a dialog.
        Api.replies.put(ASK, "{\"tf\":false,\"text\":\"Please try again later\"}");
        send("Tips", "Again?");
        Api.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCallIsRetriedSixTimesAndReported() throws Exception {
        // FAIL makes every request to the path end in a dropped connection.
        Api.replies.put(ASK, Api.FAIL);
        send("Tips", "When do the tips come?");
        // Seven requests are the first try plus six resends, and each failure shows a toast.
        Api.idleUntil(() -> Api.sent(ASK).size() == 7 && ShadowToast.shownToastCount() == 7);
        Thread.sleep(300);

        assertEquals(7, Api.sent(ASK).size());
        assertEquals(Warnings.internetProblemText, ShadowToast.getTextOfLatestToast());

        // A failure whose exception has no message is retried the same way.
        Api.replies.put(ASK, "{\"tf\":false,\"text\":\"Received\"}");
        // Calling onFailure directly with a new soruSor call shows that the callback resends the
        // call it is given: the server sees an eighth request.
        new CallbackWithRetry<AskModel>() {
            @Override
            public void onResponse(Call<AskModel> call, Response<AskModel> response) {
            }
        }.onFailure(ManagerAll.getInstance().soruSor("fan@example.com", "Fan", "Tips", "Again?", "1"), new IOException());
        Api.idleUntil(() -> Api.sent(ASK).size() == 8);
        assertEquals(8, Api.sent(ASK).size());
    }

    @Test
    public void withoutALastSignedInAccountTheHandedInOneSendsAndNoAccountIsReported() throws Exception {
        // Clears the last signed-in account while the intent still carries the same account.
        Api.signOut();
        Api.replies.put(ASK, "{\"tf\":false,\"text\":\"Received\"}");
        activity = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
        send("Tips", "When do the tips come?");
        Api.idleUntil(() -> Api.sent(ASK).size() == 1);
        assertTrue(Api.sent(ASK).get(0).startsWith("gonderen=fan@example.com&"));

        // With no extra and no last account, the activity shows a toast and sends nothing, so the
        // count stays at one.
        activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        send("Tips", "When do the tips come?");
        assertEquals("Please sign in to contact us", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(1, Api.sent(ASK).size());
    }

    @Test
    public void theFaqLinkOpensHowToUse() {
        TextView link = activity.findViewById(R.id.linkToFaq);
        Spanned text = (Spanned) link.getText();
        // Runs the first clickable span's click, as a tap on the link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Built from the intent the click started, to check that the screen it opens shows the
        // how-to-use text.
        HowToUse faq = Robolectric.buildActivity(HowToUse.class, intent).setup().get();
        assertEquals(faq.getString(R.string.how_to_use_text), ((TextView) faq.findViewById(R.id.textContent)).getText().toString());
    }
}
