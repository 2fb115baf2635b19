/*
 * Robolectric tests that drive the main screen and the subscriptions list against canned API
 * replies set per endpoint path. Each test stores its replies first, then opens MainActivity with
 * a Google account extra, the way the sign-in screen passes it. It then waits on the main looper
 * through Api.idleUntil and asserts on the shown fragment, list rows, drawables, toasts and the
 * request bodies that were recorded. The JSON and date helpers build their values from the current
 * clock, so the expected dates move with the day the tests run.
 */
package com.ixmerix.bettingtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ixmerix.bettingtips.activities.MainActivity;
import com.ixmerix.bettingtips.activities.MySubscriptions;
import com.ixmerix.bettingtips.fragments.Draw_Matches;
import com.ixmerix.bettingtips.fragments.Free_Matches;
import com.ixmerix.bettingtips.fragments.Gold_Matches_Subscription;
import com.ixmerix.bettingtips.fragments.Silver_Matches_Subscription;
import com.ixmerix.bettingtips.fragments.Vip_Matches;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String MATCHES = "/bwg/maclarim.php";
    private static final String SUBSCRIPTIONS = "/bwg/subscriptionkontrol.php";
    private static final String EMAIL = "fan@example.com";

    @Before
    public void setUp() {
        // Clears the replies and recorded requests left by an earlier test, so
        // Api.sent(...).get(0) refers to this test's first request.
        Api.reset();
    }

    /**
     * Adds the months first and then the days to the current time, and formats the result in the
     * default locale. Adding months keeps the day of the month where it can, so a 31st plus one
     * month falls on the last day of a shorter month. Example: day("dd.MM.yyyy", 6, 0) is the end
     * date the purchase test expects for a six-month product.
     */
    private static String day(String pattern, int monthsFromNow, int daysFromNow) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthsFromNow);
        calendar.add(Calendar.DAY_OF_MONTH, daysFromNow);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * One match row as the app's JSON reads it, with tf true. League, teams, score, odds, date,
     * time and tip are fixed; only category, status, bonus and country vary, which are the fields
     * the row images depend on.
     */
    private static String match(String category, String status, String bonus, String country) {
        return "{\"tf\":true,\"macuyelik\":\"" + category + "\",\"maclig\":\"Premier League\",\"mactakimlar\":\"Arsenal - Chelsea\","
                + "\"macskor\":\"2-1\",\"macoran\":\"1.85\",\"mactarih\":\"17.12\",\"macsaat\":\"20:00\",\"mactahmin\":\"MS 1\","
                + "\"macdurum\":\"" + status + "\",\"macbonus\":\"" + bonus + "\",\"maculke\":\"" + country + "\"}";
    }

    /**
     * One subscription row for EMAIL with a fixed start date; only the product id and the end date
     * vary, because the screens decide active or expired from those.
     */
    private static String subscription(String product, String endDate) {
        return "{\"tf\":true,\"email\":\"" + EMAIL + "\",\"kadi\":\"Fan\",\"uyelikpaketi\":\"" + product + "\",\"startdate\":\"01.01.2026\","
                + "\"enddate\":\"" + endDate + "\",\"createddate\":\"01.01.2026 10:00:00\",\"orderid\":\"GPA.1\",\"aktifpasif\":\"Aktif\"}";
    }

    /** Opens the main screen as the sign-in screen does, with the account, and waits for its calls. */
    private MainActivity mainScreen() throws InterruptedException {
        // "google_account" is the same extra key the sign-in test reads from the intent that
        // starts the main screen.
        Intent intent = new Intent().putExtra("google_account", GoogleSignInAccount.fromAccount(new Account(EMAIL, "com.google")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits until three requests have been recorded, so the startup requests have been sent
        // before any assertion or new reply.
        Api.idleUntil(() -> Api.requests.size() >= 3);
        return activity;
    }

    private static Fragment shown(MainActivity activity) {
        // The fragment currently placed in the mainFrame container, which is how the tests see
        // which category page is open.
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
    }

    private static void choose(MainActivity activity, String category) {
        // Category buttons are found by their view tag, such as "gold" or "vip". Idling the main
        // looper afterwards lets the fragment transaction that the click posts be committed before
        // shown() is read.
        activity.getWindow().getDecorView().findViewWithTag(category).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int imageOf(View row, int id) {
        // Compares resource ids rather than bitmaps: the Robolectric shadow reports the drawable
        // resource an ImageView's image was created from.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static RecyclerView awaitRows(Activity activity, int list) throws InterruptedException {
        RecyclerView rows = activity.findViewById(list);
        // Rows appear only after the asynchronous reply is bound and laid out, so the wait ends at
        // the first attached child.
        Api.idleUntil(() -> rows.getChildCount() > 0);
        return rows;
    }

    @Test
    public void theMainScreenShowsTheNoticeAndTheFreeTips() throws Exception {
        Api.replies.put("/bwg/marqueetext.php", "[{\"tf\":true,\"mesajtext\":\"Derby tonight\",\"mesajcolor\":\"#FF0000\",\"mesajsize\":\"18\"}]");
        MainActivity activity = mainScreen();

        TextView notice = activity.findViewById(R.id.marqueeText);
        // The notice stays hidden until its reply arrives, so visibility is the signal that it has
        // been bound.
        Api.idleUntil(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("Derby tonight", notice.getText().toString());
        assertEquals(Color.RED, notice.getCurrentTextColor());
        assertTrue(shown(activity) instanceof Free_Matches);
        assertEquals("uyelik=Free&devicedate=" + day("yyyy.MM.dd", 0, 0), Api.sent(MATCHES).get(0));
    }

    @Test
    public void aTipsListBindsItsRowsAndShowsTheNoMatchTextOnAnEmptyDay() throws Exception {
        // The second row has an unknown country code "zz" and a cancelled bonus. The test expects
        // the bt flag as a fallback, a toast, a grey thumb even though the status is Basarisiz,
        // and the row dimmed to 0.7 alpha.
        Api.replies.put(MATCHES, "[" + match("Free", "Basarili", "Yok", "GB") + "," + match("Free", "Basarisiz", "Iptal Edildi", "zz") + "]");
        MainActivity activity = mainScreen();
        RecyclerView rows = awaitRows(activity, R.id.Free_Match_Recylerview);

        View won = rows.getChildAt(0);
        assertEquals("Arsenal - Chelsea", ((TextView) won.findViewById(R.id.teamsText)).getText().toString());
        assertEquals(R.drawable.thumb512green, imageOf(won, R.id.emojiStatus));
        assertEquals(R.drawable.gb, imageOf(won, R.id.countryImage));
        View cancelled = rows.getChildAt(1);
        assertEquals(R.drawable.thumb512grey, imageOf(cancelled, R.id.emojiStatus));
        assertEquals(R.drawable.bt, imageOf(cancelled, R.id.countryImage));
        assertEquals("Tip a valid country code", ShadowToast.getTextOfLatestToast());
        assertEquals(0.7f, cancelled.getAlpha(), 0.001f);

        // [{"tf":false}] is how an empty day is answered. The fragment is refreshed by calling its
        // listener directly instead of swiping.
        Api.replies.put(MATCHES, "[{\"tf\":false}]");
        ((SwipeRefreshLayout.OnRefreshListener) shown(activity)).onRefresh();
        TextView noMatch = activity.findViewById(R.id.freenomatchtxt);
        Api.idleUntil(() -> noMatch.getVisibility() == View.VISIBLE);
        // On an empty day the list is made INVISIBLE, not GONE, while the no-match text becomes
        // visible.
        assertEquals(View.INVISIBLE, rows.getVisibility());
    }

    @Test
    public void theProofListShowsEachRowsMembership() throws Exception {
        // One row per membership: the proof list marks each row with its own category image (Gold,
        // HT-FT) instead of a status.
        Api.replies.put(MATCHES, "[" + match("Gold", "Basarili", "Yok", "tr") + "," + match("HT-FT", "Basarili", "Yok", "tr") + "]");
        MainActivity activity = mainScreen();
        choose(activity, "proof");
        RecyclerView rows = awaitRows(activity, R.id.Proof_Match_Recylerview);

        assertEquals(R.drawable.bwggold, imageOf(rows.getChildAt(0), R.id.matchUyelik));
        assertEquals(R.drawable.bwghtft, imageOf(rows.getChildAt(1), R.id.matchUyelik));
        // contains rather than get(0), because the first matches request was the Free list sent on
        // opening. Proof asks for uyelik=Success with a dashed date.
        assertTrue(Api.sent(MATCHES).contains("uyelik=Success&devicedate=" + day("yyyy-MM-dd", 0, 0)));
    }

    @Test
    public void aPaidCategoryWithoutASubscriptionOffersOneAndATapReachesBilling() throws Exception {
        // No subscriptions reply is stored, so the gold category has no active subscription and
        // opens the offer page instead of the tips.
        MainActivity activity = mainScreen();
        choose(activity, "gold");
        assertTrue(shown(activity) instanceof Gold_Matches_Subscription);

        activity.findViewById(R.id.MonthlyBuyBtn).performClick();
        // The buy tap reaches the billing path; in this test environment it ends in the toast
        // below rather than a purchase screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Subscriptions are not available right now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyAnActiveSubscriptionOpensItsCategory() throws Exception {
        // VIP ends tomorrow and opens its category. Silver ends today and still shows the offer,
        // so an end date equal to today counts as no longer active.
        Api.replies.put(SUBSCRIPTIONS, "[" + subscription("bwg_vip_subs_3months", day("dd.MM.yyyy", 0, 1)) + ","
                + subscription("bwg_silver_subs_monthly", day("dd.MM.yyyy", 0, 0)) + "]");
        MainActivity activity = mainScreen();

        // The subscriptions arrive after the screen opens; until then a tap shows the offer.
        Api.idleUntil(() -> {
            // Each poll taps again, because a tap made before the subscriptions reply has arrived
            // shows the offer page.
            choose(activity, "vip");
            return shown(activity) instanceof Vip_Matches;
        });
        assertTrue(shown(activity) instanceof Vip_Matches);
        choose(activity, "silver");
        assertTrue(shown(activity) instanceof Silver_Matches_Subscription);
    }

    @Test
    public void aPurchaseIsRecordedWithItsDatesAndOpensItsCategory() throws Exception {
        MainActivity activity = mainScreen();
        Api.replies.put("/bwg/subscriptionekle.php", "{\"tf\":true,\"text\":\"Subscription added\"}");
        // Stored before the purchase so the check that follows recording finds the draw
        // subscription active for six months and opens Draw_Matches.
        Api.replies.put(SUBSCRIPTIONS, "[" + subscription("bwg_draw_subs_6months", day("dd.MM.yyyy", 6, 0)) + "]");
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.7\",\"productId\":\"bwg_draw_subs_6months\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-7\",\"acknowledged\":false}", "signature");

        // Calls the billing callback directly with OK and one unacknowledged purchase, as Play
        // Billing would after a purchase.
        activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        Api.idleUntil(() -> shown(activity) instanceof Draw_Matches);

        String added = Api.sent("/bwg/subscriptionekle.php").get(0);
        assertTrue(added, added.startsWith("email=" + EMAIL + "&uyelikpaketi=bwg_draw_subs_6months&startdate="
                + day("dd.MM.yyyy", 0, 0) + "&enddate=" + day("dd.MM.yyyy", 6, 0) + "&createddate=" + day("dd.MM.yyyy", 0, 0)));
        assertTrue(added, added.endsWith("&orderid=GPA.7&tokenid=token-7&aktifpasif=Aktif"));
        String mail = Api.sent("/bwg/subscriptionmail.php").get(0);
        // The confirmation mail request carries the same product and dates, with today as
        // bugunTarih and the end date as bitisTarih.
        assertTrue(mail, mail.contains("&uyelikID=bwg_draw_subs_6months&bugunTarih=" + day("dd.MM.yyyy", 0, 0)
                + "&bitisTarih=" + day("dd.MM.yyyy", 6, 0)));
        // The dialog shows the text field of the subscriptionekle reply.
        assertEquals("Subscription added", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(shown(activity) instanceof Draw_Matches);
    }

    @Test
    public void mySubscriptionsMarksActiveAndExpiredRowsOrSaysThereAreNone() throws Exception {
        MainActivity activity = mainScreen();
        shadowOf(activity).clickMenuItem(R.id.menuMySubscriptions);
        // The menu item starts MySubscriptions. The test takes that intent and builds the screen
        // itself, since Robolectric does not launch it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MySubscriptions.class.getName(), intent.getComponent().getClassName());

        Api.signOut();
        // The first row ends one month ahead and is marked active (submenuyes). The second ended
        // yesterday and is marked expired (submenuno).
        Api.replies.put(SUBSCRIPTIONS, "[" + subscription("bwg_gold_subs_monthly", day("dd.MM.yyyy", 1, 0)) + ","
                + subscription("bwg_gold_subs_3months", day("dd.MM.yyyy", 0, -1)) + "]");
        MySubscriptions subscriptions = Robolectric.buildActivity(MySubscriptions.class, intent).setup().get();
        RecyclerView rows = awaitRows(subscriptions, R.id.SubsRecylerviewLayout);
        assertEquals(R.drawable.submenuyes, imageOf(rows.getChildAt(0), R.id.SubsStatus));
        assertEquals(R.drawable.submenuno, imageOf(rows.getChildAt(1), R.id.SubsStatus));

        // The same empty-list reply as the tips lists; the screen shows nosubstxt and hides its
        // list with INVISIBLE.
        Api.replies.put(SUBSCRIPTIONS, "[{\"tf\":false}]");
        MySubscriptions none = Robolectric.buildActivity(MySubscriptions.class, intent).setup().get();
        TextView noSubscriptions = none.findViewById(R.id.nosubstxt);
        Api.idleUntil(() -> noSubscriptions.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, none.findViewById(R.id.SubsRecylerviewLayout).getVisibility());
    }
}
