package com.jalvevio.ch.viewmodel.service;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvevio.ch.database.ServiceMessage;

import java.util.ArrayList;
import java.util.List;

public class ServiceViewModel extends ViewModel {

    private MutableLiveData<Integer> unreadCountData = new MutableLiveData<>();
    /**
     * Starts with an empty list, so receiveAckMessage never reads null.
     */
    private MutableLiveData<List<ServiceMessage>> serviceMessageData = new MutableLiveData<>(new ArrayList<>());

    public LiveData<Integer> getUnreadCountData() {
        return unreadCountData;
    }

    public void setUnreadCount(int unreadCount) {
        unreadCountData.postValue(unreadCount);
    }

    public LiveData<List<ServiceMessage>> getServiceMessage() {
        return serviceMessageData;
    }

    public void receiveAckMessage(ServiceMessage serviceMessage) {
        // getValue returns the last value applied on the main thread, not one still pending from
        // postValue.
        List<ServiceMessage> data = serviceMessageData.getValue();
        data.add(serviceMessage);
        serviceMessageData.postValue(data);
    }

    public void consumeAckMessage() {
        // A new list replaces the old one, so lists already delivered to observers keep their
        // contents.
        serviceMessageData.postValue(new ArrayList<>());
    }
}
