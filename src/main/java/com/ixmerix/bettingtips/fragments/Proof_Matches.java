/*
 * Lists the "Success" category entries for the current day in a pull-to-refresh RecyclerView.
 * tanimla stores today's date as a hyphen-separated year-month-day string and prepares the list.
 * getSuccessMatches sends the category and that date through ManagerAll's Retrofit call. Its
 * callback either installs a new MatchAdapterProof or shows the no-match text, depending on the
 * first element's isTf() flag. The view and the date are built once and kept in fields, so every
 * refresh reuses the date captured on first creation.
 */
package com.ixmerix.bettingtips.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixmerix.bettingtips.R;
import com.ixmerix.bettingtips.adapter.MatchAdapterProof;
import com.ixmerix.bettingtips.models.GetMac;
import com.ixmerix.bettingtips.restapi.ManagerAll;
import com.ixmerix.bettingtips.utils.Warnings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Proof_Matches extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public View view;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView proofMatchRecylerview;
    private MatchAdapterProof proofMatchAdapter;
    private List<GetMac> proofmaclist;
    private String getCurrentDate;
    private TextView proofnomatchtxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view together with setRetainInstance(true) means that inflation, the first
        // request and the swipe setup happen once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_proof_matches, container, false);
            tanimla();
            setRetainInstance(true);
            // tanimla must run first, because it sets getCurrentDate and the RecyclerView that
            // this request's callback uses.
            getSuccessMatches(getCurrentDate);
            mSwipeRefreshLayout = view.findViewById(R.id.MacScreenProof);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_blue_dark);
            // This runs after the current layout pass; it turns the spinner on, and
            // loadRecyclerViewData turns it straight off without waiting for the request above.
            mSwipeRefreshLayout.post(() -> {
                mSwipeRefreshLayout.setRefreshing(true);
                loadRecyclerViewData();
            });
        }
        return view;
    }


    @Override
    public void onRefresh() {
        getSuccessMatches(getCurrentDate);
        loadRecyclerViewData();
    }


    public void tanimla() {
        proofnomatchtxt = view.findViewById(R.id.proofnomatchtxt);
        Calendar currentDate = Calendar.getInstance();
        // Locale.US keeps the digits ASCII on any device; this pattern joins a four-digit year and
        // two-digit month and day with hyphens, while the other match fragments send dots.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        getCurrentDate = formatter.format(currentDate.getTime());
        // This is a placeholder until a response replaces it, and no adapter is set before then.
        proofmaclist = new ArrayList<>();
        proofMatchRecylerview = view.findViewById(R.id.Proof_Match_Recylerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        proofMatchRecylerview.setLayoutManager(mLayoutManager);
    }

    private void loadRecyclerViewData() {
        mSwipeRefreshLayout.setRefreshing(false);

    }


    private void getSuccessMatches(String date) {
        // enqueue runs asynchronously, and Retrofit on Android delivers callbacks on the main
        // thread, so the views are updated directly.
        ManagerAll.getInstance().getMaclarim("Success", date).enqueue(new Callback<List<GetMac>>() {

            // Failures are reported in a toast; the list and the no-match text keep whatever
            // state they had.
            @Override
            public void onFailure(@NonNull Call<List<GetMac>> call, @NonNull Throwable t) {
                Toast.makeText(view.getContext(), Warnings.internetProblemText, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(@NonNull Call<List<GetMac>> call, @NonNull Response<List<GetMac>> response) {
                // A null body, as Retrofit gives for a non-2xx status, leaves the screen
                // unchanged.
                if (response.body() != null) {

                    // Only the first element's flag picks the branch: true shows the whole list,
                    // and false shows the no-match text while keeping any earlier adapter.
                    if (response.body().get(0).isTf()) {

                        proofmaclist = response.body();
                        proofMatchAdapter = new MatchAdapterProof(proofmaclist, getContext());
                        proofMatchRecylerview.setAdapter(proofMatchAdapter);
                        proofMatchRecylerview.setVisibility(View.VISIBLE);
                        proofnomatchtxt.setVisibility(View.INVISIBLE);
                    } else {
                        proofMatchRecylerview.setVisibility(View.INVISIBLE);
                        proofnomatchtxt.setVisibility(View.VISIBLE);

                    }
                }
            }


        });


    }
}
