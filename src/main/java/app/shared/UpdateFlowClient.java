/*
 * Drives an in-app update: requestUpdateInfo returns a task for this app's package, and
 * startUpdateFlow launches the update screen for given update info. With no service on the
 * listener, requestUpdateInfo logs error -9 under the PlayCore tag and returns the task
 * AddressStore.forException builds from InstallException(-9). Otherwise it posts a runner to the
 * service's handler and returns the pending task, which that runner is meant to complete.
 */
package app.shared;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.braintreepayments.api.q0_2;
import com.google.android.play.core.install.InstallException;

import services.UpdateService;
import app.address.AddressStore;

public final class UpdateFlowClient {
    public final DialogListener listener;
    public final ValidationWatcher validationWatcher;
    public final Context context;

    public UpdateFlowClient(DialogListener listener, ValidationWatcher validationWatcher, Context context) {
        new Handler(Looper.getMainLooper());
        this.listener = listener;
        this.validationWatcher = validationWatcher;
        this.context = context;
    }

    public final tasks.InfoTask requestUpdateInfo() {
        String pkg = context.getPackageName();
        DialogListener ls = this.listener;
        UpdateService service = ls.service;
        tasks.InfoTask result;
        if (service == null) {
            Object[] args = new Object[]{-9};
            q0_2 logger = DialogListener.logger;
            // 6 is Log.ERROR, so the message is formatted only when error logging is enabled for
            // the PlayCore tag.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", q0_2.h(logger.a, "onError(%d)", args));
            }
            result = AddressStore.forException(new InstallException(-9));
        } else {
            Object[] args = new Object[]{pkg};
            DialogListener.logger.g("requestUpdateInfo(%s)", args);
            tasks.CompletionSource task = new tasks.CompletionSource();
            PendingIntentHolder request = new PendingIntentHolder(ls, task, pkg, task);
            PendingIntentHolder runner = new PendingIntentHolder(service, task, task, request, 2);
            // The task is returned before the runner has run, so callers must wait for it to
            // complete.
            service.getHandler().post(runner);
            result = task.task;
        }

        return result;
    }

    /**
     * UpdateOptions.fromType runs first, even when activity_ is null. Nothing is launched if the
     * activity or updateInfo is null, no pending intent matches the options, or a flow is already
     * in progress. Otherwise the info is marked in progress before launching with request code
     * 530, so repeat calls are ignored; the flag stays set even if the launch throws. Any
     * throwable, checked ones included, is rethrown unwrapped through sneakyThrow.
     */
    public static void startUpdateFlow(LevelPayAmountListener updateInfo, int updateType, Activity activity_) {
        try {
            UpdateOptions options = UpdateOptions.fromType(updateType);
            if (activity_ == null) {
                return;
            }

            EndIconClickListener activity = new EndIconClickListener();
            activity.activity = activity_;
            if (updateInfo != null && updateInfo.getPendingIntent(options) != null && !updateInfo.updateInProgress) {
                updateInfo.updateInProgress = true;
                IntentSender intentSender =
                        updateInfo.getPendingIntent(options).getIntentSender();
                ((Activity) activity.activity)
                        .startIntentSenderForResult(
                                intentSender, 530, null, 0, 0, 0, null);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type, so the compiler lets a checked throwable escape; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
