package hk.landelor.wallet.base.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alipay.mobile.antui.clickspan.UrlClickableSpanListener;

/** Stand-in for the host's agreement-text builder: plain text pieces and tappable links in one spannable text. */
public class AgreeTextBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public AgreeTextBuilder appendCommonText(String common) {
        if (common != null) {
            text.append(common);
        }
        return this;
    }

    /** A tap on the link tells the listener the link's URL. */
    public AgreeTextBuilder appendClickText(String clickText, final String url, final UrlClickableSpanListener listener) {
        if (clickText == null) {
            return this;
        }
        int start = text.length();
        text.append(clickText);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget.getContext(), url);
                }
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence buildText() {
        return text;
    }
}
