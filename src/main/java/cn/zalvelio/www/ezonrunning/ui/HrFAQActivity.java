/*
 * Lets the user ask a question about one comment. launch passes in a CommentEntity, initView shows
 * its text, and the submit button sends the trimmed question along with the comment's movement id.
 * On result code 0 the response is stored in CommentManager and the activity closes; on any other
 * code it stays open after a failure toast. The keyboard is opened shortly after each resume and
 * hidden on back and on destroy.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.database.entity.CommentEntity;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.http.CommentManager;
import cn.zalvelio.www.http.EzonHttpApi;

import com.zalvelio.protocbuf.entity.Comment;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.widget.ToastHelper;

public class HrFAQActivity extends BaseActivity {

  /**
   * Starts the activity for a result with request code 3200. The entity travels as a Serializable
   * extra under the key comment, which initView reads back.
   */
  public static void launch(Activity activity, CommentEntity mCommentEntity) {
    Intent intent = new Intent(activity, HrFAQActivity.class);
    intent.putExtra("comment", mCommentEntity);
    activity.startActivityForResult(intent, 3200);
  }

  @Override
  protected int activityResId() {
    return R.layout.fragment_hr_faq;
  }

  @BindView(com.crrepa.ble.R.id.scrollView)
  ScrollView scrollView;
  @BindView(R.id.tv_chat_comment)
  TextView tvChatComment;
  @BindView(R.id.ll_comment)
  LinearLayout llComment;
  @BindView(R.id.et_question)
  EditText etQuestion;
  @BindView(R.id.tv_submit)
  TextView tvSubmit;

  private CommentEntity comment;

  @Override
  protected void initView(Bundle savedInstanceState) {
    comment = (CommentEntity) getIntent().getSerializableExtra("comment");
    // String concatenation turns a null comment into the text null.
    tvChatComment.setText("" + comment.getComment());
  }

  @OnClick(R.id.tv_submit)
  public void onClick(View view) {
    String question = etQuestion.getText().toString().trim();
    // Input made only of whitespace trims to empty, so it gets the empty-input toast and no
    // request is sent.
    if (!TextUtils.isEmpty(question)) {
      submitQuestion(comment.getMovementId().longValue(), question);
    } else {
      ToastHelper.makeText(this, getString(R.string.text_input_empty), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onDestroy() {
    InputMethodUtils.hideEditTextInput(this, etQuestion);
    super.onDestroy();
  }

  @Override
  public void onLeftClick() {
    InputMethodUtils.hideEditTextInput(this, etQuestion);
    finish();
  }

  @Override
  public void onResume() {
    super.onResume();
    // After 500 ms, focuses the question field, triggers its click and opens the keyboard. Because
    // it runs from onResume, this happens again on every resume.
    postRunnableDelayed(() -> {
      etQuestion.requestFocus();
      etQuestion.callOnClick();
      InputMethodUtils.showEditTextInput(this, etQuestion);
    }, 500);
  }

  @Override
  public void onRightClick() {
  }

  @Override
  protected void setupPage(Bundle savedInstanceState) {
    getTitleTopBar().setBackgroundResource(R.color.bg_white);
    getTitleTopBar().setLeftImage(0);
    getTitleTopBar().setTitle(getString(R.string.msg_hr_title));
    getTitleTopBar().setLeftText(getString(R.string.back));
    getTitleTopBar().getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
    getTitleTopBar().getTitleTextView().setTextColor(getResources().getColor(R.color.title_color));
    getTitleTopBar().getLeftTextView().setTextColor(getResources().getColor(R.color.title_color));
    getTitleTopBar().getRightTextView().setTextColor(getResources().getColorStateList(getColorResIdFromAttr(R.attr.title_color_selector)));
    // Registers this activity for top-bar clicks, so the back text leads to onLeftClick.
    getTitleTopBar().setOnTopBarClickCallback(this);
  }

  @Override
  protected int topBarId() {
    return cn.zalvelio.www.http.R.id.title_bar;
  }

  private void submitQuestion(long movementId, String question) {
    showLoading();
    Comment.UserQuestionRequest userQuestionRequest = Comment.UserQuestionRequest.newBuilder()
        .setMovementId(movementId)
        .setContent(question)
        .build();
    // The loading indicator is hidden before either branch runs. Only code 0 counts as success,
    // and only success closes the screen.
    EzonHttpApi.postUserQuestion(this, userQuestionRequest, (code, message, response) -> {
      hideLoading();
      if (code == 0) {
        ToastHelper.makeText(HrFAQActivity.this, getString(R.string.text_faq_submit), Toast.LENGTH_SHORT).show();

        EZLog.d("userQuestion..................... >>> " + response);

        // Saves the server response before the keyboard is hidden and the activity finishes.
        CommentManager.getInstance().saveResponse(response);
        InputMethodUtils.hideEditTextInput(HrFAQActivity.this, etQuestion);
        finish();
      } else {
        ToastHelper.makeText(HrFAQActivity.this, getString(R.string.text_faq_submit_fail), Toast.LENGTH_SHORT).show();
      }
    });
  }

  @Override
  public void onTitileClick() {
  }
}
