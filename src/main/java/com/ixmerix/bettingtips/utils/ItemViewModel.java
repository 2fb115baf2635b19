/*
 * ViewModel that holds the selected product id as observable LiveData, so observers can react when
 * the selection changes.
 */
package com.ixmerix.bettingtips.utils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ItemViewModel extends ViewModel {
    private final MutableLiveData<String> sku = new MutableLiveData<>();

    public LiveData<String> getSku() {
        return sku;
    }

    /**
     * setValue must run on the main thread; every active observer of getSku then receives the new
     * value.
     */
    public void setSku(String item) {
        sku.setValue(item);
    }
}
