/*
 * Binder that carries a reference to the logicService it was created for.
 */
package com.mitetro.mplus.service;

import android.os.Binder;

public class ServiceBinder extends Binder {
    final logicService service;

    public ServiceBinder(logicService context) {
        service = context;
    }
}
