/*
 * Builds the look of a one-tap login screen: logo, number field, slogan and login-button
 * placement, privacy-agreement checkbox, text and links, plus an extra "其他方式登录" button whose
 * clicks go to the supplied callback. Widths are worked out in dp from the current screen. The
 * same dp width feeds the builder's login button directly, and is converted to pixels by dpToPx
 * for the extra Button, so the two buttons match. Both helpers read the context's display metrics.
 */
package app.login;

import common.AppConfig;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.chaogujie.cgjec.R;
import com.shlogin.sdk.listener.CustomInterface;
import com.shlogin.sdk.tool.LoginUIConfig;

public class LoginUiFactory {
    public static LoginUIConfig buildLoginUiConfig(Context context, CustomInterface callback) {
        Drawable btnBg = context.getResources().getDrawable(R.drawable.gzm_login_btn_bg);
        Drawable logo = context.getResources().getDrawable(R.drawable.gzm_logo);

        // Screen width in dp minus 36 dp. For example, a 1080 px screen at density 3.0 is 360 dp,
        // giving 324.
        int width =screenWidthDp(context) - 36;

        // 自定义“其他方式登录”按钮
        Button btn = new Button(context);
        btn.setText("其他方式登录");
        btn.setBackgroundResource(R.drawable.gzm_other_btn_bg);
        btn.setTextColor(Color.parseColor("#292831"));
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        btn.setWidth(dpToPx(context, width));
        // Button sizes are in pixels, so the dp values go through dpToPx, while the builder
        // setters below receive the raw dp numbers.
        btn.setHeight(dpToPx(context,52));
        // Clearing the state list animator drops the theme's pressed-state elevation animation, so
        // only the background drawable shows state.
        btn.setStateListAnimator(null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed 425 dp top margin, centred horizontally. The login button's offset 350 plus height
        // 52 reaches 402, so these hand-tuned values must be changed together.
        params.setMargins(0, dpToPx(context,425), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btn.setLayoutParams(params);

        // The privacy checkbox starts unchecked, and both agreement links are built by appending a
        // fixed hash route to AppConfig's base URL.
        return new LoginUIConfig.Builder()
                .setNavText("") // 设置标题内容
                .setLogoImgPath(logo)// 设置自定义LOGO图片
                .setLogoHeight(400)  //设置LOGO图标高度
                .setLogoWidth(174)  //设置LOGO图标宽度
                .setLogoOffsetY(-110)  //设置LOGO相对于标题栏下边缘y偏移
                .setNumFieldOffsetY(285)  // 设置电话号码栏相对于标题栏下边缘y偏移
                .setNumberSize(21) //设置手机号码字体大小
                .setSloganOffsetY(250)  //设置slogan相对于标题栏下边缘y偏移
                .setSloganTextSize(15) // 设置slogan 字体大小
                .setLogBtnOffsetY(350) //设置登录按钮相对于标题栏y偏移
                .setLogBtnTextSize(17) //设置登录按钮字体大小
                .setLogBtnImgPath(btnBg)//设置登录按钮背景图片
                .setLogBtnWidth(width)//设置登录按钮宽度
                .setLogBtnHeight(52)//设置登录按钮高度
                .addCustomView(btn, true, false, callback)
                .setPrivacyState(false) // 设置协议是否默认选中
                .setCheckedImgPath(context.getResources().getDrawable(R.drawable.privacy_checkbox_checked)) //设置用户协议checkbox选中之后图片
                .setUncheckedImgPath(context.getResources().getDrawable(R.drawable.privacy_checkbox_normal)) //设置用户协议checkbox未选中图片
                .setCheckBoxHidden(false)// 设置协议是否隐藏多选框
                .setcheckBoxOffsetXY(0, 8) // 设置协议checkbox图标x,y偏移
                .setCheckBoxMargin(0,0,0,0) // 设置协议checkbox左上右下边距
                .setPrivacyOffsetBottomY(20) // 设置协议栏相对于底部y偏移
                .setAppPrivacyColor(Color.parseColor("#292929"), Color.parseColor("#9548FA"))
                .setAppPrivacyOne("服务协议", AppConfig.getBaseUrl() + "shareh5/#/agreement/user-agreement")
                .setAppPrivacyTwo("隐私协议", AppConfig.getBaseUrl() + "shareh5/#/agreement/privacy-policy")
                .setPrivacyFullScreen(true)
                // 设置隐私textsize
                .setPrivacyTextSize(13)
                .setPrivacyOffsetX(23)
                .setPrivacyGravityHorizontalCenter(false)
                .setPrivacyOffsetGravityLeft(true)
                // 设置协议栏前缀
                .setPrivacyText("同意", "和", "", "", "未注册的手机号登录后自动注册")
                .build();
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel instead of
     * truncating. For example, 425 dp at density 2.75 gives 1168.75, plus 0.5 is 1169.25, which
     * becomes 1169.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Truncates rather than rounds. For example, 1080 px at density 2.625 gives 411.43, which
     * becomes 411 dp.
     */
    public static int screenWidthDp(Context context) {
        // 获取DisplayMetrics对象
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // 获取屏幕宽度（像素）
        int screenWidthPx = displayMetrics.widthPixels;
        // 获取屏幕密度
        float screenDensity = displayMetrics.density;
        // 将像素转换为dp
        return (int) (screenWidthPx / screenDensity);
    }
}
