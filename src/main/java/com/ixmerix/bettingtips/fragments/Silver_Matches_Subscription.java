/*
 * Inflates a subscription screen once, wires four purchase buttons and two link-enabled texts, and
 * reports the chosen plan by passing a fixed product id string to an activity-scoped
 * ItemViewModel. About three seconds after inflation, the button labels are formatted from static
 * price fields on MainActivity, taking whatever values those fields hold then. tanimla must
 * precede assignPrice, since the delayed runnable uses the buttons that tanimla finds.
 */
package com.ixmerix.bettingtips.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixmerix.bettingtips.R;
import com.ixmerix.bettingtips.activities.MainActivity;
import com.ixmerix.bettingtips.utils.ItemViewModel;

public class Silver_Matches_Subscription extends Fragment {
    public View view;
    private TextView silverfragMesaj;

    private ItemViewModel viewModel;
    private Button monthlyBuyBtn;
    private Button threeMonthsBuyBtn;
    private Button sixMonthsBuyBtn;
    private Button twelveMonthsBuyBtn;

    /**
     * Assigned in assignPrice; the no-argument Handler posts to the looper of the thread running
     * onCreateView.
     */
    Handler handler;
    Runnable runnable;


    /**
     * These product ids are passed to setSku; the labels read MainActivity's fields with the same
     * names instead.
     */
    private static final String bwg_silver_subs_monthly = "bwg_silver_subs_monthly";
    private static final String bwg_silver_subs_3months = "bwg_silver_subs_3months";
    private static final String bwg_silver_subs_6months = "bwg_silver_subs_6months";
    private static final String bwg_silver_subs_12months = "bwg_silver_subs_12months";




    /**
     * Posts one label update for 3000 ms later; each string resource gets its plan's MainActivity
     * price as the only format argument.
     */
    private void assignPrice() {

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                monthlyBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_monthly, MainActivity.bwg_silver_subs_monthly));
                threeMonthsBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_3months, MainActivity.bwg_silver_subs_3months));
                sixMonthsBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_6months, MainActivity.bwg_silver_subs_6months));
                twelveMonthsBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_yearly, MainActivity.bwg_silver_subs_12months));
            }
        };
        handler.postDelayed(runnable, 3000);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached in a field, so on later calls the lookups and the price post are
        // skipped.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_silver_matches_subs, container, false);
            tanimla();
            assignPrice();

        }
        return view;
    }

    public void tanimla() {
        // The provider is keyed to requireActivity(), so the activity and its other fragments
        // share this instance.
        viewModel = new ViewModelProvider(requireActivity()).get(ItemViewModel.class);
        silverfragMesaj = view.findViewById(R.id.MesajRates);
        monthlyBuyBtn = view.findViewById(R.id.MonthlyBuyBtn);
        threeMonthsBuyBtn = view.findViewById(R.id.ThreemonthsBuyBtn);
        sixMonthsBuyBtn = view.findViewById(R.id.SixmonthsBuyBtn);
        twelveMonthsBuyBtn = view.findViewById(R.id.TwelvemonthsBuyBtn);
        TextView textView = view.findViewById(R.id.MesajExplain);
        // LinkMovementMethod makes the link spans in these texts respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView textView2 = view.findViewById(R.id.MesajExplain2);
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        // Each click replaces the current sku with this plan's product id.
        monthlyBuyBtn.setOnClickListener(view -> viewModel.setSku(bwg_silver_subs_monthly));
        threeMonthsBuyBtn.setOnClickListener(view -> viewModel.setSku(bwg_silver_subs_3months));
        sixMonthsBuyBtn.setOnClickListener(view -> viewModel.setSku(bwg_silver_subs_6months));
        twelveMonthsBuyBtn.setOnClickListener(view -> viewModel.setSku(bwg_silver_subs_12months));




    }

}
