package com.lordavia.common.service;

import android.app.Application;

import com.lordavia.core.service.CoreService;

/**
 * The app's CoreService, made by MyApp for its Application.
 */
public class AppCoreService implements CoreService {
    private final Application application;

    public AppCoreService(Application application) {
        this.application = application;
    }
}
