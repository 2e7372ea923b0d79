/*
 * Declares an empty final class with no fields or methods.
 */
package cn.zalvelio.www.database.dao;

public final class DaoHolder {
}
