/*
 * Marker type with no methods; DelegateFactory casts the configured class to it.
 */
package com.app.pokktsdk.delegate;

public interface OfferwallDelegate {

}
