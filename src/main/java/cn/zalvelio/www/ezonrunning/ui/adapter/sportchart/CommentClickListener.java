/*
 * Click listener that keeps a holder and a CommentEntity from construction; each tap on the
 * attached view passes that same comment to holder.openFaq.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;

import cn.zalvelio.www.database.entity.CommentEntity;

class CommentClickListener implements View.OnClickListener {
    final HrFaqViewHolder holder;
    final CommentEntity comment;
    CommentClickListener(final HrFaqViewHolder holder, final CommentEntity comment) {
        this.holder = holder;
        this.comment = comment;
    }
    @Override
    public void onClick(View v) {
        holder.openFaq(comment);
    }
}
