/*
 * Runtime-visible field marker that TableHelper reads by reflection to choose columns; of its two
 * elements, TableHelper reads only id().
 */
package cn.zalvelio.www.ezonrunning.migrate.db.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DatabaseField {
    /** 是否可以为空 */
    boolean canBeNull() default true;
    /** 是否是主键 */
    boolean id() default false;

}
