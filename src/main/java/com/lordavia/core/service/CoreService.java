package com.lordavia.core.service;

/**
 * The app's core service, kept by MyApp.
 */
public interface CoreService {
}
