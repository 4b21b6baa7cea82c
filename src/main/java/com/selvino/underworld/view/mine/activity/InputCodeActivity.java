/*
 * Verifies a phone number with an SMS code, for either registration or login as chosen by the
 * "type" intent extra. Opening the screen requests a code for the "phone" extra. The submit button
 * stays grey and unclickable until the code field reports completion, which also stores the
 * entered code. Submitting posts the phone and the code, and on registration also the "id" extra
 * as inviter; on success it saves the returned token, sets the push alias to the returned uuid,
 * broadcasts a LoginEvent and closes.
 */
package com.selvino.underworld.view.mine.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.JsonObject;
import com.selvino.underworld.Event.LoginEvent;
import com.selvino.underworld.R;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.SeparatedEditText;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.main.activity.BaseActivity;

import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

//输入验证码
public class InputCodeActivity extends BaseActivity {
    @BindView(R.id.et_code)
    SeparatedEditText etCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Holds the last completed code; it starts empty, which the submit handler treats as no code
     * entered.
     */
    private String smscode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_code);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        btnSubmit.setClickable(false);

        String type = getIntent().getStringExtra("type");
        // The "type" extra must be present, since switching on a null String throws
        // NullPointerException; any value other than register or login sends no SMS request.
        switch (type) {
            case "register":
                getSmsCode("http://api.example/app/sms/sendwithoutreg");
                break;
            case "login":
                getSmsCode("http://api.example/app/sms/sendwithreg");
                break;
        }

        // textChanged greys the button out on every edit, and textCompleted makes it clickable
        // again once the field reports a complete code.
        etCode.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textChanged(CharSequence content) {
                btnSubmit.setClickable(false);
                btnSubmit.setBackgroundResource(R.drawable.shape_button_gray);
            }

            @Override
            public void textCompleted(CharSequence content) {
                smscode = content.toString();
                btnSubmit.setClickable(true);
                btnSubmit.setBackgroundResource(R.drawable.shape_button_red);
            }
        });
    }

    private void getSmsCode(String url) {
        HashMap<String, String> params = new HashMap<>();
        // The phone number is appended to the URL as a path segment; the response and any error
        // are ignored, so nothing on screen changes either way.
        OkGoUtils.get(this, url + "/" + getIntent().getStringExtra("phone"), params)
                .setCallBack(new OkGoUtils.CallbackListener() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // An empty code shows a toast asking the user to enter the code, and no request is
                // sent.
                if (smscode == null || smscode.equals("")) {
                    ToastUtil.showShort(this, "请输入验证码");
                } else {
                    String type = getIntent().getStringExtra("type");
                    switch (type) {
                        case "register":
                            register();
                            break;
                        case "login":
                            login();
                            break;
                    }
                }
                break;
        }
    }

    private void login() {
        // Login sends only mobile and smscode, while register also sends inviteUserId.
        JsonObject params = new JsonObject();
        params.addProperty("mobile", getIntent().getStringExtra("phone"));
        params.addProperty("smscode", smscode);
        OkGoUtils.dialogPost(this, "http://api.example/app/loginwithsmscode", params)
                .setCallBack(new OkGoUtils.CallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The response must carry token and uuid; if either is missing or the
                            // text is not JSON, the exception is caught and printed before
                            // LoginEvent is posted, so the screen stays open.
                            JSONObject object = new JSONObject(result);
                            Storge.getInstanced(InputCodeActivity.this).saveToken(object.getString("token"));
                            // The alias callback only logs the returned alias; it does not check
                            // the response code.
                            JPushInterface.setAlias(InputCodeActivity.this, object.getString("uuid"), new TagAliasCallback() {
                                @Override
                                public void gotResult(int responseCode, String alias, Set<String> tags) {
                                    Log.d("TAG", "set Alias result is" + alias);
                                }
                            });
                            // LoginEvent is posted after the token is saved, so subscribers on
                            // EventBus are told only once it is stored; register keeps the same
                            // order of token, alias, event and finish.
                            EventBus.getDefault().post(new LoginEvent());
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }

    private void register() {
        JsonObject params = new JsonObject();
        // The inviter comes from the "id" extra; the rest of the request and the success handling
        // match login.
        params.addProperty("inviteUserId", getIntent().getStringExtra("id"));
        params.addProperty("mobile", getIntent().getStringExtra("phone"));
        params.addProperty("smscode", smscode);
        OkGoUtils.dialogPost(this, "http://api.example/app/register", params)
                .setCallBack(new OkGoUtils.CallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            Storge.getInstanced(InputCodeActivity.this).saveToken(object.getString("token"));
                            JPushInterface.setAlias(InputCodeActivity.this, object.getString("uuid"), new TagAliasCallback() {
                                @Override
                                public void gotResult(int responseCode, String alias, Set<String> tags) {
                                    Log.d("TAG", "set Alias result is" + alias);
                                }
                            });
                            EventBus.getDefault().post(new LoginEvent());
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }
}
