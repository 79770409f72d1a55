/*
 * Bundles many unrelated callback roles into one class, where the `kind` tag and the type stored
 * in `target` decide which role an instance plays. Most methods cast `target` to the type their
 * role needs, so an instance only works with the methods matching the constructor that built it; a
 * mismatch fails with ClassCastException. The roles cover window-inset handling for an action-mode
 * bar, list-layout bounds, a font content-provider client, billing setup and product queries, web
 * messages that start and finish sessions, crash-report settings, measurement sessions, sign-in
 * results, overlay events and games API calls. The only state an instance holds is `kind` and
 * `target`; everything else lives in the objects reached through `target`.
 */
package app.bridge;

import sync.ServiceClient;
import sync.ServiceWrapper;

import measurement.ConsentCodes;
import measurement.ConsentState;
import measurement.MeasurementLog;
import measurement.MeasurementPrefs;
import measurement.MeasurementService;
import measurement.SessionManager;

import viewcompat.Api29InsetsBuilder;
import viewcompat.Api30InsetsBuilder;
import viewcompat.DisplaySize;
import viewcompat.InsetsBuilder;
import viewcompat.InsetsImpl;
import viewcompat.LegacyInsetsBuilder;
import viewcompat.RootInsets;
import viewcompat.ViewCompatState;
import viewcompat.WindowInsetsHolder;

import android.app.ActivityManager;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.Dn;
import com.google.android.gms.internal.ads.Ju;
import com.google.android.gms.internal.ads.Mo;
import com.google.android.gms.internal.ads.Zt;
import com.google.android.gms.internal.ads.a8;
import com.google.android.gms.internal.ads.e8;
import com.google.android.gms.internal.ads.ft;
import com.google.android.gms.internal.ads.uC;
import com.google.android.gms.internal.measurement.A1_2;
import com.google.android.gms.internal.play_billing.W0_2;
import com.google.android.gms.internal.play_billing.X0;
import com.google.android.gms.internal.play_billing.Z0;
import com.google.android.gms.internal.play_billing.a1_2;
import com.google.android.gms.internal.play_billing.b1_2;
import com.google.android.gms.internal.play_billing.d1_2;
import com.google.android.gms.internal.play_billing.j1_2;
import com.google.android.gms.internal.play_billing.n0_2;
import com.google.android.gms.internal.play_billing.t_2;

import appcompat.CompatDelegate;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import widget.FitWindowsApi29;
import widget.FitWindowsReflection;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

import recycler.BoundsCallback;
import recycler.ItemHolder;
import recycler.ItemLayoutParams;
import recycler.ListLayout;

public final class TaggedBridge implements WebMessageListenerBoundaryInterface, tasks.ResultMapper,
        connection.ConnectionListener, tasks.DoneListener, factory.InstanceFactory, fonts.ProviderQuery, Zt,
        futures.CompleterResolver, tasks.ValueChainer, viewcompat.WindowInsetsListener, widget.LayoutCallback,
        BoundsCallback {
    /** Selects which role this instance plays in the methods that are shared between roles. */
    public final int kind;
    /**
     * Role-specific object that each method casts to its expected type; set by the constructors,
     * and left null by the (int, boolean) constructor.
     */
    public Object target;

    /**
     * General constructor; the caller must pair `kind` with a `target` of the type the intended
     * methods cast to.
     */
    public TaggedBridge(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Null, empty or multi-character input maps to UNINITIALIZED, and only a single character goes
     * through ConsentCodes.fromChar; for example "G" becomes fromChar('G') while "GG" becomes
     * UNINITIALIZED. The result is wrapped with kind 8.
     */
    public static TaggedBridge ofSingleChar(String name) {
        ConsentState letterType = TextUtils.isEmpty(name) || name.length() > 1
                ? ConsentState.UNINITIALIZED
                : ConsentCodes.fromChar(name.charAt(0));
        return new TaggedBridge(8, letterType);
    }

    /**
     * Positions the delegate's action-mode view below the system bars, creates or resizes a status
     * guard view over the top inset, and consumes the top inset when the guard is shown outside
     * overlay mode. For example, with a top inset of 63 and a visible action-mode view, the guard
     * gets height 63, becomes visible, topInset2 drops to 0, and rebuilt insets with top 0 are
     * dispatched to the view and returned.
     */
    public WindowInsetsHolder applyWindowInsets(View view, WindowInsetsHolder windowInsetsCompat) {
        WindowInsetsHolder windowInsetsCompat2 = windowInsetsCompat;
        InsetsImpl barInsets = windowInsetsCompat.impl;
        // The original top inset is kept apart from topInset2 so the comparison at the end can
        // tell whether the top inset was consumed and the insets must be rebuilt.
        int topInset = barInsets.systemWindowInsets().top;
        CompatDelegate bottomSheetDialog = (CompatDelegate) target;
        Context context = bottomSheetDialog.context;
        int topInset2 = barInsets.systemWindowInsets().top;
        View actionModeView = bottomSheetDialog.actionModeView;
        boolean showStatusGuard;
        // Without margin layout params the action-mode view can't be shifted, so this path only
        // hides the guard.
        if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) bottomSheetDialog.actionModeView.getLayoutParams();
            boolean layoutChanged;
            if (bottomSheetDialog.actionModeView.isShown()) {
                // Both scratch rects are allocated once per delegate and reused on later inset
                // passes.
                if (bottomSheetDialog.tempRect1 == null) {
                    bottomSheetDialog.tempRect1 = new Rect();
                    bottomSheetDialog.tempRect2 = new Rect();
                }
                Rect insetRect = bottomSheetDialog.tempRect1;
                Rect localRect = bottomSheetDialog.tempRect2;
                // insetRect starts as the system window insets; the computeFitSystemWindows call
                // may rewrite it in place before its top, left and right are read below.
                insetRect.set(barInsets.systemWindowInsets().left,
                        barInsets.systemWindowInsets().top,
                        barInsets.systemWindowInsets().right,
                        barInsets.systemWindowInsets().bottom);
                ViewGroup viewGroup = bottomSheetDialog.subDecor;
                // API 29 and up use a direct helper; older levels reach the hidden View method
                // through reflection.
                if (Build.VERSION.SDK_INT >= 29) {
                    boolean lookedUp = FitWindowsReflection.lookedUp;
                    FitWindowsApi29.computeFitSystemWindows(viewGroup, insetRect, localRect);
                } else {
                    // The lookup runs once per process: lookedUp is set before the attempt, so a
                    // failed lookup leaves method null and the call is simply skipped on later
                    // passes.
                    if (!FitWindowsReflection.lookedUp) {
                        FitWindowsReflection.lookedUp = true;
                        try {
                            Method declaredMethod = View.class.getDeclaredMethod("computeFitSystemWindows",
                                    Rect.class, Rect.class);
                            FitWindowsReflection.method = declaredMethod;
                            boolean isAccessible = declaredMethod.isAccessible();
                            Method method2 = FitWindowsReflection.method;
                            if (!isAccessible) {
                                // The method isn't public, so it must be made accessible before
                                // invoke can call it.
                                method2.setAccessible(true);
                            }
                        } catch (NoSuchMethodException e) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }
                    Method method3 = FitWindowsReflection.method;
                    if (method3 != null) {
                        try {
                            Object[] objArr = new Object[2];
                            objArr[0] = insetRect;
                            objArr[1] = localRect;
                            method3.invoke(viewGroup, objArr);
                        } catch (Exception e2) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e2);
                        }
                    }
                }
                // These three values become the action-mode view's margins below.
                int top = insetRect.top;
                int left = insetRect.left;
                int right = insetRect.right;
                ViewGroup decorView = bottomSheetDialog.subDecor;
                WeakHashMap weakHashMap = ViewCompatState.animatorMap;
                // The guard's side margins follow the sub-decor's root left and right system
                // insets, falling back to 0 when no root insets are attached.
                WindowInsetsHolder rootInsets = RootInsets.of(decorView);
                int rootLeft;
                if (rootInsets == null) {
                    rootLeft = 0;
                } else {
                    rootLeft = rootInsets.impl.systemWindowInsets().left;
                }
                int rootRight;
                if (rootInsets == null) {
                    rootRight = 0;
                } else {
                    rootRight = rootInsets.impl.systemWindowInsets().right;
                }
                // Margins are written only when they differ, so layoutChanged records whether
                // setLayoutParams is needed at the end.
                if (marginLayoutParams.topMargin == top
                        && marginLayoutParams.leftMargin == left
                        && marginLayoutParams.rightMargin == right) {
                    layoutChanged = false;
                } else {
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                    layoutChanged = true;
                }
                // The guard is created only once a positive top margin exists; it starts GONE (8),
                // spans MATCH_PARENT (-1) wide, is as tall as the top margin, is pinned top-left
                // by gravity 51 (TOP | LEFT) and is appended as the sub-decor's last child.
                if (top > 0 && bottomSheetDialog.statusGuard == null) {
                    View statusGuard = new View(context);
                    bottomSheetDialog.statusGuard = statusGuard;
                    statusGuard.setVisibility(8);
                    FrameLayout.LayoutParams layoutParams =
                            new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams.leftMargin = rootLeft;
                    layoutParams.rightMargin = rootRight;
                    bottomSheetDialog.subDecor.addView(bottomSheetDialog.statusGuard, -1, layoutParams);
                } else {
                    // An existing guard is resized only when its height or side margins no longer
                    // match, which also shrinks it to 0 height when the top margin became 0.
                    View statusGuard = bottomSheetDialog.statusGuard;
                    if (statusGuard != null) {
                        ViewGroup.MarginLayoutParams guardParams =
                                (ViewGroup.MarginLayoutParams) statusGuard.getLayoutParams();
                        int height = guardParams.height;
                        int topMargin = marginLayoutParams.topMargin;
                        if (height != topMargin
                                || guardParams.leftMargin != rootLeft
                                || guardParams.rightMargin != rootRight) {
                            guardParams.height = topMargin;
                            guardParams.leftMargin = rootLeft;
                            guardParams.rightMargin = rootRight;
                            bottomSheetDialog.statusGuard.setLayoutParams(guardParams);
                        }
                    }
                }
                View statusGuard = bottomSheetDialog.statusGuard;
                showStatusGuard = statusGuard != null;
                // The background is picked only while the guard isn't yet VISIBLE (0), just before
                // the visibility update further down makes it so; the two color resources are
                // chosen by the flag named in the comment below.
                if (showStatusGuard && statusGuard.getVisibility() != 0) {
                    View guardView = bottomSheetDialog.statusGuard;
                    // 0x2000 is the light status bar flag
                    guardView.setBackgroundColor((guardView.getWindowSystemUiVisibility() & 0x2000) != 0
                            ? colors.ColorLookup.get(context, 2131099654)
                            : colors.ColorLookup.get(context, 2131099653));
                }
                // Outside overlay mode the guard covers the top inset, so the inset passed on to
                // the view is reduced to 0.
                if (!bottomSheetDialog.overlayActionMode && showStatusGuard) {
                    topInset2 = 0;
                }
            } else {
                // A hidden action-mode view loses its top margin and the guard is hidden; layout
                // params are re-applied only if the margin was non-zero before.
                layoutChanged = true;
                if (marginLayoutParams.topMargin != 0) {
                    marginLayoutParams.topMargin = 0;
                    showStatusGuard = false;
                } else {
                    showStatusGuard = false;
                    layoutChanged = false;
                }
            }
            if (layoutChanged) {
                bottomSheetDialog.actionModeView.setLayoutParams(marginLayoutParams);
            }
        } else {
            showStatusGuard = false;
        }
        // Visibility is applied here for every path: VISIBLE (0) when a guard should show,
        // otherwise GONE (8).
        View statusGuardView = bottomSheetDialog.statusGuard;
        if (statusGuardView != null) {
            statusGuardView.setVisibility(showStatusGuard ? 0 : 8);
        }
        // Insets are rebuilt only when the top was consumed; left, right and bottom are copied
        // unchanged and the builder class is chosen by SDK level, 30 and 29 having their own.
        if (topInset != topInset2) {
            int insetLeft = barInsets.systemWindowInsets().left;
            int insetRight = barInsets.systemWindowInsets().right;
            int insetBottom = barInsets.systemWindowInsets().bottom;
            int sdkInt = Build.VERSION.SDK_INT;
            InsetsBuilder builder;
            if (sdkInt >= 30) {
                builder = new Api30InsetsBuilder(windowInsetsCompat);
            } else if (sdkInt >= 29) {
                builder = new Api29InsetsBuilder(windowInsetsCompat);
            } else {
                builder = new LegacyInsetsBuilder(windowInsetsCompat);
            }
            builder.setSystemWindowInsets(graphics.EdgeInsets.of(insetLeft, topInset2, insetRight, insetBottom));
            windowInsetsCompat2 = builder.build();
        }
        WeakHashMap weakHashMap2 = ViewCompatState.animatorMap;
        // When the holder converts to platform insets, they are dispatched to the view; if the
        // view returns different insets those are rewrapped for the caller, otherwise the holder
        // built above is returned.
        WindowInsets windowInsets = windowInsetsCompat2.toWindowInsets();
        if (windowInsets != null) {
            WindowInsets windowInsets2 = viewcompat.InsetsDispatch.dispatchApply(view, windowInsets);
            if (!windowInsets2.equals(windowInsets)) {
                windowInsetsCompat2 = WindowInsetsHolder.wrap(windowInsets2, view);
            }
        }
        return windowInsetsCompat2;
    }

    /**
     * Records a success with the elapsed wall-clock time; a start of 1000 ms and a current time of
     * 1250 ms record 250 ms.
     */
    @Override
    public void b(int bytesDownloaded, long startTimeMs) {
        ((adload.AdLoadTracker) target).latency.recordSuccess(bytesDownloaded,
                System.currentTimeMillis() - startTimeMs);
    }

    /**
     * Right edge of the usable area: a width of 1080 with right padding 48 gives 1032.
     */
    @Override
    public int getParentEnd() {
        ListLayout isTabOrScroll = (ListLayout) target;
        return isTabOrScroll.width - isTabOrScroll.paddingRight();
    }

    /**
     * Releases the provider client from the (Context, Uri) constructor; a null target is ignored.
     * An AutoCloseable target is closed, an ExecutorService is shut down, and anything else falls
     * back to release().
     */
    @Override
    public void close() {
        try {
            ContentProviderClient unstableProviderClient = (ContentProviderClient) target;
            if (unstableProviderClient != null) {
                if (unstableProviderClient instanceof AutoCloseable) {
                    ((AutoCloseable) unstableProviderClient).close();
                    return;
                }
                if (unstableProviderClient instanceof ExecutorService) {
                    concurrent.ExecutorShutdown.shutdown((ExecutorService) unstableProviderClient);
                    return;
                }
                unstableProviderClient.release();
            }
        } catch (Throwable thrown) {
            // The helper always throws, so any failure, checked or not, leaves this method
            // unwrapped; the throw keyword only ends the method without a return.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Records a failure with the elapsed wall-clock time and the format id, passing null for the
     * two other details.
     */
    @Override
    public void d(int bytesDownloaded, long startTimeMs, String formatId) {
        ((adload.AdLoadTracker) target).latency.recordFailure(bytesDownloaded,
                System.currentTimeMillis() - startTimeMs, null, null, formatId);
    }

    /**
     * Queries the provider with the selection "query = ?", whose value comes from selectionArgs,
     * with no sort order and no cancellation signal. A null client, for example when no provider
     * was found, and a RemoteException both yield null, so callers must handle a null Cursor.
     */
    @Override
    public Cursor query(Uri fontUri, String[] queryArgs, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(fontUri, queryArgs, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public int getChildStart(View view) {
        // Left edge including decoration and margin: left 100, decor inset 8 and left margin 16
        // give 76.
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left
                - layoutParams.leftMargin;
    }

    @Override
    public View getChildAt(int i) {
        ListLayout isTabOrScroll = (ListLayout) target;
        return isTabOrScroll.childAt(i);
    }

    /**
     * Kind 2 returns the package name of the context supplied by target and throws
     * NullPointerException rather than return null; every other kind wraps a fresh instance from
     * the source in a ServiceWrapper.
     */
    @Override
    public Object get() {
        switch (kind) {
            case 2:
                Context context = (Context) ((modules.ContextSource) target).get();
                String packageName = context.getPackageName();
                if (packageName != null) {
                    return packageName;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            default:
                Object instance = ((factory.InstanceSource) target).get();
                return new ServiceWrapper((ServiceClient) instance);
        }
    }

    /**
     * Reports the two feature names this listener handles; onPostMessage relies on the
     * array-buffer one to read typed payloads.
     */
    @Override
    public String[] getSupportedFeatures() {
        return new String[] {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * Kind 5 turns a boolean task into a sign-in result, where a failed task or a false value both
     * resolve SIGNED_OUT and getResult is only read after success. Every other kind treats the
     * task's result as a sign-in result, updates the component's signedIn flag and posts a
     * matching SignInEvent.
     */
    @Override
    public void onDone(tasks.AsyncResult task) {
        switch (kind) {
            case 5:
                tasks.ResultPromise taskCompletionSource = (tasks.ResultPromise) target;
                if (task.isSuccessful() && (Boolean) task.getResult()) {
                    taskCompletionSource.resolve(signin.SignInResult.SIGNED_IN);
                } else {
                    taskCompletionSource.resolve(signin.SignInResult.SIGNED_OUT);
                }
                break;
            default:
                game.DictionaryComponent dictionaryComponent = (game.DictionaryComponent) target;
                if (task.isSuccessful() && ((signin.SignInResult) task.getResult()).authenticated) {
                    Log.i("Lexathon", "#signIn Authenticated to PlayGames");
                    dictionaryComponent.signedIn = true;
                    eventbus.EventBus.getDefault().post(new events.SignInEvent(true));
                } else {
                    dictionaryComponent.signedIn = false;
                    Log.w("Lexathon",
                            "#signIn Could NOT authenticate to PlayGames - Exception=" + task.getException());
                    eventbus.EventBus.getDefault().post(new events.SignInEvent(false));
                }
                break;
        }
    }

    /**
     * Hands the completer straight to the stored callback and returns whatever it returns.
     */
    @Override
    public Object attachCompleter(futures.Completer request) {
        return ((app.functional.UnaryCallback) target).invoke(request);
    }

    /**
     * Successful or canceled tasks are returned unchanged, as are failures that aren't ApiFailure.
     * Status codes 43001, 43002, 43003 and 17 retry through the client's fallback source, so 43002
     * returns fallback.fetch(); codes 43000 and 15 return A1_2.f with a retry message; any other
     * code returns the original task.
     */
    @Override
    public Object map(tasks.AsyncResult task) {
        appset.AppSetIdClient firebaseInstallationServiceClient = (appset.AppSetIdClient) target;
        if (!task.isSuccessful() && !task.canceled) {
            Exception exception = task.getException();
            if (exception instanceof api.ApiFailure) {
                api.ApiFailure apiException = (api.ApiFailure) exception;
                int i = apiException.status.r;
                if (i != 43001 && i != 43002 && i != 43003 && i != 17) {
                    if (i == 43000) {
                        return A1_2.f(new Exception(
                                "Failed to get app set ID due to an internal error. Please try again later."));
                    }
                    if (i == 15) {
                        String msg = "The operation to get app set ID timed out. Please try again later.";
                        return A1_2.f(new Exception(msg));
                    }
                } else {
                    task = ((appset.AppSetIdSource) firebaseInstallationServiceClient.fallback).fetch();
                }
            }
        }
        return task;
    }

    @Override
    public int getParentStart() {
        ListLayout isTabOrScroll = (ListLayout) target;
        // Left edge of the usable area is just the left padding.
        return isTabOrScroll.paddingLeft();
    }

    @Override
    public int getChildEnd(View view) {
        // Right edge including decoration and margin: right 500, decor inset 8 and right margin 16
        // give 524.
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right
                + layoutParams.rightMargin;
    }

    /**
     * State 3 is also what a failed setup sets in onBillingSetupFinished2, while a successful
     * setup sets 2.
     */
    public void onBillingDisconnected() {
        Log.w("Lexathon", "BillingClient#startConnection #onBillingServiceDisconnected");
        ((core.BillingManager) target).state = 3;
    }

    /**
     * A null settings object means reports can't be sent now, so a warning is logged and
     * A1_2.g(null) is returned. Otherwise the pending-report send and a session submit on the
     * common executor are started together and both tasks go to A1_2.k.
     */
    @Override
    public tasks.AsyncResult chain(Object appSettingsData) {
        settings.AppSettings appSettingsData2 = (settings.AppSettings) appSettingsData;
        crash.SendReportsTask g3dAppController = (crash.SendReportsTask) target;
        crash.CrashReporter reporter = g3dAppController.reporter;
        if (appSettingsData2 == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return A1_2.g(null);
        }
        return A1_2.k(Arrays.asList(new tasks.AsyncResult[] {
                crash.CrashReporter.sendPending(reporter),
                reporter.sessions.submit(reporter.executors.common, null)}));
    }

    /**
     * On code 0 the manager moves to state 2, the client's product-details support is checked and
     * logged, and an unsupported result throws IllegalStateException without undoing state 2. When
     * supported, a fresh helper is installed, its item map is cleared, five in-app products and
     * one subscription are queried, and the purchase helper is refreshed. Any other code only logs
     * and sets state 3.
     */
    public void onBillingSetupFinished2(billingclient.BillingStatus billingResult) {
        core.BillingManager adManager = (core.BillingManager) target;
        if (billingResult.code == 0) {
            Log.i("Lexathon", "BillingClient#startConnection #onBillingSetupFinished() SUCCESS");
            adManager.state = 2;
            billingclient.BillingCore client = (billingclient.BillingCore) adManager.client;
            billingclient.BillingStatus featureStatus;
            // A client that isn't ready takes the disconnected status; if that status carries a
            // non-zero code, a failure is reported here and the check after this block throws.
            if (!client.isReady()) {
                featureStatus = billingclient.BillingStatuses.disconnected;
                if (featureStatus.code != 0) {
                    client.reportFailure(2, 5, featureStatus);
                } else {
                    try {
                        int level = billingclient.BillingEvents.level;
                        client.logSuccess(billingclient.BillingEvents.create(5, d1_2.BROADCAST_ACTION_UNSPECIFIED));
                    } catch (Throwable th2) {
                        t_2.i("BillingClient", "Unable to log.", th2);
                    }
                }
            } else {
                // When ready, the status depends only on productDetailsSupported, and a failure or
                // success log payload is built for it; if building throws, the error is logged and
                // a null payload is passed on.
                billingclient.BillingStatus okStatus = billingclient.BillingStatuses.ok;
                if (client.productDetailsSupported) {
                    featureStatus = billingclient.BillingStatuses.detailsSupported;
                } else {
                    featureStatus = billingclient.BillingStatuses.detailsUnsupported;
                }
                int statusCode = featureStatus.code;
                X0 errorLog = null;
                Z0 successLog = null;
                if (statusCode != 0) {
                    int level = billingclient.BillingEvents.level;
                    try {
                        W0_2 failureBuilder = X0.v();
                        a1_2 resultBuilder = b1_2.s();
                        int code = featureStatus.code;
                        resultBuilder.c();
                        b1_2.r((b1_2) resultBuilder.s, code);
                        String message = featureStatus.message;
                        resultBuilder.c();
                        b1_2.o((b1_2) resultBuilder.s, message);
                        resultBuilder.d(20);
                        failureBuilder.d(resultBuilder);
                        failureBuilder.f(5);
                        n0_2 detailsBuilder = j1_2.o();
                        detailsBuilder.c();
                        j1_2.n((j1_2) detailsBuilder.s, 10);
                        j1_2 details = (j1_2) detailsBuilder.a();
                        failureBuilder.c();
                        X0.r((X0) failureBuilder.s, details);
                        errorLog = (X0) failureBuilder.a();
                    } catch (Exception e) {
                        t_2.i("BillingLogger", "Unable to create logging payload", e);
                    }
                    client.logFailure(errorLog);
                } else {
                    int level = billingclient.BillingEvents.level;
                    try {
                        n0_2 successBuilder = Z0.t();
                        successBuilder.c();
                        Z0.s((Z0) successBuilder.s, 5);
                        n0_2 detailsBuilder = j1_2.o();
                        detailsBuilder.c();
                        j1_2.n((j1_2) detailsBuilder.s, 10);
                        j1_2 details = (j1_2) detailsBuilder.a();
                        successBuilder.c();
                        Z0.p((Z0) successBuilder.s, details);
                        successLog = (Z0) successBuilder.a();
                    } catch (Exception e2) {
                        t_2.i("BillingLogger", "Unable to create logging payload", e2);
                    }
                    client.logSuccess(successLog);
                }
            }
            // A non-zero feature status stops setup here, so no helper or product query is
            // created.
            int responseCode = featureStatus.code;
            if (responseCode != 0) {
                Log.e("Lexathon", "BillingClient ProductDetails is not supported. ResponseCode=" + responseCode);
                throw new IllegalStateException(
                        Dn.k(responseCode, "BillingClient ProductDetails is not supported. ResponseCode="));
            }
            helpers.AppPreferences productDetailsHelper = new helpers.AppPreferences(client);
            adManager.productDetailsHelper = productDetailsHelper;
            Log.d("Lexathon", "ProductDetailsHelper#queryProducts()");
            ((HashMap) productDetailsHelper.items).clear();
            // Both queries share this kind-26 listener, whose target is the new helper, matching
            // the cast in onProductDetailsResponse.
            TaggedBridge productDetailsResponseListener = new TaggedBridge(26, productDetailsHelper);
            billingclient.BillingCore baseBillingClient = (billingclient.BillingCore) productDetailsHelper.client;
            SignInRunnable productQuery = new SignInRunnable(27);
            products.ProductRefBuilder builder = new products.ProductRefBuilder();
            builder.productId = "wordgame.ad_free";
            builder.productType = "inapp";
            billingclient.ProductRef product = builder.build();
            products.ProductRefBuilder builder2 = new products.ProductRefBuilder();
            builder2.productId = "wordgame.hint_tokens_200";
            builder2.productType = "inapp";
            billingclient.ProductRef product2 = builder2.build();
            products.ProductRefBuilder builder3 = new products.ProductRefBuilder();
            builder3.productId = "wordgame.test.onetime.nonconsumable";
            builder3.productType = "inapp";
            billingclient.ProductRef product3 = builder3.build();
            products.ProductRefBuilder builder4 = new products.ProductRefBuilder();
            builder4.productId = "wordgame.test.onetime.consumable.single";
            builder4.productType = "inapp";
            billingclient.ProductRef product4 = builder4.build();
            products.ProductRefBuilder builder5 = new products.ProductRefBuilder();
            builder5.productId = "wordgame.test.onetime.consumable.multi";
            builder5.productType = "inapp";
            billingclient.ProductRef product5 = builder5.build();
            lists.FixedListBase productTypes = lists.FixedList.empty;
            Object[] productsArray = {product, product2, product3, product4, product5};
            // Each of the five product refs is null-checked before they become a fixed list of
            // five.
            checks.ElementChecks.checkNotNull(5, productsArray);
            productQuery.setItems(lists.FixedList.of(5, productsArray));
            // A missing product list is rejected before the query; the kind-29 constructor then
            // takes that list as target.
            if ((com.google.android.gms.internal.play_billing.q_2) productQuery.items == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            baseBillingClient.queryProducts(new TaggedBridge(productQuery), productDetailsResponseListener);
            // The subscription product goes in its own query, separate from the in-app products,
            // and its one ref is checked the same way.
            SignInRunnable subscriptionQuery = new SignInRunnable(27);
            products.ProductRefBuilder subscriptionBuilder = new products.ProductRefBuilder();
            subscriptionBuilder.productId = "wordgame.test.subscription";
            subscriptionBuilder.productType = "subs";
            Object[] productsArray2 = {subscriptionBuilder.build()};
            checks.ElementChecks.checkNotNull(1, productsArray2);
            subscriptionQuery.setItems(lists.FixedList.of(1, productsArray2));
            if ((com.google.android.gms.internal.play_billing.q_2) subscriptionQuery.items == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            baseBillingClient.queryProducts(new TaggedBridge(subscriptionQuery), productDetailsResponseListener);
            ((helpers.AppPreferences) adManager.purchaseHelper).refresh();
            return;
        }
        Log.w("Lexathon",
                "BillingClient#startConnection #onBillingSetupFinished() billingResult#responseCode="
                        + billingResult.code + " billingResult=" + billingResult);
        adManager.state = 3;
    }

    /**
     * Only string payloads are accepted, parsed as JSON with a "method" and a "data.adSessionId";
     * "startSession" starts a session for that id and "finishSession" ends a known one.
     * Unsupported payload types are ignored, a non-string payload throws IllegalStateException,
     * and malformed JSON is logged and dropped.
     */
    @Override
    public void onPostMessage(
            WebView webView, InvocationHandler messageHandler, Uri uri, boolean isMainFrame,
            InvocationHandler replyProxyHandler) {
        WebMessageBoundaryInterface messageObject = (WebMessageBoundaryInterface) boundary.BoundaryCasts
                .cast(WebMessageBoundaryInterface.class, messageHandler);
        InvocationHandler[] ports = messageObject.getPorts();
        holders.TaggedValue[] wrappedPorts = new holders.TaggedValue[ports.length];
        for (int i = 0; i < ports.length; i++) {
            InvocationHandler port = ports[i];
            holders.TaggedValue wrappedPort = new holders.TaggedValue(1);
            wrappedPort.value = (WebMessagePortBoundaryInterface) boundary.BoundaryCasts
                    .cast(WebMessagePortBoundaryInterface.class, port);
            wrappedPorts[i] = wrappedPort;
        }
        messages.MessageData messageData;
        // With array-buffer support the payload type decides the accessor: 0 reads a string, 1
        // reads bytes, and any other type leaves messageData null so the message is ignored.
        // Without support the data is always read as a string.
        if (WebFeatures.messageArrayBuffer.isSupported()) {
            WebMessagePayloadBoundaryInterface messagePayloadBoundaryInterface =
                    (WebMessagePayloadBoundaryInterface) boundary.BoundaryCasts
                            .cast(WebMessagePayloadBoundaryInterface.class, messageObject.getMessagePayload());
            int type = messagePayloadBoundaryInterface.getType();
            if (type != 0) {
                if (type != 1) {
                    messageData = null;
                } else {
                    byte[] bytes = messagePayloadBoundaryInterface.getAsArrayBuffer();
                    messageData = new messages.MessageData(bytes);
                }
            } else {
                String stringMessage = messagePayloadBoundaryInterface.getAsString();
                messageData = new messages.MessageData(stringMessage);
            }
        } else {
            String str = messageObject.getData();
            messageData = new messages.MessageData(str);
        }
        if (messageData != null) {
            IsomorphicObjectBoundaryInterface replyProxyBoundaryInterface =
                    (JsReplyProxyBoundaryInterface) boundary.BoundaryCasts
                            .cast(JsReplyProxyBoundaryInterface.class, replyProxyHandler);
            ReplyProxy replyProxy = (ReplyProxy) replyProxyBoundaryInterface
                    .getOrCreatePeer(new TaggedCallable(0, replyProxyBoundaryInterface));
            sessions.JumbleDraft javaScriptSessionService = (sessions.JumbleDraft) ((Mo) target).s;
            int type2 = messageData.type;
            // Non-string data aborts the handler; a type-1 payload, for example, produces "Wrong
            // data accessor type detected. ArrayBuffer expected, but got String".
            if (type2 != 0) {
                String message = text.Strings.concat(new StringBuilder("Wrong data accessor type detected. "),
                        type2 != 0 ? type2 != 1 ? "Unknown" : "ArrayBuffer" : "String",
                        " expected, but got ", "String");
                throw new IllegalStateException(message);
            }
            String payload = messageData.text;
            try {
                // getString and getJSONObject throw JSONException on missing keys, so a message
                // without method, data or adSessionId goes to the catch block.
                JSONObject obj = new JSONObject(payload);
                String method = obj.getString("method");
                JSONObject data = obj.getJSONObject("data");
                String adSessionId = data.getString("adSessionId");
                if (method.equals("startSession")) {
                    sessions.JumbleDraft.start(javaScriptSessionService, adSessionId);
                    return;
                }
                if (method.equals("finishSession")) {
                    HashMap hashMap = (HashMap) javaScriptSessionService.sessions;
                    // Only an id present in the map is finished and removed, so a repeated finish
                    // for the same id does nothing, as does any other method name.
                    ft session = (ft) hashMap.get(adSessionId);
                    if (session != null) {
                        session.a();
                        hashMap.remove(adSessionId);
                        return;
                    }
                }
            } catch (JSONException e) {
                uC.i("Error parsing JS message in JavaScriptSessionService.", e);
                return;
            }
        }
    }

    /**
     * The response value must be a List; its size is logged before the code is checked. On code 0
     * each product is stored by productId, a later entry replacing an earlier one with the same
     * id. Any other code only logs the code and message, leaving the map as it is.
     */
    public void onProductDetailsResponse(billingclient.BillingStatus billingResult, holders.TaggedValue response) {
        String resultText = String.valueOf(billingResult);
        List list = (List) response.value;
        Log.i("Lexathon",
                "ProductDetailsHelper#onProductDetailsResponse billingResult=" + resultText
                        + " productDetailsList#size=" + list.size());
        if (billingResult.code == 0) {
            Log.d("Lexathon",
                    "ProductDetailsHelper#onProductDetailsResponse response=OK productDetailsList#size="
                            + list.size());
            for (billingclient.ProductInfo next : (List<billingclient.ProductInfo>) list) {
                Log.d("Lexathon", "ProductDetailsHelper#onProductDetailsResponse product=" + next);
                ((HashMap) ((helpers.AppPreferences) target).items).put(next.productId, next);
            }
            return;
        }
        Log.w("Lexathon", "ProductDetailsHelper#onProductDetailsResponse response=" + billingResult.code
                + " msg=" + billingResult.message);
    }

    /**
     * Only settings_version 3 is parsed; any other version logs an error and returns the codec's
     * defaults. The codec kind, 25 or 26, only picks the switch branch below.
     */
    public settings.AppSettings parseSettings(JSONObject jsonSettings) throws JSONException {
        int settingsVersion = jsonSettings.getInt("settings_version");
        transforms.WordListCodec transform;
        if (settingsVersion != 3) {
            Log.e("FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + settingsVersion
                            + ". Using default settings values.", null);
            transform = new transforms.WordListCodec(25);
        } else {
            transform = new transforms.WordListCodec(26);
        }
        transforms.WordListCodec codec = (transforms.WordListCodec) target;
        switch (transform.kind) {
            case 25:
                return transforms.WordListCodec.defaults(codec);
            default:
                jsonSettings.optInt("settings_version", 0);
                // Missing fields use defaults: cache_duration 3600 seconds, upload rate 10.0 per
                // minute, backoff base 1.2 and step 60 seconds.
                int cacheDuration = jsonSettings.optInt("cache_duration", 3600);
                double onDemandUploadRatePerMinute = jsonSettings.optDouble("on_demand_upload_rate_per_minute", 10.0);
                double onDemandBackoffBase = jsonSettings.optDouble("on_demand_backoff_base", 1.2);
                int onDemandBackoffStepDurationSeconds =
                        jsonSettings.optInt("on_demand_backoff_step_duration_seconds", 60);
                values.SessionData SessionSettingsData;
                // Without a "session" object the event limit still defaults to 8; either way the
                // second SessionData value is fixed at 9.
                if (jsonSettings.has("session")) {
                    int maxCustomExceptionEvents = jsonSettings.getJSONObject("session")
                            .optInt("max_custom_exception_events", 8);
                    SessionSettingsData = new values.SessionData(maxCustomExceptionEvents, 9);
                } else {
                    int maxCustomExceptionEvents = new JSONObject().optInt("max_custom_exception_events", 8);
                    SessionSettingsData = new values.SessionData(maxCustomExceptionEvents, 9);
                }
                // Unlike the other fields, "features" is required; getJSONObject throws
                // JSONException when it is absent.
                JSONObject features = jsonSettings.getJSONObject("features");
                boolean collectReports = features.optBoolean("collect_reports", true);
                boolean collectAnrs = features.optBoolean("collect_anrs", false);
                boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
                core.FeatureFlags featureFlagData = new core.FeatureFlags(collectReports, collectAnrs, collectBuildIds);
                // Without expires_at the expiry is now plus the cache duration; the default 3600
                // seconds adds 3,600,000 ms. The 1000L factor makes the product a long, so large
                // durations don't overflow int.
                long expiresAtMillis = jsonSettings.has("expires_at")
                        ? jsonSettings.optLong("expires_at")
                        : System.currentTimeMillis() + cacheDuration * 1000L;
                return new settings.AppSettings(expiresAtMillis, SessionSettingsData, featureFlagData,
                        onDemandUploadRatePerMinute, onDemandBackoffBase, onDemandBackoffStepDurationSeconds);
        }
    }

    /**
     * A holder with a pre-layout position that changed is animated as a move from the old to the
     * new left and top; otherwise its running animation ends, it is made fully transparent and
     * queued as an addition. When the animator reports work, recyclerView.P() is called. The
     * holder is marked non-recyclable first, in both cases.
     */
    public void processAppeared(ItemHolder holder, DisplaySize preInfo, DisplaySize postInfo) {
        RecyclerView recyclerView = (RecyclerView) target;
        recyclerView.getClass();
        holder.setRecyclable(false);
        recycler.ItemAnimations animator = (recycler.ItemAnimations) recyclerView.d0;
        boolean animated;
        appear: {
            if (preInfo != null) {
                animator.getClass();
                int fromLeft = preInfo.left;
                int toLeft = postInfo.left;
                if (fromLeft != toLeft || preInfo.top != postInfo.top) {
                    animated = animator.animateMove(holder, fromLeft, preInfo.top, toLeft, postInfo.top);
                    // Breaking out of the labelled block skips the fade-in path below.
                    break appear;
                }
            }
            animator.endAnimation(holder);
            holder.itemView.setAlpha(0.0F);
            animator.pendingAdditions.add(holder);
            animated = true;
        }
        if (animated) {
            recyclerView.P();
        }
    }

    /**
     * preInfo must be non-null since its position is read directly; a null postInfo uses the
     * view's current left and top as the destination. A valid holder that moved is laid out at the
     * destination at its current size and animated as a move, while an invalid or unmoved holder
     * is queued for removal.
     */
    public void processDisappeared(ItemHolder holder, DisplaySize preInfo, DisplaySize postInfo) {
        RecyclerView recyclerView = (RecyclerView) target;
        recyclerView.s.j(holder);
        recyclerView.e(holder);
        holder.setRecyclable(false);
        recycler.ItemAnimations animator = (recycler.ItemAnimations) recyclerView.d0;
        animator.getClass();
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        View itemView = holder.itemView;
        int toLeft = postInfo == null ? itemView.getLeft() : postInfo.left;
        int toTop = postInfo == null ? itemView.getTop() : postInfo.top;
        boolean animated;
        if (!holder.isInvalid() && (fromLeft != toLeft || fromTop != toTop)) {
            // Keeping width and height while placing the view at toLeft and toTop gives its final
            // bounds before the move animation is queued.
            itemView.layout(toLeft, toTop, itemView.getWidth() + toLeft, itemView.getHeight() + toTop);
            animated = animator.animateMove(holder, fromLeft, fromTop, toLeft, toTop);
        } else {
            animator.endAnimation(holder);
            animator.pendingRemovals.add(holder);
            animated = true;
        }
        if (animated) {
            recyclerView.P();
        }
    }

    /**
     * Checks session expiry by wall-clock time and marks a new session as pending when expired.
     * Only when the process importance is 100, the foreground level, does a session start right
     * away; otherwise the pending flag waits for checkSessionTimeout. The getClass() calls only
     * act as null checks.
     */
    public void checkForegroundSession() {
        SessionManager firebaseAnalytics = (SessionManager) target;
        firebaseAnalytics.checkOnWorker();
        MeasurementService eventDispatcher = (MeasurementService) firebaseAnalytics.service;
        MeasurementPrefs prefs = eventDispatcher.prefs;
        MeasurementService.checkPrefs(prefs);
        clock.ClockSource clockSource = eventDispatcher.clock;
        clockSource.getClass();
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            MeasurementPrefs currentPrefs = eventDispatcher.prefs;
            MeasurementService.checkPrefs(currentPrefs);
            currentPrefs.pendingSession.set(true);
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            // A process in the background keeps pendingSession set without starting a session
            // here.
            if (info.importance == 100) {
                MeasurementLog log = eventDispatcher.log;
                MeasurementService.checkLog(log);
                log.debug.log("Detected application was in foreground");
                clockSource.getClass();
                startSession(System.currentTimeMillis());
            }
        }
    }

    public void handleOverlayEvent(Ju ad) {
        overlay.OverlayController WebChromeClient = (overlay.OverlayController) target;
        WebChromeClient.getClass();
        String message = ad.b;
        int i = ad.a;
        if (!TextUtils.isEmpty(message)) {
            a8 flag = e8.Ib;
            if (!(Boolean) adconfig.AdFlags.shared.store.read(flag)) {
                WebChromeClient.token = message;
            }
        }
        switch (i) {
            case 8152:
                WebChromeClient.dispatch("onLMDOverlayOpened", new HashMap<>());
                return;
            case 8153:
                WebChromeClient.dispatch("onLMDOverlayClicked", new HashMap<>());
                return;
            case 8155:
                WebChromeClient.dispatch("onLMDOverlayClose", new HashMap<>());
                return;
            case 8157:
                WebChromeClient.token = null;
                WebChromeClient.details = null;
                WebChromeClient.open = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                HashMap hashMap = new HashMap<>();
                hashMap.put("error", String.valueOf(i));
                WebChromeClient.dispatch("onLMDOverlayFailedToOpen", hashMap);
                return;
            default:
                return;
        }
    }

    /**
     * Authenticated callers run the call at once; failed and uninitialized states return failures
     * built with status codes 4 and 10. Any other state queues a pending call on the main thread,
     * running it inline when already there, and returns the promise's task, which completes later.
     */
    public tasks.AsyncResult executeApiCall(games.ApiCall callable) {
        SignInRunnable runnable = new SignInRunnable(2, callable);
        games.GamesTaskClient gamesTaskClient = (games.GamesTaskClient) target;
        games.AuthState authenticationState = (games.AuthState) gamesTaskClient.authState.get();
        String format = "Executing API call with authentication state: " + authenticationState;
        String tag = games.GamesLog.tag("GamesApiManager");
        // The verbose line is built every time but only logged when the configured tag allows
        // verbose level (2).
        if (Log.isLoggable((String) games.GamesLog.config.name, 2)) {
            Log.v(tag, format);
        }
        if (authenticationState == games.AuthState.AUTHENTICATED) {
            return callable.run((api.GamesApi) gamesTaskClient.api.get());
        }
        if (authenticationState == games.AuthState.AUTHENTICATION_FAILED) {
            return A1_2.f(new api.ApiFailure(new Status(4, null, null, null)));
        }
        if (authenticationState == games.AuthState.UNINITIALIZED) {
            return A1_2.f(new api.ApiFailure(new Status(10, null, null, null)));
        }
        tasks.ResultPromise taskCompletionSource = new tasks.ResultPromise();
        games.PendingCall pendingCall = new games.PendingCall(runnable, taskCompletionSource);
        runnables.TaggedRunnable apiRunnable = new runnables.TaggedRunnable(gamesTaskClient, 6, pendingCall);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            apiRunnable.run();
        } else {
            tasks.TaskExecutors.mainThread.execute(apiRunnable);
        }
        return taskCompletionSource.result;
    }

    /**
     * An expired session is marked pending and its tracker reset; lastActive is then always
     * updated to the given time. A pending flag, whether set here or earlier by
     * checkForegroundSession, starts a session at the same time.
     */
    public void checkSessionTimeout(long uptimeMillis) {
        SessionManager firebaseAnalytics = (SessionManager) target;
        firebaseAnalytics.checkOnWorker();
        firebaseAnalytics.checkInitialized();
        MeasurementService eventDispatcher = (MeasurementService) firebaseAnalytics.service;
        MeasurementPrefs prefs = eventDispatcher.prefs;
        MeasurementService.checkPrefs(prefs);
        if (prefs.isSessionExpired(uptimeMillis)) {
            MeasurementService.checkPrefs(prefs);
            prefs.pendingSession.set(true);
            eventDispatcher.sessionTracker().reset();
        }
        MeasurementService.checkPrefs(prefs);
        prefs.lastActive.set(uptimeMillis);
        if (prefs.pendingSession.get()) {
            startSession(uptimeMillis);
        }
    }

    /**
     * Does nothing when the service is disabled, leaving any pending flag set. Otherwise the
     * session id is the given time in whole seconds, so 90,500 ms gives 90; it is stored as the
     * "_sid" user property and in prefs, the pending flag is cleared, and an "_s" event carrying
     * the id is logged.
     */
    public void startSession(long uptimeMillis) {
        SessionManager firebaseAnalytics = (SessionManager) target;
        firebaseAnalytics.checkOnWorker();
        MeasurementService eventDispatcher = (MeasurementService) firebaseAnalytics.service;
        if (eventDispatcher.isEnabled()) {
            MeasurementPrefs prefs = eventDispatcher.prefs;
            MeasurementService.checkPrefs(prefs);
            prefs.lastActive.set(uptimeMillis);
            eventDispatcher.clock.getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            MeasurementLog log = eventDispatcher.log;
            MeasurementService.checkLog(log);
            log.debug.logValue(elapsedRealtime, "Session started, time");
            long sessionId = uptimeMillis / 1000L;
            Long boxedSessionId = sessionId;
            measurement.EventRecorder recorder = eventDispatcher.recorder;
            MeasurementService.checkRecorder(recorder);
            recorder.setUserProperty(uptimeMillis, boxedSessionId, "auto", "_sid");
            MeasurementService.checkPrefs(prefs);
            prefs.sessionId.set(sessionId);
            prefs.pendingSession.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId);
            MeasurementService.checkRecorder(recorder);
            recorder.logEvent(uptimeMillis, bundle, "auto", "_s");
            String referrer = prefs.firstReferrer.get();
            // A stored first referrer adds a second "_ssr" event carrying it under "_ffr"; an
            // empty or null referrer skips it.
            if (!TextUtils.isEmpty(referrer)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", referrer);
                MeasurementService.checkRecorder(recorder);
                recorder.logEvent(uptimeMillis, bundle2, "auto", "_ssr");
            }
        }
    }

    /**
     * Sets only the kind; target stays null, so this suits roles whose methods don't read target.
     */
    public TaggedBridge(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 29 keeps the query's product list as target, which the setup code checks for null
     * before building this bridge.
     */
    public TaggedBridge(SignInRunnable productQuery) {
        kind = 29;
        target = (com.google.android.gms.internal.play_billing.q_2) productQuery.items;
    }

    /**
     * Kind 17 keeps the client used by map and registers a listener on the source that refers back
     * to this instance.
     */
    public TaggedBridge(holders.TaggedValue source, appset.AppSetIdClient client) {
        kind = 17;
        target = client;
        source.addListener(new listeners.TaggedListener(1, this));
    }

    /**
     * Kind 11 starts with an empty task as target; every other kind gets an asynchronous Handler
     * on the main looper. Below API 28 the hidden (Looper, Callback, boolean) constructor is
     * called by reflection with async true; if it can't be found or accessed, a plain synchronous
     * Handler is used, while an exception thrown inside the constructor is rethrown unwrapped.
     */
    public TaggedBridge(int kind) {
        this.kind = kind;
        switch (kind) {
            case 11:
                target = new tasks.AsyncResult();
                return;
            default:
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = handlers.AsyncHandlers.create(mainLooper);
                } else {
                    try {
                        handler = (Handler) Handler.class
                                .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                                .newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    }
                }
                target = handler;
                return;
        }
    }

    /**
     * Kind 18 wraps the text field in a new AppPreferences helper as target.
     */
    public TaggedBridge(EditText text) {
        kind = 18;
        target = new helpers.AppPreferences(text);
    }

    /**
     * Kind 19 keeps the send task that chain reads its crash reporter from.
     */
    public TaggedBridge(crash.SendReportsTask sendTask, String tag) {
        kind = 19;
        target = sendTask;
    }

    /**
     * Kind 7 holds an unstable provider client for the uri, which is null when no provider
     * matches; the owner must call close() to release it, and query returns null while it is null.
     */
    public TaggedBridge(Context context, Uri uri) {
        kind = 7;
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * The cast to T is unchecked, so T is inferred as an unchecked type at the call site and any
     * throwable, including checked ones, passes through without being declared or wrapped; the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
