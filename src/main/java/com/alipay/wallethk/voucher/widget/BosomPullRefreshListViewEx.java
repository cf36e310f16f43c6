/*
 * Adds pull-to-refresh to a list. initView puts a FrameLayout header at the top, holding a loading
 * view and optionally a fixed header view. While the list is at its top, onTouchEvent turns drags
 * into the loading view's top margin, halved by PULL_PARAM and capped at maxPullDistance.
 * Releasing past triggerRefreshDistance, or calling startRefresh, sets isRefreshing and calls
 * RefreshListener.onRefresh. Callers end a refresh with refreshFinished, which starts the release
 * animation and delayed runnables. refreshFinishLayoutAction clears isRefreshing and restores the
 * resting margin, loadingViewTopMargin, which equals the fixed header height minus the loading
 * view height.
 */
package com.alipay.wallethk.voucher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.R$dimen;
import com.alipay.mobile.beehive.R$string;
import com.alipay.mobile.beehive.template.view.LoadingView;
import com.alipay.mobile.beehive.template.view.SmilenceLoadingView;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonui.widget.APListView;

import java.util.ArrayList;
import java.util.List;

public class BosomPullRefreshListViewEx extends APListView {
	/**
	 * Drag divisor: a 100 px finger move shifts the loading view 50 px.
	 */
	private static final int PULL_PARAM = 2;
	/**
	 * Extra margin below the resting position where the loading view sits during a refresh.
	 */
	private int refreshDistance;
	/**
	 * How far the header's bottom must be past fixedHeaderHeight at release to start a refresh.
	 */
	private int triggerRefreshDistance;
	private int maxPullDistance;
	/**
	 * Fixed header height as of the last layout; 0 while no fixed header is set.
	 */
	private int fixedHeaderHeight;
	/**
	 * Pull banked from pointers lifted mid-gesture, in already-halved pixels; cleared by
	 * resetTouchState.
	 */
	private int pullDistance = 0;
	FrameLayout headerContainer;
	LoadingView loadingView;
	int loadingViewTopMargin;
	private View socialHeaderView;
	/**
	 * Starting Y of pointer 0 in this gesture; -1 means not yet recorded.
	 */
	private float firstPointerY = -1;
	private float secondPointerY = -1;
	boolean isRefreshing;
	private Animation.AnimationListener animationListener = new RefreshStartAnimationListener(this);
	private RefreshFinishAnimationListener refreshFinishAnimationListener;
	private View fixedHeaderView;
	RefreshListener refreshListener;
	boolean isRefreshFinished;
	private TouchListener touchListener;
	private SelectionListener selectionListener;
	/**
	 * True from a down or move until up or cancel; onLayout does not snap the margin back while it
	 * is true.
	 */
	private boolean isTouching;

	public List<AbsListView.OnScrollListener> scrollListeners;

	public BosomPullRefreshListViewEx(Context context) {
		super(context);
		initView(context);
		if (Boolean.FALSE) {
			ClassVerifier.class.toString();
		}
	}

	public BosomPullRefreshListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BosomPullRefreshListViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setTouchListener(TouchListener listener) {
		this.touchListener = listener;
	}

	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public void setFixedHeaderView(View fixedHeader) {
		this.fixedHeaderView = fixedHeader;
		// A null header is only stored; nothing is added to the container.
		if (fixedHeader != null) {
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			headerContainer.addView(fixedHeader, layoutParams);
			if (loadingView != null) {
				// Both views are measured unconstrained so the resting margin is known before the
				// first layout. For example, a 200 px header and an 80 px loading view give 120,
				// which lines the loading view's bottom up with the header's bottom.
				int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				loadingView.measure(widthSpec, heightSpec);
				loadingView.getMeasuredHeight();
				fixedHeaderView.measure(widthSpec, heightSpec);
				loadingViewTopMargin = fixedHeaderView.getMeasuredHeight()
						- loadingView.getMeasuredHeight();
				LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView",
						"setFixedHeaderView loadingViewTopMargin= " + loadingViewTopMargin);
			}

		}
	}

	public void setSocialHeader(View socialHeader) {
		this.socialHeaderView = socialHeader;
		addHeaderView(socialHeader);
	}

	public View getSocialHeader() {
		return this.socialHeaderView;
	}

	public void setLoadingView(LoadingView loadingView) {
		// A null argument is ignored. Otherwise the old view is swapped out and the new one is
		// centered horizontally in the same container.
		if (loadingView != null) {
			headerContainer.removeView(this.loadingView);
			this.loadingView = loadingView;
			FrameLayout.LayoutParams loadingParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			loadingParam.gravity = Gravity.CENTER_HORIZONTAL;
			headerContainer.addView(this.loadingView, loadingParam);
		}

	}

	public LoadingView getLoadingView() {
		return this.loadingView;
	}

	public void setLoadingText(String text) {
		if (loadingView != null) {
			loadingView.setLoadingText(text);
		}
	}

	/**
	 * Starts a refresh from code. It does nothing while one is running or when there is no loading
	 * view.
	 */
	public final void startRefresh() {
		LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "startRefresh, isRefreshing : " + isRefreshing);
		if (!isRefreshing) {
			if (loadingView != null) {
				// The container gives FrameLayout params, so the cast holds. If there are none,
				// new centered params are created with the same margin.
				MarginLayoutParams layoutParams = (MarginLayoutParams) loadingView.getLayoutParams();
				if (layoutParams != null) {
					layoutParams.topMargin = loadingViewTopMargin + refreshDistance;
					loadingView.setLayoutParams(layoutParams);
				} else {
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.topMargin = loadingViewTopMargin + refreshDistance;
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					loadingView.setLayoutParams(lp);
				}
				isRefreshFinished = false;
				isRefreshing = true;

				if (this.refreshListener != null) {
					this.refreshListener.onRefresh();
				}

				// INVISIBLE keeps the view's space. DelayedRefreshRunnable is posted 20 ms later.
				loadingView.setVisibility(View.INVISIBLE);
				this.postDelayed(new DelayedRefreshRunnable(this), 20);

			}
		}
	}

	final void invokeReleaseAnimation() {
		LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "invokeReleaseAnimation");
		// Cancels a pending DelayInvokeRelease so the layout reset is not run twice.
		if (this.delayInvokeRelease != null) {
			LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "removeDelayInvoke");
			removeCallbacks(this.delayInvokeRelease);
		}
		Animation animation = new PullReleaseAnimation(this, loadingView, loadingViewTopMargin);
		animation.setDuration(300);

		// Created once and reused by every later release animation.
		if (refreshFinishAnimationListener == null){
			LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "refreshFinishAnimationListener is null ");
			refreshFinishAnimationListener = new RefreshFinishAnimationListener(this, (byte)0);
		}

		animation.setAnimationListener(refreshFinishAnimationListener);
		animation.setInterpolator(new DecelerateInterpolator());
		loadingView.startAnimation(animation);
		// DelayedFinishRunnable is posted at 300 ms, the animation's length. DelayRecoveryRunnable
		// is posted at 2000 ms; refreshFinishLayoutAction removes that callback.
		postDelayed(new DelayedFinishRunnable(this), 300);
		if (delayRecovery == null) {
			delayRecovery = new DelayRecoveryRunnable(this, (byte) 0);
		}
		postDelayed(delayRecovery, 2000);

	}

	public final void refreshFinished(boolean baseStatus) {
		LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView",
				"refreshFinished, afterLoadingAppeared:" + baseStatus + ",firstLoadingAppeared:"
						+ loadingView.isFirstLoadingAppeared());
		// Requires a non-null loadingView. If baseStatus is true and the loading view has not
		// reported its first appearance, no animation starts here; only isRefreshFinished is set.
		if (!baseStatus || loadingView.isFirstLoadingAppeared()) {
			invokeReleaseAnimation();
		}
		isRefreshFinished = true;
	}

	private void initView(Context context) {
		headerContainer = new FrameLayout(context);
		headerContainer.setBackgroundColor(0xFFF2F2F2);
		loadingView = new SmilenceLoadingView(getContext());
		loadingView.setLoadingText(getResources().getString(R$string.bosom_loading_text));
		loadingView.setLoadingListener(new LoadingStateListener(this));
		FrameLayout.LayoutParams loadingParam = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadingParam.gravity = Gravity.CENTER_HORIZONTAL;
		headerContainer.addView(loadingView, loadingParam);

		// A new FrameLayout has no params, so list-style AbsListView.LayoutParams are supplied
		// before it is added as the first header.
		ViewGroup.LayoutParams viewGroupLP = headerContainer.getLayoutParams();
		if (viewGroupLP == null) {
			viewGroupLP = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		headerContainer.setLayoutParams(viewGroupLP);
		addHeaderView(headerContainer);
		this.maxPullDistance = getResources().getDimensionPixelSize(
				R$dimen.bosom_pull_refresh_max_distance);
		this.refreshDistance = getResources().getDimensionPixelSize(
				R$dimen.bosom_pull_refresh_refresh_distance);
		this.triggerRefreshDistance = getResources().getDimensionPixelSize(
				R$dimen.bosom_pull_refresh_trigger_refresh_distance);

		// Scroll events go to a PullScrollListener over this list.
		scrollListeners = new ArrayList<AbsListView.OnScrollListener>();
		setOnScrollListener(new PullScrollListener(this));
	}

	private void resetTouchState() {
		pullDistance = 0;
		firstPointerY = -1;
		secondPointerY = -1;
	}

	/**
	 * An IllegalArgumentException from the base class, as multi-touch pointer indexes can raise,
	 * is logged and counted as no interception.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			result = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			LoggerFactory.getTraceLogger().error("BosomPullRefreshListView", e);
		}
		return result;
	}

	@Override
	public void setSelection(int position) {
		// The listener hears of the change before the base class moves the selection.
		if (selectionListener != null) {
			selectionListener.onSelectionChanged();
		}
		super.setSelection(position);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		int lastFixedHeaderHeight = fixedHeaderHeight;
		if (fixedHeaderView != null) {
			fixedHeaderHeight = fixedHeaderView.getHeight();
		}

		if (loadingView != null && loadingView.getHeight() > 0) {
			loadingViewTopMargin = fixedHeaderHeight - loadingView.getHeight();
			MarginLayoutParams layoutParams = (MarginLayoutParams) loadingView.getLayoutParams();
			// Case 1: when idle and not touching, the view snaps to the resting margin.
			if (layoutParams != null && !isTouching && !isRefreshing
					&& layoutParams.topMargin != loadingViewTopMargin) {
				layoutParams.topMargin = loadingViewTopMargin;
				loadingView.setLayoutParams(layoutParams);
			} else if (layoutParams != null && lastFixedHeaderHeight != 0
					&& lastFixedHeaderHeight != fixedHeaderHeight) {
				int temp = layoutParams.topMargin;
				layoutParams.topMargin = fixedHeaderHeight - lastFixedHeaderHeight + temp;
				loadingView.setLayoutParams(layoutParams);
			} else if (layoutParams != null && isRefreshing
					&& lastFixedHeaderHeight != fixedHeaderHeight) {
				layoutParams.topMargin = loadingViewTopMargin + refreshDistance;
				loadingView.setLayoutParams(layoutParams);
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result;

		// Pull handling runs only while row 0, the header container, is the first visible row.
		if (getFirstVisiblePosition() > 0) {
			result = super.onTouchEvent(ev);
		} else {
			// getAction is compared without masking, so secondary-pointer events leave isTouching
			// unchanged. A cancel, when a parent takes the gesture, ends the touch as a lift does.
			if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				isTouching = false;
				resetTouchState();
				if (touchListener != null) {
					touchListener.onTouch();
				}
			} else if (ev.getAction() == MotionEvent.ACTION_DOWN
					|| ev.getAction() == MotionEvent.ACTION_MOVE) {
				isTouching = true;
			}

			// During a refresh, touches only scroll the list.
			if (isRefreshing) {
				return super.onTouchEvent(ev);
			}
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					// The header's bottom at or below fixedHeaderHeight means the list is at its
					// very top.
					if (headerContainer.getBottom() >= fixedHeaderHeight) {
						firstPointerY = ev.getY();
					}
					break;
				}
				case MotionEvent.ACTION_MOVE: {

					if (headerContainer.getBottom() >= fixedHeaderHeight) {
						int tempPullDistance = pullDistance;
						if (ev.getPointerCount() == 1) {
							if (firstPointerY == -1) {
								firstPointerY = ev.getY(0);
							}
							// Example: header 200, down at y=300, move to y=500, nothing banked: 0
							// + 200/2 + 200 = 300. That lies between 200 and the cap, so
							// setLoadingViewLoc(300) runs.
							tempPullDistance += (int) ((ev.getY(0) - firstPointerY) / PULL_PARAM
									+ fixedHeaderHeight);
						} else if (ev.getPointerCount() >= 2) {
							if (firstPointerY == -1) {
								firstPointerY = ev.getY(0);
							}
							if (secondPointerY == -1) {
								secondPointerY = ev.getY(1);
							}
							tempPullDistance += (int) ((ev.getY(0) - firstPointerY) / PULL_PARAM
									+ (ev.getY(1) - secondPointerY) / PULL_PARAM + fixedHeaderHeight);
						}
						boolean intercept;

						// When pulled back to rest or above, the list scrolls once the view is at
						// its resting margin; until then the view keeps following the finger.
						if (tempPullDistance <= fixedHeaderHeight) {
							MarginLayoutParams layoutParams = (MarginLayoutParams) loadingView
									.getLayoutParams();
							if (layoutParams.topMargin <= loadingViewTopMargin) {
								intercept = false;
							} else {
								setLoadingViewLoc(tempPullDistance);
								intercept = true;
							}
						} else if (tempPullDistance >= maxPullDistance + fixedHeaderHeight) {
							tempPullDistance = fixedHeaderHeight + maxPullDistance;
							setLoadingViewLoc(tempPullDistance);
							intercept = true;
						} else {
							setLoadingViewLoc(tempPullDistance);
							intercept = true;
						}

						// A consumed move keeps the list from scrolling while it is pulled.
						return intercept ? true : super.onTouchEvent(ev);
					}
					break;
				}
				case MotionEvent.ACTION_POINTER_DOWN: {
					int index = ev.getActionIndex();
					// A new pointer at index 0 takes the first slot, and the old first baseline
					// moves to the second slot.
					if (index == 1) {
						secondPointerY = ev.getY(1);
					} else if (index == 0) {
						secondPointerY = firstPointerY;
						firstPointerY = ev.getY(0);
					}
					break;
				}
				case MotionEvent.ACTION_POINTER_UP: {
					float bkY = 0;
					int index = ev.getActionIndex();
					if (index == 0 || index == 1) {
						if (index == 0) {
							bkY = firstPointerY;
							firstPointerY = secondPointerY;
						} else {
							bkY = secondPointerY;
							secondPointerY = -1;
						}
						// Banks the lifted pointer's halved travel so the remaining finger
						// continues from the same spot. The cast comes before the division, so 101
						// px of travel banks 50.
						pullDistance += (int) (ev.getY(index) - bkY) / PULL_PARAM;
					}
					break;
				}
				case MotionEvent.ACTION_UP: {
					resetTouchState();
					// Example: fixed header 200, header bottom at 330, trigger 100: 130 ≥ 100, so
					// a refresh starts.
					if (headerContainer.getBottom() - fixedHeaderHeight >= triggerRefreshDistance) {
						Animation animation = new PullReleaseAnimation(this, loadingView,
								loadingViewTopMargin + refreshDistance);
						animation.setDuration(100);
						animation.setAnimationListener(animationListener);
						loadingView.startAnimation(animation);
						loadingView.setFirstLoadingAppeared(false);
						isRefreshFinished = false;
						isRefreshing = true;
						if (this.refreshListener != null) {
							this.refreshListener.onRefresh();
						}
						LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "onRefresh");
					} else {
						// Below the trigger, a header still stretched past rest is animated back.
						if (headerContainer.getBottom() > fixedHeaderHeight) {
							refreshFinished(false);
						}
					}
					break;
				}
				default: {
					break;
				}

			}
			result = super.onTouchEvent(ev);

		}

		return result;
	}

	/**
	 * y is the wanted bottom of the loading view. With y=300 and an 80 px view, the margin becomes
	 * 220. onPullOver receives the pull past the fixed header along with the cap.
	 */
	private void setLoadingViewLoc(int y) {
		if (loadingView != null) {
			loadingView.onPullOver(y - fixedHeaderHeight, maxPullDistance);
			MarginLayoutParams layoutParams = (MarginLayoutParams) loadingView.getLayoutParams();
			layoutParams.topMargin = y - loadingView.getHeight();
			loadingView.setLayoutParams(layoutParams);
		}

	}

	public DelayInvokeRelease delayInvokeRelease = null;
	DelayRecoveryRunnable delayRecovery = null;

	// Ends the refreshing state and puts the loading view and header container back to their resting layout.
	static void refreshFinishLayoutAction(BosomPullRefreshListViewEx listView) {
		LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "refreshFinishLayoutAction");
		listView.isRefreshing = false;
		if (listView.loadingView != null) {
			listView.loadingView.finishLoading();
			MarginLayoutParams layoutParams = (MarginLayoutParams) listView.loadingView
					.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.topMargin = listView.loadingViewTopMargin;
				listView.loadingView.setLayoutParams(layoutParams);
			}
		}
		ViewGroup.LayoutParams viewGroupLP = listView.headerContainer.getLayoutParams();
		if (viewGroupLP != null) {
			// Back to WRAP_CONTENT, so the header shrinks to its resting contents.
			viewGroupLP.height = LayoutParams.WRAP_CONTENT;
			listView.headerContainer.setLayoutParams(viewGroupLP);
		}
		// Stops the recovery runnable posted in invokeReleaseAnimation from running after this
		// reset.
		if (listView.delayRecovery != null) {
			LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "removeDelayRecovery");
			listView.removeCallbacks(listView.delayRecovery);
		}
	}

	/**
	 * onRefresh is called when a refresh starts, either from a released pull or from startRefresh.
	 */
	public interface RefreshListener {
		Class listenerType = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

		void onRefresh();

		void onRefreshEnd();
	}

	public interface TouchListener {
		public static Class listenerType = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

		public abstract void onTouch();
	}

	public interface SelectionListener {
		public static Class listenerType = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

		public abstract void onSelectionChanged();
	}

	/**
	 * Resets the list's layout when run, then posts ReleaseFollowUpRunnable 300 ms later. A
	 * pending instance stored in delayInvokeRelease is cancelled by invokeReleaseAnimation.
	 */
	public static final class DelayInvokeRelease implements Runnable {
		final BosomPullRefreshListViewEx listView;

		private DelayInvokeRelease(BosomPullRefreshListViewEx listView) {
			this.listView = listView;
			if (Boolean.FALSE) {
				ClassVerifier.class.toString();
			}
		}

		/**
		 * The byte argument is ignored; this constructor delegates to the private one.
		 */
		public DelayInvokeRelease(BosomPullRefreshListViewEx listView, byte unused) {
			this(listView);
		}

		@Override
		public final void run() {
			LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "DelayInvokeRelease run");
			BosomPullRefreshListViewEx.refreshFinishLayoutAction(this.listView);
			this.listView.postDelayed(new ReleaseFollowUpRunnable(this), 300L);
		}
	}
}
