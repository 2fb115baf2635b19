/*
 * Shows four subscription purchase buttons, labels them with prices after a delay, and hands the
 * chosen SKU to a view model shared with the host activity. onCreateView inflates the layout only
 * while the cached view field is null, then calls tanimla to look up widgets and attach click
 * listeners before assignPrice schedules the label update. Prices are read from static fields on
 * MainActivity three seconds after creation. Each click writes one of four fixed SKU strings into
 * ItemViewModel, and whatever observes it there takes over.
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

public class Vip_Matches_Subscription extends Fragment {
	/*---------------------------------------
	| VIP Matches BWG Subscription variables |
	 --------------------------------------*/
	private ItemViewModel viewModel;
	private TextView vipfragMesaj;
	private Button monthlyBuyBtn, threeMonthsBuyBtn, sixMonthsBuyBtn, twelveMonthsBuyBtn;
	/**
	 * SKU strings sent to the view model; each value equals its constant's name, and the monthly,
	 * 3-, 6- and 12-month keys map one-to-one onto the four buttons.
	 */
	private static final String bwg_vip_subs_monthly = "bwg_vip_subs_monthly";
	private static final String bwg_vip_subs_3months = "bwg_vip_subs_3months";
	private static final String bwg_vip_subs_6months = "bwg_vip_subs_6months";
	private static final String bwg_vip_subs_12months = "bwg_vip_subs_12months";
	public View view;
	Handler handler;
	Runnable runnable;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// A second call returns the earlier view without inflating, rebinding listeners or
			// scheduling another price update.
			if (view == null) {
				view = inflater.inflate(R.layout.frag_vip_matches_subs, container, false);
				tanimla();
				assignPrice();
			}
		return view;
	}
	
	private void assignPrice(){
		handler = new Handler();
		// Fill the button labels with the prices held by MainActivity after a short delay
		runnable = new Runnable() {
			@Override
			public void run() {
				monthlyBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_monthly,MainActivity.bwg_vip_subs_monthly));
				threeMonthsBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_3months,MainActivity.bwg_vip_subs_3months));
				sixMonthsBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_6months,MainActivity.bwg_vip_subs_6months));
				twelveMonthsBuyBtn.setText(view.getContext().getString(R.string.subscription_button_text_yearly,MainActivity.bwg_vip_subs_12months));
			}
		};
		// The 3000 ms delay means the buttons keep their layout text for three seconds; whatever
		// MainActivity holds at that moment is formatted as it stands, and nothing refreshes the
		// labels afterwards.
		handler.postDelayed(runnable,3000);
	}
	
	public void tanimla() {
    	  /*---------------------------------------
		  | VIP Matches BWG Subscription objects  |
		   --------------------------------------*/
		  viewModel = new ViewModelProvider(this.requireActivity()).get(ItemViewModel.class);
		  vipfragMesaj = view.findViewById(R.id.MesajRates);
		  monthlyBuyBtn = view.findViewById(R.id.MonthlyBuyBtn);
		  threeMonthsBuyBtn = view.findViewById(R.id.ThreemonthsBuyBtn);
		  sixMonthsBuyBtn = view.findViewById(R.id.SixmonthsBuyBtn);
		  twelveMonthsBuyBtn = view.findViewById(R.id.TwelvemonthsBuyBtn);
		  TextView mesajExplain = view.findViewById(R.id.MesajExplain);
		  mesajExplain.setMovementMethod(LinkMovementMethod.getInstance());
		  TextView mesajExplain2 = view.findViewById(R.id.MesajExplain2);
		  mesajExplain2.setMovementMethod(LinkMovementMethod.getInstance());

    /*----------------------------------------------------
    | Each button passes its subscription SKU to the      |
    | shared view model                                   |
     ---------------------------------------------------*/
    monthlyBuyBtn.setOnClickListener(view -> viewModel.setSku(bwg_vip_subs_monthly));
    threeMonthsBuyBtn.setOnClickListener(view -> viewModel.setSku(bwg_vip_subs_3months));
    sixMonthsBuyBtn.setOnClickListener(view -> viewModel.setSku(bwg_vip_subs_6months));
    twelveMonthsBuyBtn.setOnClickListener(view -> viewModel.setSku(bwg_vip_subs_12months));
  }
}
