/*
 * Empty class with no fields or methods, holding no state.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository;

public final class RepositoryStub {
}
