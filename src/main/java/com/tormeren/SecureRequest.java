package com.tormeren;

import android.support.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * SecureRequest - request that may encrypt its data body.
 */
public interface SecureRequest {
    /**
     * URL to send to.
     * @return URL
     * @throws MalformedURLException incorrect URL.
     */
    @NonNull
    URL getUrl() throws MalformedURLException;

    /**
     * Request method to use.
     * @return POST or GET.
     */
    @NonNull
    String getMethod();

    /**
     * Get encrypted body.
     * @return request body.
     */
    @NonNull
    byte[] getBody();

    /**
     * Get headers to add to http connection.
     * @return headers to add to http connection.
     */
    @NonNull
    HashMap<String, String> getHeaders();

    /**
     * Encrypts data.
     * @param data to encrypt.
     * @return encrypted data.
     */
    @NonNull
    byte[] encrypt(@NonNull byte[] data);

    /**
     * Decrypts data.
     * @param input data to decrypt.
     * @return decrypted data.
     */
    @NonNull
    byte[] decrypt(byte[] input);
}
