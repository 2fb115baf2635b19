/*
 * Runs the signed-in main screen. It shows the server's notice in a marquee and swaps one fragment
 * per category into mainFrame: the full tips fragment if the user holds an active subscription for
 * that category, else its subscribe fragment. It also connects to Play Billing, fills the static
 * price fields for the twenty subscription products, and starts a purchase when the shared
 * ItemViewModel emits a product id. A finished purchase is acknowledged, posted to the server,
 * mailed, and followed by a reload of the subscriptions that opens the bought category. The
 * BillingClient and the product details are shared through Constants.
 */
package com.ixmerix.bettingtips.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ixmerix.bettingtips.R;
import com.ixmerix.bettingtips.adapter.SubsAdapter;
import com.ixmerix.bettingtips.fragments.Draw_Matches;
import com.ixmerix.bettingtips.fragments.Draw_Matches_Subscription;
import com.ixmerix.bettingtips.fragments.Free_Matches;
import com.ixmerix.bettingtips.fragments.Gold_Matches;
import com.ixmerix.bettingtips.fragments.Gold_Matches_Subscription;
import com.ixmerix.bettingtips.fragments.Htft_Matches;
import com.ixmerix.bettingtips.fragments.Htft_Matches_Subscription;
import com.ixmerix.bettingtips.fragments.Proof_Matches;
import com.ixmerix.bettingtips.fragments.Silver_Matches;
import com.ixmerix.bettingtips.fragments.Silver_Matches_Subscription;
import com.ixmerix.bettingtips.fragments.Vip_Matches;
import com.ixmerix.bettingtips.fragments.Vip_Matches_Subscription;
import com.ixmerix.bettingtips.models.AddSubs;
import com.ixmerix.bettingtips.models.GetNots;
import com.ixmerix.bettingtips.models.GetSubs;
import com.ixmerix.bettingtips.models.MailSubs;
import com.ixmerix.bettingtips.restapi.CallbackWithRetry;
import com.ixmerix.bettingtips.restapi.ManagerAll;
import com.ixmerix.bettingtips.utils.Constants;
import com.ixmerix.bettingtips.utils.DialogHelper;
import com.ixmerix.bettingtips.utils.ItemViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The main screen: the server's notice, a row of categories over one fragment container, the
 * subscription purchases, and a menu to My Subscriptions and Contact Us.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Intent extra key: onCreate reads the account under it, and onOptionsItemSelected passes the
     * account on under it to My Subscriptions and Contact Us.
     */
    public static final String GOOGLE_ACCOUNT = "google_account";
    /**
     * Middle part of every product id; these strings also match the category tags in showCategory.
     * Five categories times four TERMS give twenty ids, e.g. "bwg_gold_subs_monthly".
     */
    private static final String[] PAID_CATEGORIES = {"gold", "silver", "vip", "draw", "htft"};
    /**
     * Last part of every product id; recordPurchase reads the subscription length back from this
     * suffix.
     */
    private static final String[] TERMS = {"monthly", "3months", "6months", "12months"};

    /* Formatted prices of the subscription products, named by product id; empty until billing
       gives their ProductDetails. */
    public static String bwg_gold_subs_monthly = "", bwg_gold_subs_3months = "", bwg_gold_subs_6months = "", bwg_gold_subs_12months = "";
    /**
     * The field names must equal the product ids built in queryProducts character for character.
     * That method sets these fields by reflection with getField, which finds only public fields,
     * and it uses set(null, ...), which needs them static.
     */
    public static String bwg_silver_subs_monthly = "", bwg_silver_subs_3months = "", bwg_silver_subs_6months = "", bwg_silver_subs_12months = "";
    public static String bwg_vip_subs_monthly = "", bwg_vip_subs_3months = "", bwg_vip_subs_6months = "", bwg_vip_subs_12months = "";
    public static String bwg_draw_subs_monthly = "", bwg_draw_subs_3months = "", bwg_draw_subs_6months = "", bwg_draw_subs_12months = "";
    public static String bwg_htft_subs_monthly = "", bwg_htft_subs_3months = "", bwg_htft_subs_6months = "", bwg_htft_subs_12months = "";

    /**
     * Taken from the intent extra; getSubscriptions and recordPurchase read its email, and
     * recordPurchase also reads its display name.
     */
    private GoogleSignInAccount googleSignInAccount;
    /**
     * Empty until the first getSubscriptions reply, so until then hasSubscription returns false
     * and paid categories open their subscribe fragments.
     */
    private List<GetSubs> subsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        setSupportActionBar(findViewById(R.id.toolbarMain));

        // Callers must put this extra, because getSubscriptions reads its email a few lines below.
        googleSignInAccount = getIntent().getParcelableExtra(GOOGLE_ACCOUNT);

        // Subscription fragments post a product id to this activity-scoped ItemViewModel;
        // observing it with this activity as owner routes each id to launchBilling.
        new ViewModelProvider(this).get(ItemViewModel.class).getSku().observe(this, this::launchBilling);
        // Billing is set up first, so product details can be ready by the time a subscribe
        // fragment asks for a purchase.
        setupBilling();
        getNotice();
        // A null category only stores the list; the screen is not switched when the reply arrives.
        getSubscriptions(null);
        // Free tips need no subscription, so they are shown at once without waiting for the
        // network.
        showCategory("free");
    }

    /** The category buttons of act_main; each one's tag names its category. */
    public void onCategoryClick(View button) {
        // The tag strings are the same names showCategory switches on; a missing tag would fail in
        // the switch.
        showCategory((String) button.getTag());
    }

    /**
     * Builds a new fragment on every call and replaces whatever is in mainFrame. "proof" and the
     * default case ignore the subscription check.
     */
    private void showCategory(String category) {
        Fragment fragment;
        // Checked against the subsList held at click time, so a just-bought category stays locked
        // until getSubscriptions replaces the list.
        boolean subscribed = hasSubscription(category);
        switch (category) {
            case "gold":
                fragment = subscribed ? new Gold_Matches() : new Gold_Matches_Subscription();
                break;
            case "silver":
                fragment = subscribed ? new Silver_Matches() : new Silver_Matches_Subscription();
                break;
            case "vip":
                fragment = subscribed ? new Vip_Matches() : new Vip_Matches_Subscription();
                break;
            case "draw":
                fragment = subscribed ? new Draw_Matches() : new Draw_Matches_Subscription();
                break;
            case "htft":
                fragment = subscribed ? new Htft_Matches() : new Htft_Matches_Subscription();
                break;
            case "proof":
                fragment = new Proof_Matches();
                break;
            // Covers "free" and any tag not listed above.
            default:
                fragment = new Free_Matches();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, fragment).commit();
    }

    /** Whether the user holds an active subscription whose product id names this category. */
    private boolean hasSubscription(String category) {
        for (GetSubs subs : subsList) {
            try {
                // The && order means isActive, which can throw, runs only for entries of the right
                // category.
                if (subs.isTf() && subs.getUyelikpaketi().startsWith("bwg_" + category + "_") && SubsAdapter.isActive(subs)) {
                    return true;
                }
            } catch (ParseException e) {
                // An entry whose dates fail to parse is skipped, and the loop goes on to the next
                // one.
                e.printStackTrace();
            }
        }
        return false;
    }

    /** Loads the user's subscriptions, then shows the given category when there is one. */
    private void getSubscriptions(String categoryToShow) {
        ManagerAll.getInstance().getSubs(googleSignInAccount.getEmail()).enqueue(new CallbackWithRetry<List<GetSubs>>() {
            @Override
            public void onResponse(Call<List<GetSubs>> call, Response<List<GetSubs>> response) {
                if (response.body() != null) {
                    // Replaces the whole list rather than merging into it.
                    subsList = response.body();
                    if (categoryToShow != null) {
                        showCategory(categoryToShow);
                    }
                }
            }
        });
    }

    /**
     * Uses only the first notice returned for "Aktif", and only when its tf flag is true;
     * otherwise the marquee stays hidden.
     */
    private void getNotice() {
        ManagerAll.getInstance().GetNotifs("Aktif").enqueue(new CallbackWithRetry<List<GetNots>>() {
            @Override
            public void onResponse(Call<List<GetNots>> call, Response<List<GetNots>> response) {
                if (response.body() != null && response.body().get(0).isTf()) {
                    GetNots notice = response.body().get(0);
                    TextView marqueeText = findViewById(R.id.marqueeText);
                    marqueeText.setText(notice.getMesajtext());
                    // Color.parseColor accepts forms like "#RRGGBB" or a color name.
                    marqueeText.setTextColor(Color.parseColor(notice.getMesajcolor()));
                    // setTextSize(float) treats the parsed number as scaled pixels.
                    marqueeText.setTextSize(Float.parseFloat(notice.getMesajsize()));
                    // A TextView marquee scrolls only while the view is selected.
                    marqueeText.setSelected(true);
                    marqueeText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * One BillingClient, kept in Constants, is used by launchBilling and recordPurchase too. Its
     * listener is this activity, so results of the purchase flow arrive in onPurchasesUpdated.
     */
    private void setupBilling() {
        Constants.BILLING_CLIENT = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        Constants.BILLING_CLIENT.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // On any other code no products are queried, PRODUCT_DETAILS_LIST stays unset and
                // launchBilling shows the not-available toast.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryProducts();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Requests all twenty ids, from "bwg_gold_subs_monthly" to "bwg_htft_subs_12months", as
     * subscriptions in one call.
     */
    private void queryProducts() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String category : PAID_CATEGORIES) {
            for (String term : TERMS) {
                products.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("bwg_" + category + "_subs_" + term)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());
            }
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        Constants.BILLING_CLIENT.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            // Replaced as a whole on each query; launchBilling searches this list.
            Constants.PRODUCT_DETAILS_LIST = productDetailsList;
            for (ProductDetails details : productDetailsList) {
                // Takes the first offer and its first pricing phase. launchBilling buys that same
                // first offer, so the shown price and the bought offer come from one offer.
                String price = details.getSubscriptionOfferDetails().get(0)
                        .getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                try {
                    // Sets the static field named exactly like the product id; an id with no such
                    // field is printed and skipped.
                    MainActivity.class.getField(details.getProductId()).set(null, price);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Starts the billing flow for the product id a subscription fragment chose. */
    private void launchBilling(String productId) {
        if (Constants.PRODUCT_DETAILS_LIST != null) {
            for (ProductDetails details : Constants.PRODUCT_DETAILS_LIST) {
                if (details.getProductId().equals(productId)) {
                    BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(details)
                            .setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken())
                            .build();
                    Constants.BILLING_CLIENT.launchBillingFlow(this, BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(Collections.singletonList(productParams)).build());
                    return;
                }
            }
        }
        Toast.makeText(this, R.string.subscriptions_not_available, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow, or a null list, is dropped without a message.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending purchases and ones already acknowledged are not recorded here.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                    recordPurchase(purchase);
                }
            }
        }
    }

    /** Acknowledges a purchase, records it on the server and opens its category. */
    private void recordPurchase(Purchase purchase) {
        Constants.BILLING_CLIENT.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()).build(), billingResult -> { });

        // launchBilling sends a single product per flow, so the first id names the subscription.
        String productId = purchase.getProducts().get(0);
        // One Calendar instant gives both the start date and the created timestamp.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String startDate = dateFormat.format(calendar.getTime());
        String createdDate = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(calendar.getTime());
        // The product id ends in its term: monthly, 3months, 6months or 12months.
        calendar.add(Calendar.MONTH, productId.endsWith("monthly") ? 1 : Integer.parseInt(productId.replaceAll("\\D", "")));
        // Example: "bwg_gold_subs_3months" keeps only its digits, "3", so three months are added;
        // "monthly" has no digits and is handled as one. When the target month is shorter,
        // Calendar.add moves day 31 to that month's last day.
        String endDate = dateFormat.format(calendar.getTime());
        String email = googleSignInAccount.getEmail();
        String name = googleSignInAccount.getDisplayName();

        // On a reply, shows the server's text and reloads the subscriptions.
        // "bwg_gold_subs_monthly".split("_")[1] is "gold", so the gold tips open once the new list
        // arrives.
        ManagerAll.getInstance().AddSubscriptions(email, name, productId, startDate, endDate, createdDate,
                purchase.getOrderId(), purchase.getPurchaseToken(), "Aktif").enqueue(new CallbackWithRetry<AddSubs>() {
            @Override
            public void onResponse(Call<AddSubs> call, Response<AddSubs> response) {
                if (response.body() != null) {
                    AlertDialog.Builder builder = DialogHelper.alertBuilder(MainActivity.this);
                    builder.setMessage(response.body().getText());
                    builder.setPositiveButton("OK", (dialog, id) -> dialog.dismiss());
                    builder.show();
                    getSubscriptions(productId.split("_")[1]);
                }
            }
        });
        // Sends the same fields so the server mails the subscription details; its reply is
        // ignored.
        ManagerAll.getInstance().MailtoSubscription(email, name, productId, startDate, endDate, createdDate,
                purchase.getOrderId(), purchase.getPurchaseToken(), "Aktif").enqueue(new CallbackWithRetry<MailSubs>() {
            @Override
            public void onResponse(Call<MailSubs> call, Response<MailSubs> response) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both targets get the account under the same key; any other item goes to the superclass.
        Intent intent;
        if (item.getItemId() == R.id.menuMySubscriptions) {
            intent = new Intent(this, MySubscriptions.class);
        } else if (item.getItemId() == R.id.menuContactUs) {
            intent = new Intent(this, ContactUsActivity.class);
        } else {
            return super.onOptionsItemSelected(item);
        }
        intent.putExtra(GOOGLE_ACCOUNT, googleSignInAccount);
        startActivity(intent);
        return true;
    }
}
