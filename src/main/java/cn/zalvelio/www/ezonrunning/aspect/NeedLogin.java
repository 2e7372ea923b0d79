package cn.zalvelio.www.ezonrunning.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that needs a bound account; LoginAspect reads it at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NeedLogin {
    /** Whether the calling page closes when the login page opens instead. */
    boolean finishActivity() default false;
}
