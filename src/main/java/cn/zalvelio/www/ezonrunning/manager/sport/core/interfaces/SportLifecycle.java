/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces;

public interface SportLifecycle {
}
