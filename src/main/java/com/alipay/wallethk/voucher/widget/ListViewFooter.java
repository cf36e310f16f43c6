/*
 * A list footer that inflates footer_list_view into itself and exposes its four state views as
 * public fields, so callers can switch which state is shown.
 */
package com.alipay.wallethk.voucher.widget;

import android.content.Context;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.APFrameLayout;
import com.alipay.wallethk.voucher.R;

public class ListViewFooter extends APFrameLayout {
	public View loadingView;
	public View defaultView;
	public View noMoreView;
	public View hasMoreView;
	
	public ListViewFooter(Context context) {
		super(context);
		inflate(getContext(), R.layout.footer_list_view, this);
		
		loadingView = findViewById(R.id.list_more_loading);
		defaultView = findViewById(R.id.list_more_default);
		noMoreView = findViewById(R.id.list_end_has_no_more);
		hasMoreView = findViewById(R.id.list_end_has_more);
		if (Boolean.FALSE) {
			ClassVerifier.class.toString();
		}
	}
	
	public final void showLoading() {
		// showLoading makes the disabled loading view the only one shown, and the other three
		// become GONE, so they take no space.
		loadingView.setEnabled(false);
		loadingView.setVisibility(View.VISIBLE);
		noMoreView.setVisibility(View.GONE);
		defaultView.setVisibility(View.GONE);
		hasMoreView.setVisibility(View.GONE);
	}
}
