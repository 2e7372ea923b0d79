/*
 * Shows the cached comment, question and answer for the current movement in one chart row.
 * bindContent loads the user's avatar from the user cache and sets this holder as CommentManager's
 * save listener. It then looks up the stored comment by the movement's server id and fills the
 * views through showEntry. When a save is later reported, onCommentSaved rewrites the question
 * text and removes its click handler.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.CommentEntity;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.ui.HrFAQActivity;
import cn.zalvelio.www.http.CommentManager;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.utils.EZLog;

public class HrFaqViewHolder extends BaseChartViewHolder implements CommentManager.CommentSaveListener {

	@BindView(R.id.tv_chat_question)
	TextView tv_chat_question;
	@BindView(R.id.imageView)
	ImageView imageView;
	@BindView(R.id.tv_chat_answer)
	TextView tv_chat_answer;
	@BindView(R.id.tv_chat_comment)
	TextView tv_chat_comment;
	@BindView(R.id.ll_comment)
	LinearLayout llComment;
	@BindView(R.id.ll_question)
	LinearLayout llQuestion;
	@BindView(R.id.ll_answer)
	LinearLayout llAnswer;

	public HrFaqViewHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected View getClickTargetView() {
		return null;
	}

	/**
	 * The entry type decides which parts appear. For example, type 2 sets the question and the
	 * comment text and shows llComment, but leaves llAnswer as it was. Types other than 1, 2 and 3
	 * change nothing. Views are only ever made visible here, never hidden.
	 */
	private void showEntry(CommentEntity data){
		// Higher types fall through to also show the lower-level parts
		switch (data.getType()) {
			case 3:
				tv_chat_answer.setText(""+data.getAnswer());
				llAnswer.setVisibility(View.VISIBLE);
			case 2:
				tv_chat_question.setText(data.getQuestion());
			case 1:
				tv_chat_comment.setText(""+data.getComment());
				llComment.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		// Only type 1 gets a click handler on the question. Types 2 and 3 keep the question text
		// set by the switch and get no listener.
		if (data.getType() == 1) {
			tv_chat_question.setText(data.getQuestion());
			tv_chat_question.setOnClickListener(new CommentClickListener(this, data));
		}
	}

	/**
	 * 打开问答详细页面
	 */
	final void openFaq(CommentEntity data) {
		// The cast requires the holder's context to be an Activity; any other context throws
		// ClassCastException.
		HrFAQActivity.launch((Activity) getContext(), data);
	}



	/**
	 * The avatar loads only when the cache holds user info, an icon and a non-empty small path.
	 * Otherwise imageView keeps whatever it showed before.
	 */
	private void loadUserIcon(){
		User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
		if (userInfo != null) {
			User.UserIcon icon = userInfo.getIcon();
			if (icon != null) {
				if (!TextUtils.isEmpty(icon.getSmallPath())) {
					EzonHttpApi.loadAvatarImage(icon.getSmallPath(), imageView);
				}
			}
		}
	}

	@Override
	public void bindContent(int position) {
		loadUserIcon();
		// The listener is set before the lookup, so a save reported after binding reaches this
		// holder.
		CommentManager.getInstance().setSaveListener(this);

		//去缓存查
		CommentEntity data = DaoManager.getCommentDao().getComment("" + movementEntity.getServerIdd());
        if(data==null){
            return;
        }
        showEntry(data);


	}

	@Override
	public void onCommentSaved(CommentEntity data) {
		EZLog.d("onUpdateComment .............."+ data);
		// After a save the question is no longer clickable, whatever listener showEntry attached.
		// data is used without a null check.
		tv_chat_question.setText(data.getQuestion());
		tv_chat_question.setOnClickListener(null);

	}
}
