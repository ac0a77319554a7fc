/*
 * Holds the result of a mobile-number login for observers. login passes the request and the
 * caller's handler to RequestCenter, and on success the returned user is posted to the LiveData
 * that getLoginUserData exposes.
 */
package com.jalvevio.ch.viewmodel.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvevio.ch.model.login.LoginUserDomain;
import com.jalvevio.ch.network.AsyncFetchHandler;
import com.jalvevio.ch.network.RequestCenter;
import com.jalvevio.ch.network.ResponseHandler;

public class LoginViewModel extends ViewModel {

    /**
     * Starts empty, so observers receive nothing until a login succeeds.
     */
    private MutableLiveData<LoginUserDomain> loginUserData = new MutableLiveData<>();

    public LiveData<LoginUserDomain> getLoginUserData() {
        return loginUserData;
    }

    public void login(String mobile, AsyncFetchHandler handler) {
        // Only the success callback is overridden here, so other outcomes are not handled in this
        // class.
        RequestCenter.mobileLogin(mobile, new ResponseHandler<LoginUserDomain>(handler) {
            @Override
            public void handSuccess(LoginUserDomain result) {
                // postValue works from any thread, and observers get the value later on the main
                // thread.
                loginUserData.postValue(result);
            }
        });
    }
}
