/*
 * Asks the user to confirm deleting one item of any type T. When the delete button is pressed, it
 * hands that same item back to a DeleteCallback. The back key and a touch outside both close it.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.dialog.BaseDialog;

/**
 * @desc 删除提示
 *
 */
public class DeleteDialog<T> extends BaseDialog {

    private T item;
    private DeleteCallback callback;

    public DeleteDialog(Context context, T item) {
        super(context);
        this.item = item;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public interface DeleteCallback<T> {
        void onConfirm(T item);
    }

    public void setCallback(DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before checking the id, so both the cancel and delete buttons close the
        // dialog. Only tv_delete reaches the callback, and only when one has been set.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_delete:
                if (callback != null) callback.onConfirm(item);
                break;
            default:
                break;
        }
    }

    @Override
    protected View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_delete, null);
    }

    @Override
    protected void onInitView(View contentView) {
        setClickable(contentView, R.id.tv_cancel, R.id.tv_delete);
    }
}
