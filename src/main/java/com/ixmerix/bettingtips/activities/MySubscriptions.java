/*
 * Lists the signed-in user's subscriptions fetched from the backend by email address. The account
 * comes from the "google_account" intent extra, or from GoogleSignIn's cached account when that
 * extra is absent. onCreate must resolve the account before tanimla, because tanimla reads the
 * email from it, and getSubsinfo then uses that email. getSubsinfo shows either the RecyclerView
 * with a SubsAdapter or the no-subscriptions text.
 */
package com.ixmerix.bettingtips.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerix.bettingtips.R;
import com.ixmerix.bettingtips.adapter.SubsAdapter;
import com.ixmerix.bettingtips.models.GetSubs;
import com.ixmerix.bettingtips.restapi.ManagerAll;
import com.ixmerix.bettingtips.utils.Warnings;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySubscriptions extends AppCompatActivity {

    private GoogleSignInAccount googleSignInAccount;
    /**
     * The same extra key that GirisYapActivity.onLoggedIn uses when it starts MainActivity.
     */
    public static final String GOOGLE_ACCOUNT = "google_account";
    public RecyclerView SubsRecylerview;
    public SubsAdapter SubsAdapter;
    public List<GetSubs> SubsList;
    public String profileEmail;
    private TextView nosubstxt ;

    /** Get subscription information from API
     *
     * @param emailadress this emailadress
     */
    public void getSubsinfo(String emailadress) {
        ManagerAll.getInstance().getSubs(emailadress).enqueue(new Callback<List<GetSubs>>() {
            @Override
            public void onFailure(Call<List<GetSubs>> call, Throwable t) {
                // On failure only a toast appears, and both views keep the visibility they had.
                Toast.makeText(getApplicationContext(), Warnings.internetProblemText, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<List<GetSubs>> call, Response<List<GetSubs>> response) {
                // A null body leaves both views unchanged.
                if (response.body() != null) {
                    // The first element's isTf flag decides whether the whole list is shown. An
                    // empty list, or one whose first element is false, shows the no-subscriptions
                    // text instead.
                    if (!response.body().isEmpty() && response.body().get(0).isTf()){
                        SubsList = response.body();
                        SubsAdapter = new SubsAdapter(SubsList, getApplicationContext());
                        SubsRecylerview.setAdapter(SubsAdapter);
                        SubsRecylerview.setVisibility(View.VISIBLE);
                        nosubstxt.setVisibility(View.INVISIBLE);
                    }
                    else {
                        // INVISIBLE rather than GONE keeps the list's space in the layout.
                        SubsRecylerview.setVisibility(View.INVISIBLE);
                        nosubstxt.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mysubscriptions);

        googleSignInAccount = getIntent().getParcelableExtra(GOOGLE_ACCOUNT);
        // Falls back to the cached account when the activity was started without the extra.
        if (googleSignInAccount == null) googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
        // tanimla fills profileEmail, so it must run before getSubsinfo, and it needs
        // googleSignInAccount to be non-null.
        tanimla();
        getSubsinfo(profileEmail);
        Toolbar toolbar = findViewById(R.id.toolbarSubscription);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("My Subscriptions");



        // The toolbar's up arrow behaves like the Back button.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    public void tanimla() {
        SubsList=new ArrayList<>();
        SubsRecylerview =  findViewById(R.id.SubsRecylerviewLayout);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        SubsRecylerview.setLayoutManager(mLayoutManager);
        // The fetch uses the email of whichever account was resolved in onCreate.
        profileEmail = googleSignInAccount.getEmail();
        nosubstxt = findViewById(R.id.nosubstxt);
    }
}
