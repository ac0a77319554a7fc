/*
 * Keeps recharge screen state: the card index from the server, the selected package tab, and the
 * current main card, which persists in shared preferences. refreshIndex fetches the index for a
 * card and only on success publishes both and stores the card. changePackageTab just broadcasts
 * the chosen tab.
 */
package com.jalvevio.ch.viewmodel.recharge;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.SPUtils;
import com.jalvevio.ch.model.recharge.CardIndexDomain;
import com.jalvevio.ch.network.AsyncFetchHandler;
import com.jalvevio.ch.network.RequestCenter;
import com.jalvevio.ch.network.ResponseHandler;
import com.jalvevio.ch.view.recharge.FlowPackageFragment;

public class RechargeViewModel extends ViewModel {

    private MutableLiveData<CardIndexDomain> cardIndexData = new MutableLiveData<>();
    private MutableLiveData<FlowPackageFragment.PackageTabType> packageTabTypeData = new MutableLiveData<>();
    /**
     * Seeded from the last stored card when the view model is created, and empty when none has
     * been saved.
     */
    private MutableLiveData<String> mainCardData = new MutableLiveData<>(SPUtils.getInstance()
            .getString("SWITCH_TAB_MAIN_CARD", ""));

    public LiveData<CardIndexDomain> getCardIndexData() {
        return cardIndexData;
    }

    public LiveData<FlowPackageFragment.PackageTabType> getPackageTabTypeData() {
        return packageTabTypeData;
    }

    public LiveData<String> getMainCardData() {
        return mainCardData;
    }

    public void changePackageTab(FlowPackageFragment.PackageTabType tabType) {
        // If several calls arrive before the main thread runs, observers see only the last tab.
        packageTabTypeData.postValue(tabType);
    }

    public void refreshIndex(String mainCard, AsyncFetchHandler handler) {
        RequestCenter.fetchCardIndex(mainCard, new ResponseHandler<CardIndexDomain>(handler) {
            @Override
            public void handSuccess(CardIndexDomain result) {
                // The card changes only after its index loads, so a failed fetch leaves the
                // previous card and index in place.
                mainCardData.postValue(mainCard);
                cardIndexData.postValue(result);
                // Storing the key here lets the mainCardData initializer start the next instance
                // with this card.
                SPUtils.getInstance().put("SWITCH_TAB_MAIN_CARD", mainCard);
            }
        });
    }
}
