/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package io.dcloud.webview;

public interface WebviewMarker {
}
