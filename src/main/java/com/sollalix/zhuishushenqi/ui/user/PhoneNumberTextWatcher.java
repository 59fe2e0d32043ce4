/*
 * Enables the SMS send button only while the typed text, with spaces removed, is one of the
 * activity's phonePrefixes followed by exactly 11 more characters; the activity is told of every
 * edit first.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneNumberTextWatcher
  implements TextWatcher
{
  private SmsSendActivity activity;
  
  PhoneNumberTextWatcher(SmsSendActivity smsSendActivity)
  {
    activity = smsSendActivity;
  }
  
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  public final void onTextChanged(CharSequence text, int start, int before, int count) {}
  
  public final void afterTextChanged(Editable editable)
  {
    // Runs before validation, so the activity hears of the edit even when the text is then
    // rejected.
    activity.onPhoneNumberChanged();
    if ((editable == null) || (editable.toString() == null))
    {
      activity.setSendEnabled(false);
      return;
    }
    // Example: if a prefix were "+86", the text "+86 138 0000 0000" would become "+8613800000000",
    // whose length 14 equals 3 + 11, so sending would be enabled.
    String phone = editable.toString().replace(" ", "");
    String[] prefixes = activity.phonePrefixes;
    int count = prefixes.length;
    // Valid when the number starts with a known prefix followed by 11 digits
    for (int index = 0; index < count; index++)
    {
      String prefix = prefixes[index];
      if ((phone.startsWith(prefix)) && (phone.length() == prefix.length() + 11))
      {
        activity.setSendEnabled(true);
        return;
      }
    }
    // An empty prefix array always ends here, leaving sending disabled.
    activity.setSendEnabled(false);
  }
}
