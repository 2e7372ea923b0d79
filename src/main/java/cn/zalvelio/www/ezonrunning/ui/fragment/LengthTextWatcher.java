/*
 * Validates an input field on every change and turns the top bar's right action on or off to
 * match. Text input is checked by encoded byte length and numeric input by its parsed value, both
 * against the fragment's minValue..maxValue range.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import java.io.UnsupportedEncodingException;

class LengthTextWatcher
  implements TextWatcher
{
  final InputFragment fragment;

  LengthTextWatcher(InputFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void afterTextChanged(Editable editable)
  {
    boolean invalid;
    // Starts at 0 so a failed parse below falls back to 0.
    float value = 0.0F;
    if ("text".equals(this.fragment.inputType))
    {
      // The platform-default byte length is kept only if the GBK encoding is unsupported. In GBK
      // each Chinese character counts as 2 bytes, so "你好" is 4 and fails a maxValue of 3.
      int byteCount = editable.toString().getBytes().length;
      try
      {
        // text length is measured in GBK bytes
        byteCount = editable.toString().getBytes("GBK").length;
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
      // Both bounds are inclusive, so a length equal to minValue or maxValue is valid.
      if ((byteCount < this.fragment.minValue) || (byteCount > this.fragment.maxValue)) {
        invalid = true;
      } else {
        invalid = false;
      }
    }
    else
    {
      try
      {
        // Unparseable input leaves value at 0, so it passes only when 0 is in range. For example,
        // empty text with minValue 0 is accepted.
        value = Float.parseFloat(editable.toString());
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // Numeric bounds are inclusive as well; for a range of 0 to 200, "200" passes and "200.5"
      // fails.
      if ((value < this.fragment.minValue) || (value > this.fragment.maxValue)) {
        invalid = true;
      } else {
        invalid = false;
      }
    }
    // Enabled and clickable always change together, so the action can neither look active while
    // ignoring taps nor the reverse.
    if (invalid)
    {
      this.fragment.getTitleTopBar().getRightTextView().setEnabled(false);
      this.fragment.getTitleTopBar().getRightTextView().setClickable(false);
    }
    else
    {
      this.fragment.getTitleTopBar().getRightTextView().setEnabled(true);
      this.fragment.getTitleTopBar().getRightTextView().setClickable(true);
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
