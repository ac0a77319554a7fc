/*
 * Builds the two view models for a ViewModelProvider through their no-argument constructors.
 * Because each check accepts supertypes, a request for ViewModel itself matches the first check
 * and yields a LoginViewModel.
 */
package com.jalvevio.ch.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalvevio.ch.viewmodel.login.LoginViewModel;
import com.jalvevio.ch.viewmodel.recharge.RechargeViewModel;

public class AppViewModelFactory implements ViewModelProvider.Factory {

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel();
        }
        if (modelClass.isAssignableFrom(RechargeViewModel.class)) {
            return (T) new RechargeViewModel();
        }
        // Reached for any class that is neither view model nor a supertype of one, so the provider
        // fails instead of creating anything.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
