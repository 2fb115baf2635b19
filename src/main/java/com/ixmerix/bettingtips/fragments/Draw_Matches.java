/*
 * Shows the day's "Draw" match list and lets the user pull down to fetch it again. onCreateView
 * inflates the layout once and calls tanimla to bind the views and stamp today's date.
 * getDrawMatches then starts an asynchronous request, and its callback either fills the
 * RecyclerView through a new MatchAdapter or shows the empty-state text instead. The cached view
 * and the stored date are reused by every later refresh.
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

public class Draw_Matches extends Fragment implements  SwipeRefreshLayout.OnRefreshListener{

    public View view;
    private TextView drawnomatchtxt;
    private MatchAdapter MatchAdapter;
    private RecyclerView drawMatchRecylerview;
    private List<GetMac> drawmaclist;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set once in tanimla and reused by every refresh, so a fragment kept alive past midnight
     * still asks for the day it was created on.
     */
    private String getCurrentDate;


    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard means inflation, view binding and the first request happen once per fragment
        // instance; later calls return the same cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_draw_matches, container, false);
            // Must run before getDrawMatches, because it sets getCurrentDate and the RecyclerView
            // that the callback writes into.
            tanimla();
            // Keeps this instance, and with it the cached view and date, across activity
            // recreation such as a rotation.
            this.setRetainInstance(true);

            getDrawMatches(getCurrentDate);

            mSwipeRefreshLayout = view.findViewById(R.id.MacScreenDraw);
            mSwipeRefreshLayout.setOnRefreshListener(this);

            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_blue_dark);

            // Posting defers the spinner change until the layout is attached. Both steps run in
            // the same message, so the spinner is switched on and then straight off.
            mSwipeRefreshLayout.post(() -> {
                mSwipeRefreshLayout.setRefreshing(true);

                loadRecyclerViewData();
            });

        }

        return view;
    }
    private void getDrawMatches(String GetCurrentDate) {

        // The category string and the date are the two query inputs. Retrofit runs the call off
        // the main thread and delivers the callback later.
        ManagerAll.getInstance().getMaclarim("Draw",GetCurrentDate).enqueue(new Callback<List<GetMac>>() {
            @Override
            public void onResponse(Call<List<GetMac>> call, Response<List<GetMac>> response) {
                if (response.body() != null) {

                    // Only the first element's isTf flag decides whether the list or the
                    // empty-state text is shown.
                    if (response.body().get(0).isTf()) {
                        drawmaclist = response.body();
                        // A fresh adapter is built on every successful response, so the list
                        // always mirrors exactly the latest body.
                        MatchAdapter = new MatchAdapter(drawmaclist, getContext());
                        drawMatchRecylerview.setAdapter(MatchAdapter);

                        drawMatchRecylerview.setVisibility(View.VISIBLE);
                        drawnomatchtxt.setVisibility(View.INVISIBLE);
                    } else {
                        drawMatchRecylerview.setVisibility(View.INVISIBLE);
                        drawnomatchtxt.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(Call<List<GetMac>> call, Throwable t) {
                // On a network or parsing failure the previous list and visibility stay as they
                // were; only a long toast is shown.
                Toast.makeText(view.getContext(), Warnings.internetProblemText, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Clears the refresh indicator at once without waiting for the enqueued request.
     */
    private void loadRecyclerViewData() {

        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Repeats the same query with the stored date. The old adapter stays in place until a new
        // response replaces it.
        getDrawMatches(getCurrentDate);
        loadRecyclerViewData();
    }

    public void tanimla (){
        drawnomatchtxt = view.findViewById(R.id.drawnomatchtxt);

        Calendar calendar = Calendar.getInstance();
        // Locale.US keeps the digits ASCII on any device locale, giving a four-digit year, month
        // and day joined by dots.
        getCurrentDate = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(calendar.getTime());

        // Empty placeholder until the first successful response replaces the reference.
        drawmaclist = new ArrayList<>();
        drawMatchRecylerview = view.findViewById(R.id.Draw_Match_Recylerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        drawMatchRecylerview.setLayoutManager(layoutManager);
    }
}
