/*
 * App-wide static slots for the Play Billing client and the loaded product details; both stay null
 * until assigned.
 */
package com.ixmerix.bettingtips.utils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public class Constants {
    public static BillingClient BILLING_CLIENT;
    public static List<ProductDetails> PRODUCT_DETAILS_LIST;

}
