// Stand-in for the one-key login SDK's auth page theme: it keeps what its auth page shows; the
// Builder's other setters only return the Builder.
package com.shlogin.sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.shlogin.sdk.listener.CustomInterface;

import java.util.ArrayList;
import java.util.List;

public class LoginUIConfig {
    public Drawable logo;
    public int logoWidth, logoHeight;
    public Drawable logBtnImg;
    public int logBtnTextSize, logBtnWidth, logBtnHeight;
    public final List<CustomView> customViews = new ArrayList<>();
    public boolean privacyState, checkBoxHidden;
    public Drawable checkedImg, uncheckedImg;
    public int privacyColor, privacyTextSize;
    public String privacyOneName, privacyOneUrl, privacyTwoName, privacyTwoUrl;

    /** A view the app adds to the auth page, with its click listener. */
    public static final class CustomView {
        public final View view;
        public final boolean finishOnClick;
        public final CustomInterface listener;

        CustomView(View view, boolean finishOnClick, CustomInterface listener) {
            this.view = view;
            this.finishOnClick = finishOnClick;
            this.listener = listener;
        }
    }

    public static class Builder {
        private final LoginUIConfig config = new LoginUIConfig();

        public Builder setNavText(String text) { return this; }
        public Builder setLogoImgPath(Drawable logo) { config.logo = logo; return this; }
        public Builder setLogoHeight(int height) { config.logoHeight = height; return this; }
        public Builder setLogoWidth(int width) { config.logoWidth = width; return this; }
        public Builder setLogoOffsetY(int offset) { return this; }
        public Builder setNumFieldOffsetY(int offset) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setSloganOffsetY(int offset) { return this; }
        public Builder setSloganTextSize(int size) { return this; }
        public Builder setLogBtnOffsetY(int offset) { return this; }
        public Builder setLogBtnTextSize(int size) { config.logBtnTextSize = size; return this; }
        public Builder setLogBtnImgPath(Drawable background) { config.logBtnImg = background; return this; }
        public Builder setLogBtnWidth(int width) { config.logBtnWidth = width; return this; }
        public Builder setLogBtnHeight(int height) { config.logBtnHeight = height; return this; }
        public Builder setPrivacyState(boolean checked) { config.privacyState = checked; return this; }
        public Builder setCheckedImgPath(Drawable image) { config.checkedImg = image; return this; }
        public Builder setUncheckedImgPath(Drawable image) { config.uncheckedImg = image; return this; }
        public Builder setCheckBoxHidden(boolean hidden) { config.checkBoxHidden = hidden; return this; }
        public Builder setcheckBoxOffsetXY(int x, int y) { return this; }
        public Builder setPrivacyOffsetBottomY(int offset) { return this; }
        public Builder setPrivacyFullScreen(boolean fullScreen) { return this; }
        public Builder setPrivacyTextSize(int size) { config.privacyTextSize = size; return this; }
        public Builder setPrivacyOffsetX(int offset) { return this; }
        public Builder setPrivacyGravityHorizontalCenter(boolean center) { return this; }
        public Builder setPrivacyOffsetGravityLeft(boolean left) { return this; }
        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) { return this; }
        public Builder setPrivacyText(String... texts) { return this; }

        /**
         * baseColor is ignored here and only the link colour is kept, whereas the SDK also uses
         * baseColor for the plain privacy text.
         */
        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            config.privacyColor = privacyColor;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            config.privacyOneName = name;
            config.privacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            config.privacyTwoName = name;
            config.privacyTwoUrl = url;
            return this;
        }

        public Builder addCustomView(View view, boolean finishOnClick, boolean landscape, CustomInterface listener) {
            config.customViews.add(new CustomView(view, finishOnClick, listener));
            return this;
        }

        public LoginUIConfig build() {
            return config;
        }
    }
}
