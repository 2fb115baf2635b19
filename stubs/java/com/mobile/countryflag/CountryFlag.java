package com.mobile.countryflag;

import android.content.Context;

/**
 * Stand-in for the country-flag library: maps a lower-case ISO country code to its flag drawable
 * in R.drawable (plain placeholder images in stubs/res/drawable). "do" is a Java keyword, so its
 * field is do_.
 */
public class CountryFlag {

    public CountryFlag(Context context) {
    }

    /** @return the flag's drawable id, or 0 for an unknown code */
    public int getFlagByCountryCode(String code) {
        try {
            return R.drawable.class.getField(code.equals("do") ? "do_" : code).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }
}
