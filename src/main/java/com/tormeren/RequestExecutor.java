/*
 * The contract for sending a SecureRequest and getting back an HttpResponse. NetworkTransport
 * implements it.
 */
package com.tormeren;

public interface RequestExecutor
{
	HttpResponse execute(SecureRequest request);
}
