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

    /**
     * Both calls come on the main thread and set their list at once, so a message received right
     * after a consume goes into the empty list and the consumed ones don't return.
     */
    public void receiveAckMessage(ServiceMessage serviceMessage) {
        // The message goes into a copy, so a list already delivered to observers is not changed.
        List<ServiceMessage> data = new ArrayList<>(serviceMessageData.getValue());
        data.add(serviceMessage);
        serviceMessageData.setValue(data);
    }

    public void consumeAckMessage() {
        // A new list replaces the old one, so lists already delivered to observers keep their
        // contents.
        serviceMessageData.setValue(new ArrayList<>());
    }
}
