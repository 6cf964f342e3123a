/*
 * Opens a media picker with this app's styling and hands the chosen items to the caller's
 * callback. launchPicker fills three style objects from drawable, colour and string resources and
 * groups them in one c_2. It then picks a media type from mediaKind and passes everything, with
 * the selection limit, through one fluent chain that starts at q_2.a(context). ThumbnailLoader
 * goes into that chain through U0 and returns each path with the value n_2.a gives for it.
 */
package com.wl.gzm.user;

import af.n_2;

import android.content.Context;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.chaogujie.cgjec.R;

import engine.ResultBuilder;
import engine.ResultCollector;

import je.q_2;

import ke.i_2;

import ne.j_2;

import oe.a_2;

import qe.c0_2;
import qe.l_2;
import qe.w_2;

import ye.b_2;
import ye.c_2;
import ye.e_2;
import ye.f_2;

public class PictureSelectorLauncher {
    // 打开相册选择器，可选数量为 currentNum - num
    public static void launchPicker(Context context, int num, final int currentNum, int mediaKind, c0_2<a_2> resultCallback) {
        // The difference is passed on as it is. For example, num 3 with currentNum 9 gives a limit
        // of 6, while a num equal to or above currentNum gives 0 or a negative number.
        int allCanSelectNumber = currentNum - num;

        e_2 pickerStyle = new e_2();
        pickerStyle.W0(true);
        pickerStyle.J0(false);
        pickerStyle.G0(true);
        pickerStyle.P0(R.drawable.ps_default_num_selector);
        pickerStyle.H0(R.drawable.ps_preview_checkbox_selector);
        pickerStyle.R0(R.drawable.ps_select_complete_normal_bg);
        pickerStyle.U0(ContextCompat.getColor(context, R.color.ps_color_53575e));
        pickerStyle.S0(R.string.ps_send);
        pickerStyle.q0(R.drawable.ps_preview_gallery_bg);
        // Lengths such as 52.0F and 6.0F go through af.e_2.a with the context first, while other
        // numbers such as 14 are passed as plain ints.
        pickerStyle.s0(af.e_2.a(context, 52.0F));
        pickerStyle.L0(R.string.ps_select);
        pickerStyle.O0(14);
        pickerStyle.N0(ContextCompat.getColor(context, R.color.ps_color_white));
        pickerStyle.I0(af.e_2.a(context, 6.0F));
        pickerStyle.Q0(R.drawable.ps_select_complete_bg);
        pickerStyle.X0(R.string.ps_send_num);
        pickerStyle.Z0(ContextCompat.getColor(context, R.color.ps_color_white));
        pickerStyle.D0(ContextCompat.getColor(context, R.color.ps_color_black));
        pickerStyle.B0(true);
        pickerStyle.K0(true);
        pickerStyle.o0(false);

        f_2 albumStyle = new f_2();
        albumStyle.y(true);
        albumStyle.w(true);
        albumStyle.D(R.drawable.ps_album_bg);
        albumStyle.O(R.drawable.ps_ic_grey_arrow);
        albumStyle.C(R.drawable.ps_ic_normal_back);

        b_2 previewStyle = new b_2();
        previewStyle.I(ContextCompat.getColor(context, R.color.ps_color_half_grey));
        previewStyle.J(R.string.ps_preview);
        previewStyle.L(ContextCompat.getColor(context, R.color.ps_color_9b));
        previewStyle.M(16);
        previewStyle.T(false);
        previewStyle.N(R.string.ps_preview_num);
        previewStyle.P(ContextCompat.getColor(context, R.color.ps_color_white));

        c_2 styleConfig = new c_2();
        styleConfig.i(albumStyle);
        styleConfig.g(previewStyle);
        styleConfig.h(pickerStyle);

        ResultCollector resultCollector = ResultCollector.getInstance();
        ResultBuilder resultBuilder = new ResultBuilder();
        // 根据类型选择媒体种类
        int mediaType = i_2.a();
        // A mediaKind of 1 selects i_2.c() and 2 selects i_2.d(). Any other value, including 0 or
        // a negative number, keeps the i_2.a() default.
        if (mediaKind == 1) {
            mediaType = i_2.c();
        } else if (mediaKind == 2) {
            mediaType = i_2.d();
        }
        // The chain passes the limit computed above to both v0 and w0, and passes N0 the
        // date_modified column name followed by " DESC", a descending sort clause. It ends in e
        // with resultCallback, the only way results reach the caller, since launchPicker returns
        // nothing.
        q_2.a(context)
                .j(mediaType)

                .e1(styleConfig)

                .p0(resultCollector)

                .g1(resultBuilder)

                .f(false)

                .u(true)

                .Q(false)

                .F(true)
                .K0(new w_2() {
                    @Override
                    public boolean a(a_2 mediaItem) {
                        // This answers false for every item it is given, whatever the item holds.
                        return false;
                    }
                })
                .d1(2)
                .N0(MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC")
                .q(true)
                .T(true)
                .I(true)
                .R(true)
                .L(true)
                .J(true)
                .U0(new ThumbnailLoader())
                .K(true)
                .H(false)
                .m(false)
                .h0(0)

                .s(false)
                .v0(allCanSelectNumber)
                .w0(allCanSelectNumber)
                .v(true)
                .z(true)
                .e(resultCallback);
    }

    public static class ThumbnailLoader implements j_2 {
        public ThumbnailLoader() {
        }

        @Override
        public void a(final Context context, String path, String mediaMimeType, final l_2 call) {
            // With a null callback nothing is computed or delivered. Otherwise the path is passed
            // back together with the result of n_2.a for the same context, path and MIME type.
            if (call != null) {
                call.a(path, n_2.a(context, path, mediaMimeType));
            }

        }

    }
}
