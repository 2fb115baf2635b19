/*
 * Offers four Gold subscription periods, each on its own buy button. tanimla binds the views and
 * makes each button send its fixed product id to the activity-scoped ItemViewModel. assignPrice
 * posts one delayed task that writes price labels formatted from MainActivity's static fields
 * three seconds later. The layout is inflated once per instance and reused afterwards.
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

public class Gold_Matches_Subscription extends Fragment {

    public View view;
    private TextView GoldfragMesaj;

    private Button monthlyBuyBtn;
    private Button threeMonthsBuyBtn;
    private Button sixMonthsBuyBtn;
    private Button twelveMonthsBuyBtn;
    private ItemViewModel viewModel;


    Handler handler;
    Runnable runnable;

    /**
     * Fixed product ids; the click handlers pass these exact strings to setSku.
     */
    private static final String bwg_gold_subs_monthly = "bwg_gold_subs_monthly";
    private static final String bwg_gold_subs_3months = "bwg_gold_subs_3months";
    private static final String bwg_gold_subs_6months = "bwg_gold_subs_6months";
    private static final String bwg_gold_subs_12months = "bwg_gold_subs_12months";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates, binds and schedules the price labels; later calls only return
        // the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_gold_matches_subs, container, false);
            tanimla();
            assignPrice();
        }
        return view;
    }

    private void assignPrice() {
        // Tied to the main thread's looper because onCreateView runs there, which lets the
        // runnable update the buttons directly.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Each button text is a format string resource filled with the matching
                // MainActivity static value as read when the runnable executes.
                monthlyBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_monthly, MainActivity.bwg_gold_subs_monthly));
                threeMonthsBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_3months, MainActivity.bwg_gold_subs_3months));
                sixMonthsBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_6months, MainActivity.bwg_gold_subs_6months));
                twelveMonthsBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_yearly, MainActivity.bwg_gold_subs_12months));
            }
        };
        // The delay is 3000 ms and the task runs a single time; later price changes are not
        // reflected here.
        handler.postDelayed(runnable, 3000);
    }


    public void tanimla() {
        // requireActivity scopes the ViewModel to the host activity, so the SKU set here is
        // visible to anything sharing that activity's store.
        viewModel = new ViewModelProvider(requireActivity()).get(ItemViewModel.class);
        GoldfragMesaj = view.findViewById(R.id.MesajRates);

        monthlyBuyBtn = view.findViewById(R.id.MonthlyBuyBtn);
        threeMonthsBuyBtn = view.findViewById(R.id.ThreemonthsBuyBtn);
        sixMonthsBuyBtn = view.findViewById(R.id.SixmonthsBuyBtn);
        twelveMonthsBuyBtn = view.findViewById(R.id.TwelvemonthsBuyBtn);

        TextView textView = view.findViewById(R.id.MesajExplain);
        // Tappable links are enabled in both explanation texts through LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView textView2 = view.findViewById(R.id.MesajExplain2);
        textView2.setMovementMethod(LinkMovementMethod.getInstance());

        // The lambda parameter view shadows the field. Each button only publishes its SKU;
        // pressing it twice publishes the same value twice.
        monthlyBuyBtn.setOnClickListener(view -> {
             viewModel.setSku(bwg_gold_subs_monthly);

        });
        threeMonthsBuyBtn.setOnClickListener(view -> {
             viewModel.setSku(bwg_gold_subs_3months);

        });
        sixMonthsBuyBtn.setOnClickListener(view -> {
             viewModel.setSku(bwg_gold_subs_6months);
        });
        twelveMonthsBuyBtn.setOnClickListener(view -> {
             viewModel.setSku(bwg_gold_subs_12months);
        });
    }
}
