/*
 * Click handler for one popup option; it walks from the holder to the fragment's presenter, asks
 * it to filter by device type 2, then dismisses the popup, and the sibling listeners differ only
 * in that value.
 */
package cn.zalvelio.www.ezonrunning.archit.ui;

import android.view.View;

import cn.zalvelio.www.ezonrunning.view.EasyPopup;

final class PopupTwoClickListener implements View.OnClickListener {

    final BubblePopupViewListener holder;

    final EasyPopup popup;


    PopupTwoClickListener(BubblePopupViewListener holder, EasyPopup popup) {
        this.holder = holder;
        this.popup = popup;
    }

    @Override
    public final void onClick(android.view.View view) {
        holder.getClickListener().getOwner().getFragment().getPresenter().filterDeviceType(2);
        popup.dismiss();
    }
}
