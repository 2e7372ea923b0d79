package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import java.io.UnsupportedEncodingException;

/**
 * Enables the top bar's right button only while the input lies within minValue and maxValue, both
 * inclusive.
 */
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
    float f = 0.0F;
    if ("text".equals(this.fragment.inputType))
    {
      // The default-charset byte count is kept if GBK is unavailable.
      int i = editable.toString().getBytes().length;
      try
      {
        // text length is measured in GBK bytes
        int j = editable.toString().getBytes("GBK").length;
        i = j;
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
      if ((i < this.fragment.minValue) || (i > this.fragment.maxValue)) {
        invalid = true;
      } else {
        invalid = false;
      }
    }
    else
    {
      try
      {
        // Unparseable input leaves f at 0, so it passes only when 0 is in range. For example,
        // empty text with minValue 0 is accepted.
        f = Float.parseFloat(editable.toString());
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      if ((f < this.fragment.minValue) || (f > this.fragment.maxValue)) {
        invalid = true;
      } else {
        invalid = false;
      }
    }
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
