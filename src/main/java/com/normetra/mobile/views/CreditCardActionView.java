/*
 * Shows a web page for adding or editing a stored payment method inside this view, and reports the
 * result back to native code. initializeWebView records the ids, blanks the page and shows
 * progress, then refreshes a token and cookies. Only when that refresh calls back does loadWebView
 * configure the WebView and load the payment-entry URL. The page reports success through a
 * JavaScript bridge that forwards the payment method id to the listener given to
 * setActionInterface, so that listener should be set before the page can finish.
 */
package com.normetra.mobile.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.WebViewUtils;

public class CreditCardActionView extends FrameLayout {

    @BindView(R.id.creditCardWebView)
    protected WebView creditCardWebView;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    private ActionInterface mActionInterface;

    private String userId;
    private String sid;
    private String pid;
    private CCAction selectedAction;

    public enum CCAction {
        ADD, EDIT;
    }

    public CreditCardActionView(Context context) {
        super(context);
        init();
    }

    public CreditCardActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreditCardActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.credit_card_action_view, this);

        if(!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    /**
     * The view's context must be an Activity, since it is cast for the token refresh.
     */
    public void initializeWebView(String userId, String sid, String pid, CCAction selectedAction) {
        this.userId = userId;
        this.sid = sid;

        // A null pid keeps the id from an earlier call, so an EDIT after a previous call reuses
        // that id.
        if(pid != null) {
            this.pid = pid;
        }

        this.selectedAction = selectedAction;
        // Blanking first keeps the previous card page from staying visible while the token refresh
        // runs.
        creditCardWebView.loadUrl("about:blank");
        progressBar.setVisibility(VISIBLE);

        // The callback's boolean is ignored: the page loads whenever the refresh calls back,
        // whatever it reports.
        WebViewUtils.refreshTokenAndPrepareCookies(bool -> {
            loadWebView();
        }, (Activity) getContext(), WebViewUtils.CookieType.TOKEN);
    }

    private void loadWebView() {
        JavaScriptInterface jsi = new JavaScriptInterface();
        creditCardWebView.getSettings().setJavaScriptEnabled(true);
        creditCardWebView.getSettings().setDomStorageEnabled(true);
        // The page calls paymentMethodStorageSuccess on the name normetraWebappEvents; renaming
        // it breaks that callback.
        creditCardWebView.addJavascriptInterface(jsi, "normetraWebappEvents");

        creditCardWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(GONE);
            }
        });

        // ADD leaves out pid, and EDIT, the only other value, appends it. For example, ADD with
        // userId u1 and sid s1 yields the base followed by "/#/payment-entry?userId=u1&sid=s1".
        if(selectedAction == CCAction.ADD) {
            creditCardWebView.loadUrl(UrlUtils.Urls.WEBAPP_BASE_IP + "/#/payment-entry?userId=" + userId + "&sid=" + sid);
        }
        else {
            creditCardWebView.loadUrl(UrlUtils.Urls.WEBAPP_BASE_IP + "/#/payment-entry?userId=" + userId + "&sid=" + sid + "&pid=" + pid);
        }
    }

    public void setActionInterface(ActionInterface interfaceExtension){
        mActionInterface = interfaceExtension;
    }

    public class JavaScriptInterface {

        /**
         * The page calls methods marked JavascriptInterface on a WebView background thread, not on
         * the UI thread.
         */
        @JavascriptInterface
        public void paymentMethodStorageSuccess(String paymentMethodId) {
            mActionInterface.onPaymentFinishAction(paymentMethodId);
        }
    }

    public interface ActionInterface {
        void onPaymentFinishAction(String paymentId);
    }
}
