package com.cyrorio.lib.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyrorio.lib.base.R;
import com.cyrorio.lib.base.skin.SkinManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs: the subclass inflates its view (onInflateView), which ButterKnife
 * binds (userButterKnife), then finds its views (onInitView) and fills them (onFillView).
 * recycleDialog is the hook a subclass releases its resources in.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    protected Context context;
    protected View contentView;
    private Unbinder unbinder;

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    /** Whether the day skin is on, for dialogs that pick a day or night style. */
    protected static boolean isDayTheme() {
        return SkinManager.getInstance().isWhiteTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = onInflateView(LayoutInflater.from(getContext()));
        setContentView(contentView);
        userButterKnife();
        onInitView(contentView);
        onFillView();
    }

    protected abstract View onInflateView(LayoutInflater inflater);

    protected abstract void onInitView(View view);

    protected void onFillView() {
    }

    /** Binds the dialog's ButterKnife fields to its view. */
    protected void userButterKnife() {
        unbinder = ButterKnife.bind(this, contentView);
    }

    /** Makes each view with the given ids, found under parent, call this dialog's onClick. */
    protected void setClickable(View parent, int... ids) {
        for (int id : ids) {
            View v = parent.findViewById(id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    protected void recycleDialog() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void dismiss() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }

    /** Makes the dialog as wide as the screen. */
    protected void setFullContent() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Makes the dialog as wide as the screen less the given dimension on each side. */
    protected void setHPadingContent(int dimenResId) {
        Window window = getWindow();
        if (window != null) {
            int padding = getContext().getResources().getDimensionPixelSize(dimenResId);
            int width = getContext().getResources().getDisplayMetrics().widthPixels - 2 * padding;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
