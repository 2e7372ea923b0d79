/*
 * Wraps every method annotated NeedLogin. If the cached user account is bound, it runs the method
 * and returns its result. Otherwise it opens LoginActivity and returns null without running the
 * method. The login screen starts from the target itself when that is an Activity, from its host
 * activity when it is a Fragment, and from the application otherwise. The annotation's
 * finishActivity flag decides whether that activity is finished after the login screen is
 * launched.
 */
package cn.zalvelio.www.ezonrunning.aspect;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.app.EzonRunningApplication;
import cn.zalvelio.www.ezonrunning.ui.LoginActivity;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.utils.EZLog;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 通过 {@code @Aspect} 标注为切面类，拦截使用了 {@link NeedLogin} 注解的方法
 */
@Aspect
public class LoginAspect {

    /**
     * 切入点
     * 所有使用了 NeedLogin 注解的方法
     **/
    private static final String POINTCUT_METHOD =
            "execution(@cn.zalvelio.www.ezonrunning.aspect.NeedLogin * *(..))";

    /**
     * 注解切入点
     **/
    @Pointcut(POINTCUT_METHOD)
    public void methodAnnotatedWithNeedLogin() {
    }


    /**
     * 切入后执行的方法
     * <p>
     * 已登录时执行原方法，否则跳转到登录页
     */
    @Around("methodAnnotatedWithNeedLogin()")
    public Object weaveJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        // 方法签名
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getSimpleName();
        String methodName = methodSignature.getName();

        Method method = methodSignature.getMethod();
        EZLog.d("LoginAspect", "className:" + className + "\n" + "methodName:" + methodName + "\n" +
               "method :" + method);
        // Stays false when the method or its annotation cannot be read, so the caller is not
        // finished.
        boolean needFinish = false;
        if (null != method) {
            NeedLogin needLogin = method.getAnnotation(NeedLogin.class);
            EZLog.d("LoginAspect", "needLogin :" + needLogin);
            if (null != needLogin) {
                needFinish = needLogin.finishActivity();
            }
        }
        Object result = null;
        // The original method runs only on this branch. On the other branch null is returned, so
        // an annotated method that returns a value gives its caller null when no account is bound.
        if (UserCacheManager.getInstance().isAccountBound()) {
            result = joinPoint.proceed();
        } else {
            Activity activity = null;
            if (joinPoint.getTarget() instanceof Activity) {
                activity = (Activity) joinPoint.getTarget();
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                if (needFinish) {
                    activity.finish();
                }
            } else if (joinPoint.getTarget() instanceof Fragment) {
                activity = ((Fragment) joinPoint.getTarget())
                        .getActivity();
                // A fragment not attached to an activity has no context to start from, so nothing
                // is launched and null is returned.
                if (null == activity) {
                    return result;
                }
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                // Only the fragment path sets a custom transition.
                activity.overridePendingTransition(R.anim.page_push_up,
                        R.anim.page_zoom_exit);
                if (needFinish) {
                    activity.finish();
                }
            } else {
                // The target is neither an Activity nor a Fragment, for example a static method
                // with no target. The application context starts the login screen, and the finish
                // flag is not used.
                Intent intent = new Intent(EzonRunningApplication.getApplication(),
                        LoginActivity.class);
                EzonRunningApplication.getApplication().startActivity(intent);
            }
        }

        return result;
    }

    /**
     * Appends a name and duration to the given builder in the form "Gintonic --> name --> [diff
     * ms]", for example "Gintonic --> onClick --> [12ms]", and returns the builder's whole
     * contents.
     */
    private static String buildLogMessage(StringBuilder sb, String methodName, long diff) {
        sb.append("Gintonic --> ");
        sb.append(methodName);
        sb.append(" --> ");
        sb.append("[");
        sb.append(diff);
        sb.append("ms");
        sb.append("]");
        return sb.toString();
    }
}
