/*
 * Android ViewModel that also keeps a Context passed to setContext; it stays null until that call.
 */
package com.renvodex.mi.base;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import androidx.annotation.NonNull;

public class ContextViewModel extends AndroidViewModel {

    protected Context context;

    public ContextViewModel(@NonNull Application application) {
        super(application);
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
