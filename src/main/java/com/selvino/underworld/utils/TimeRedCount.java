/*
 * Runs the same verification-code countdown as TimeCount, except that the finished text is red.
 * Each tick greys out and disables the TextView and shows the whole seconds left. On finish the
 * TextView is enabled again with the retry text, and the countdown starts when the caller calls
 * start.
 */
package com.selvino.underworld.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.selvino.underworld.R;

/**
 * 发送验证码计时
 */
public class TimeRedCount extends CountDownTimer{

    private Context mContext;
    private TextView textView;

    public TimeRedCount(long millisInFuture, long countDownInterval, TextView textView,Context mContext) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.mContext = mContext;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setTextColor(mContext.getResources().getColor(R.color.colorGray));
        textView.setEnabled(false);
        // Integer division rounds down, so 999 ms remaining shows 0S and 1,500 ms shows 1S.
        textView.setText(millisUntilFinished / 1000 + "S后获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setEnabled(true);
        textView.setTextColor(mContext.getResources().getColor(R.color.red));
    }

}
