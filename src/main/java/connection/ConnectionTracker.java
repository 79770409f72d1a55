/*
 * Tracks service bindings so they can later be unbound through one registry. bind refuses explicit
 * intents aimed at a stopped package. It records each non-exempt ServiceConnection in connections
 * before calling Context.bindService, and removes that record if binding fails or throws.
 * unbindService checks the same map: tracked connections are unbound and then dropped from it,
 * while exempt or untracked ones go straight to the Context. getInstance hands out one lazily
 * created shared tracker.
 */
package connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import servicecommon.Checks;
import servicecommon.ExemptServiceConnection;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import pm.PackageWrappers;

public final class ConnectionTracker {
  public static volatile ConnectionTracker instance;
  public final ConcurrentHashMap connections = new ConcurrentHashMap();
  public static final Object lock = new Object();

  /**
   * Double-checked locking: the volatile read lets most calls skip the lock, and the second null
   * check inside it stops two racing threads from each creating a tracker.
   */
  public static ConnectionTracker getInstance() {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new ConnectionTracker();
        }
      }
    }
    ConnectionTracker tracker = instance;
    Checks.checkNotNull(tracker);
    return tracker;
  }

  public final boolean bind(Context context, String str, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
    boolean bindService;
    ComponentName componentName = intent.getComponent();
    if (componentName != null) {
      String packageName = componentName.getPackageName();
      "com.google.android.gms".equals(packageName);
      // Services of a stopped package are not bound.
      try {
        // An unknown package falls into the empty catch and binding goes ahead. Only an installed
        // package with FLAG_STOPPED set makes bind return false without binding.
        if ((PackageWrappers.of(context).applicationInfo(0, packageName).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
          Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
          return false;
        }
      } catch (PackageManager.NameNotFoundException unused) {
      }
    }
    if (!(serviceConnection instanceof ExemptServiceConnection)) {
      ConcurrentHashMap concurrentHashMap = this.connections;
      // putIfAbsent returns the earlier entry, and every key maps to itself. So the warning below
      // fires only when a different but equal connection is already tracked, and binding proceeds
      // either way.
      ServiceConnection serviceConnection2 = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
      if (!(serviceConnection2 == null || serviceConnection == serviceConnection2)) {
        Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[]{serviceConnection, str, intent.getAction()}));
      }
      try {
        // The executor overload of bindService exists from API 29; older releases, or a null
        // executor, use the three-argument overload instead.
        if (Build.VERSION.SDK_INT < 29 || executor == null) {
          bindService = context.bindService(intent, serviceConnection, flags);
        } else {
          bindService = context.bindService(intent, flags, executor, serviceConnection);
        }
      } catch (Throwable e) {
        // The two-argument remove drops the entry only while it still maps to this connection,
        // then the original exception is rethrown.
        concurrentHashMap.remove(serviceConnection, serviceConnection);
        throw e;
      }
      if (!bindService) {
        concurrentHashMap.remove(serviceConnection, serviceConnection);
        return false;
      }
    } else {
      // Exempt connections are never recorded, so an exception from binding them propagates with
      // nothing to undo.
      if (Build.VERSION.SDK_INT < 29 || executor == null) {
        bindService = context.bindService(intent, serviceConnection, flags);
      } else {
        bindService = context.bindService(intent, flags, executor, serviceConnection);
      }
    }
    return bindService;
  }

  public final void unbindService(Context context, ServiceConnection serviceConnection) {
    if (!(serviceConnection instanceof ExemptServiceConnection) && this.connections.containsKey(serviceConnection)) {
      try {
        // Unbinds the instance stored in the map; the finally block drops the entry even when
        // unbinding throws one of the ignored exceptions.
        context.unbindService((ServiceConnection) this.connections.get(serviceConnection));
      } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
      } finally {
        this.connections.remove(serviceConnection);
      }
    } else {
      try {
        // Exempt or untracked connections are unbound directly. The same three exception types are
        // ignored, so unbinding a connection the Context does not know about does not fail the
        // caller.
        context.unbindService(serviceConnection);
      } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
      }
    }
  }
}
