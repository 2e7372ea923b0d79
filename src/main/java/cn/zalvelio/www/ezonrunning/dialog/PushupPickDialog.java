/*
 * Shows a three-choice picker for album, camera and default, and reports the choice to an
 * OnPickListener as an integer code. Each click on a registered view is stored, turned into a code
 * by notifyPick and then closes the dialog.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.dialog.BaseDialog;

public class PushupPickDialog extends BaseDialog {

    private OnPickListener listener;
    private View parentContent;

    public PushupPickDialog(Context context) {
        super(context, isDayTheme() ? R.style.day_pushup_dialog_style : R.style.night_pushup_dialog_style);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.item_act_bg_camera_pick,null);
    }

    @Override
    protected void onInitView(View view) {
        parentContent    = view.findViewById(R.id.parent_content);
        setClickable(view,R.id.parent_album);
        setClickable(view,R.id.parent_camera);
        setClickable(view,R.id.tv_default);
        setClickable(view,R.id.dialog_parent);
    }

    @Override
    public void show() {
        super.show();
        setFullContent();
    }

    /**
     * Last clicked view, read by notifyPick right after onClick stores it.
     */
    private View clickedView ;
    @Override
    public void onClick(View v) {
        clickedView = v;
        notifyPick();
        // Closes after every click; the backdrop id matches no branch in notifyPick, so it closes
        // without a callback.
        dismiss();
    }

    // album = 1, camera = 2, default = 0
    private void notifyPick(){
        if(clickedView == null) return;
        if(clickedView.getId() == R.id.parent_album){
            // With no listener set, the choice is dropped silently.
            if(listener == null) return;
            listener.onPickClick(1);
        }else if(clickedView.getId() == R.id.parent_camera){
            if(listener == null) return;
            listener.onPickClick(2);
        }else if(clickedView.getId() == R.id.tv_default){
            if(listener == null) return;
            listener.onPickClick(0);
        }
    }



    public void setOnPickListener(OnPickListener l){
        this.listener = l;
    }

    public interface OnPickListener{
        public void onPickClick(int type);
    }
}
