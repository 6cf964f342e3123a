// Stand-in for the one-key login SDK's auth page: the theme's logo, a login button, the privacy
// check box and links, and the app's custom views, built in code.
package com.shlogin.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shlogin.sdk.tool.LoginUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class AuthPageActivity extends Activity {
    public ImageView logo;
    public Button loginButton;
    public ImageView privacyCheck;
    public TextView privacyOne;
    public TextView privacyTwo;
    public ProgressBar loading;
    public boolean privacyChecked;
    /** The token of the last login on this page. */
    public String token;
    private LoginUIConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        manager.page = this;
        config = manager.portraitConfig;

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        logo = new ImageView(this);
        logo.setImageDrawable(config.logo);
        column.addView(logo, new LinearLayout.LayoutParams(dp(config.logoWidth), dp(config.logoHeight)));
        loginButton = new Button(this);
        loginButton.setText("本机号码一键登录");
        loginButton.setTextSize(config.logBtnTextSize);
        loginButton.setBackground(config.logBtnImg);
        loginButton.setOnClickListener(v -> login());
        column.addView(loginButton, new LinearLayout.LayoutParams(dp(config.logBtnWidth), dp(config.logBtnHeight)));

        LinearLayout privacy = new LinearLayout(this);
        privacyChecked = config.privacyState;
        privacyCheck = new ImageView(this);
        privacyCheck.setImageDrawable(privacyChecked ? config.checkedImg : config.uncheckedImg);
        privacyCheck.setVisibility(config.checkBoxHidden ? View.GONE : View.VISIBLE);
        privacyCheck.setOnClickListener(v -> {
            privacyChecked = !privacyChecked;
            privacyCheck.setImageDrawable(privacyChecked ? config.checkedImg : config.uncheckedImg);
        });
        privacy.addView(privacyCheck);
        privacyOne = link(privacy, config.privacyOneName, config.privacyOneUrl);
        privacyTwo = link(privacy, config.privacyTwoName, config.privacyTwoUrl);
        column.addView(privacy);

        RelativeLayout root = new RelativeLayout(this);
        root.addView(column, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (LoginUIConfig.CustomView custom : config.customViews) {
            custom.view.setOnClickListener(v -> {
                custom.listener.onClick(this, v);
                if (custom.finishOnClick) {
                    finish();
                }
            });
            root.addView(custom.view);
        }
        loading = new ProgressBar(this);
        loading.setVisibility(View.GONE);
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(loading, center);
        setContentView(root);
    }

    private TextView link(LinearLayout row, String name, String url) {
        TextView link = new TextView(this);
        // The agreement URL is only stored as the link's tag and no click listener is set, so
        // tapping a link opens nothing, whereas the SDK's auth page opens the agreement.
        link.setText("《" + name + "》");
        link.setTextColor(config.privacyColor);
        link.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.privacyTextSize);
        link.setTag(url);
        row.addView(link);
        return link;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Logs in with this device's number: a token made for this login, or a failure. */
    private void login() {
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        setLoadingVisible(true);
        if (!privacyChecked) {
            manager.answerLogin(OneKeyLoginManager.CODE_PRIVACY_UNCHECKED,
                    OneKeyLoginManager.message("请先阅读并同意" + config.privacyOneName + "和" + config.privacyTwoName));
            return;
        }
        // The token is a random UUID made on the device, while the SDK obtains its token through
        // the carrier login service.
        token = UUID.randomUUID().toString();
        try {
            manager.answerLogin(OneKeyLoginManager.CODE_SUCCESS, new JSONObject().put("token", token).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setLoadingVisible(boolean visible) {
        loading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        OneKeyLoginManager.getInstance().answerLogin(OneKeyLoginManager.CODE_CANCEL,
                OneKeyLoginManager.message("用户取消登录"));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (OneKeyLoginManager.getInstance().page == this) {
            OneKeyLoginManager.getInstance().page = null;
        }
        super.onDestroy();
    }
}
