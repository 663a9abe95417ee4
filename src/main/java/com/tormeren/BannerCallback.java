package com.tormeren;

/**
 * Callbacks a banner host receives when it closes or reports an action.
 */
public interface BannerCallback {
    void onClose();
    void onAction(AdAction action);
}
