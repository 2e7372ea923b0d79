/*
 * Shows a full-screen explanation dialog chosen by a string resource id. show() stores the id in
 * the fragment arguments. onCreateView reads it back, maps it to a title string and builds the
 * body, formatting two ids with arguments and showing the id's own text for the rest. onStart then
 * makes the window translucent without dimming what lies behind.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;

public class IntroduceDialogFragment
  extends DialogFragment {
  /**
   * An id of 0 shows nothing. The id as text is the fragment tag, so each explanation has its own
   * tag.
   */
  public static void show(FragmentActivity activity, int contentId) {
    if (contentId == 0)
      return; 
    IntroduceDialogFragment introduceDialogFragment = new IntroduceDialogFragment();
    introduceDialogFragment.setContentId(contentId);
    introduceDialogFragment.show(activity.getSupportFragmentManager(), "" + contentId);
  }
  
  /**
   * Maps an explanation id to its title string. Two ids, rank_explain and stamina_rank_ask, share
   * one title, and any unlisted id gives an empty title.
   */
  private String getIntroduceText(int contentId) {
    switch (contentId) {
      case R.string.aerobic_ask:
        return getString(R.string.text_oxy);
      case R.string.alti_explain:
        return getString(R.string.text_altitude);
      case R.string.exercise_effect_explain:
        return getString(R.string.total_te_title);
      case R.string.ezon_growth_rule:
        return getString(R.string.text_grow_rule);
      case R.string.ezon_rank_des:
        return getString(R.string.text_race_rank);
      case R.string.hr_explain:
        return getString(R.string.text_hr);
      case R.string.lactate_explain:
        return getString(R.string.total_rusuan_title);
      case R.string.pace_explain:
        return getString(R.string.text_pace);
      case R.string.power_ask:
        return getString(R.string.text_vo2max);
      case R.string.power_explain:
        return getString(R.string.total_vo2max_title);
      case R.string.rader_explain:
        return getString(R.string.total_radar_title);
      case R.string.rank_explain:
      case R.string.stamina_rank_ask:
        return getString(R.string.text_stamina_level);
      case R.string.rusuan_ask:
        return getString(R.string.text_rusuan);
      case R.string.stamina_ask:
        return getString(R.string.text_stamina);
      case R.string.step_explain:
        return getString(R.string.text_step_num);
      case R.string.will_explain:
        return getString(R.string.total_stamina);
      case R.string.yi_hr_explain:
        return getString(R.string.text_hr_ezon);
      default:
        return "";
    } 
  }
  
  /**
   * Stored in the arguments Bundle rather than a field, so the id survives fragment recreation.
   */
  public void setContentId(int contentId) {
    Bundle bundle = new Bundle();
    bundle.putInt("content", contentId);
    setArguments(bundle);
  }
  
  /**
   * Applies a no-title-bar theme before the view is created, since the style must be set in
   * onCreate.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(0, android.R.style.Theme_Black_NoTitleBar);
  }
  
  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Defaults to 0 when no id was set, which maps to an empty title.
    int i = getArguments().getInt("content", 0);
    String content;
    // This explanation takes three numbers: the training heart rate, that rate minus 10, and the
    // rate again. For example, a rate of 150 gives 150, 140 and 150.
    if (i == R.string.yi_hr_explain) {
      content = getContext().getResources().getString(R.string.yi_hr_explain, new Object[] { Integer.valueOf(FormatUtils.getTrainingHeartRate()), Integer.valueOf(FormatUtils.getTrainingHeartRate() - 10), Integer.valueOf(FormatUtils.getTrainingHeartRate()) });
    } else if (i == R.string.power_explain) {
      content = getString(R.string.power_explain, new Object[] { getString(R.string.app_name_ezon) });
    } else {
      content = "";
    } 
    // The layout must contain iv_close, tv_title and tv_content, which are looked up below.
    View view = inflater.inflate(R.layout.fragment_introduce, container);
    // The close icon dismisses the dialog.
    view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            IntroduceDialogFragment.this.dismiss();
          }
        });
    ((TextView)view.findViewById(cn.zalvelio.www.http.R.id.tv_title)).setText(getIntroduceText(i));
    // An empty body means no format arguments were needed, so the id itself is passed to setText
    // and the string resource is shown unchanged.
    if (TextUtils.isEmpty(content)) {
      ((TextView)view.findViewById(R.id.tv_content)).setText(i);
    } else {
      ((TextView)view.findViewById(R.id.tv_content)).setText(content);
    } 
    // The title view id comes from the http module's R class, while the body and close ids come
    // from this module's.
    return view;
  }
  
  @Override
  public void onStart() {
    super.onStart();
    // getDialog() is only valid here, after onStart has created the dialog.
    Window window = getDialog().getWindow();
    window.addFlags(Integer.MIN_VALUE);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // A dim amount of 0 keeps the screen behind undarkened, while alpha 0.8 makes the dialog
    // window itself slightly see-through.
    layoutParams.dimAmount = 0.0F;
    layoutParams.alpha = 0.8F;
    window.setAttributes(layoutParams);
  }
}
