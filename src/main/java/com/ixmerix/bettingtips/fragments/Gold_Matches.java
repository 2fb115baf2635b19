/*
 * Presents the day's "Gold" tips fetched from the REST API, with pull-to-refresh. On the first
 * view creation tanimla binds the empty-state text and RecyclerView and fixes the query date.
 * getGoldMatches then enqueues the request, and the callback installs a new MatchAdapter or shows
 * the no-match message. onRefresh reuses the same date and request path, while
 * loadRecyclerViewData only clears the spinner.
 */
package com.ixmerix.bettingtips.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixmerix.bettingtips.R;
import com.ixmerix.bettingtips.adapter.MatchAdapter;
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

public class Gold_Matches extends Fragment implements  SwipeRefreshLayout.OnRefreshListener{

    public View view;
    private TextView goldnomatchtxt;
    private MatchAdapter MatchAdapter;
    private RecyclerView goldMatchRecylerview;
    private List<GetMac> goldmaclist;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Captured once when the view is first built, so refreshes keep asking for that same day.
     */
    private String getCurrentDate;


    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Ensures only one inflation and one initial request per fragment instance; the cached
        // view is handed back on later calls.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_gold_matches, container, false);
            // Must come first, since it sets the date and the RecyclerView that getGoldMatches and
            // its callback rely on.
            tanimla();

            getGoldMatches(getCurrentDate);

            // The retained instance keeps the cached view and date through activity recreation.
            this.setRetainInstance(true);

            mSwipeRefreshLayout = view.findViewById(R.id.MacScreenGold);
            mSwipeRefreshLayout.setOnRefreshListener(this);

            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_blue_dark);
            // Deferred until the layout is attached; the spinner is switched on and cleared again
            // within this single runnable.
            mSwipeRefreshLayout.post(() -> {
                mSwipeRefreshLayout.setRefreshing(true);

                loadRecyclerViewData();
            });

        }

        return view;
    }
    private void getGoldMatches(String GetCurrentDate) {

        // Asynchronous call with category "Gold" and the stored date; results come back on the
        // callback.
        ManagerAll.getInstance().getMaclarim("Gold",GetCurrentDate).enqueue(new Callback<List<GetMac>>() {
            @Override
            public void onResponse(Call<List<GetMac>> call, Response<List<GetMac>> response) {
                if (response.body() != null) {

                    // Visibility depends only on isTf of the first returned element.
                    if (response.body().get(0).isTf()) {
                        goldmaclist = response.body();
                        // Each success builds a new adapter around the response list, discarding
                        // the previous one.
                        MatchAdapter = new MatchAdapter(goldmaclist, getContext());
                        goldMatchRecylerview.setAdapter(MatchAdapter);

                        goldMatchRecylerview.setVisibility(View.VISIBLE);
                        goldnomatchtxt.setVisibility(View.INVISIBLE);
                    } else {
                        goldMatchRecylerview.setVisibility(View.INVISIBLE);
                        goldnomatchtxt.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(Call<List<GetMac>> call, Throwable t) {
                // Failures keep the current screen state and show the internet-problem text as a
                // long toast.
                Toast.makeText(view.getContext(), Warnings.internetProblemText, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Hides the refresh indicator right away; it does not track the request's completion.
     */
    private void loadRecyclerViewData() {

        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Runs the same request again with the date fixed at creation.
        getGoldMatches(getCurrentDate);
        loadRecyclerViewData();
    }


    public void tanimla (){
        goldnomatchtxt = view.findViewById(R.id.goldnomatchtxt);

        Calendar calendar = Calendar.getInstance();
        // Locale.US keeps the formatted digits ASCII; the result reads year, month and day,
        // separated by dots.
        getCurrentDate = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(calendar.getTime());

        // Empty until a successful response replaces it.
        goldmaclist = new ArrayList<>();
        goldMatchRecylerview = view.findViewById(R.id.Gold_Match_Recylerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        goldMatchRecylerview.setLayoutManager(layoutManager);
    }
}
