/*
 * Holds the chosen presentation design id in LiveData so observers are told when
 * updatePresentationDesign sets a new value; setValue must be called on the main thread.
 */
package com.ixnoren.mylucky6.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AppConfigViewModel extends ViewModel {

    private MutableLiveData<Integer> mPresentationDesign  = new MutableLiveData<>();

    public LiveData<Integer> getPresentationDesign() {
        return mPresentationDesign;
    }

    public void updatePresentationDesign (Integer presentationId) {
        Log.wtf("testdesign", "From ViewModel, update presentation design value to: " + presentationId);
        mPresentationDesign.setValue(presentationId);
    }
}
