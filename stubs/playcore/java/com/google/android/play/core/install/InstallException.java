package com.google.android.play.core.install;

/**
 * Replacement for Play Core's install error (Play Core is not served by the registries here): a failed update request
 * with its error code (-9: the store's update service is not available).
 */
public class InstallException extends Exception {
    private final int errorCode;

    public InstallException(int errorCode) {
        super("Install Error(" + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
