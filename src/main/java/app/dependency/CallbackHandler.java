/*
 * Routes callbacks from many unrelated sources through one class: each interface method casts the
 * single owner object to the type that callback needs and acts on it. An in-app update result
 * either starts the update flow, reports a finished download, or cancels and closes the owning
 * activity. Content committed from an input method is wrapped and handed to a View, billing
 * product details fill the subscribe screen's price, and a crash report task's outcome is logged
 * and its file removed. A handler therefore works only for the callbacks matching its owner's
 * type; the others fail with ClassCastException.
 */
package app.dependency;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;

import com.google.firebase.crashlytics.internal.Logger;

import billing.BillingResponse;
import billing.ProductInfo;

import kotlin.jvm.internal.Intrinsics;

import update.UpdateOptions;
import update.UpdateResult;

import binding.SubscribeBinding;

import inappupdate.updateimmediate.updateflexible.InAppUpdate;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import callbacks.Callback;

import com.google.android.gms.tasks.OnSuccessListener;

import model.ListItem;

import listeners.Listener;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;

import events.Event;
import events.EventListener;

import viewsupport.ContentPayload;
import viewsupport.ViewContent;

import callbacks.EventSender;

import pipeline.Request;
import pipeline.Sink;

import network.NetworkClient;

import tasks.ReportCallback;
import tasks.ReportTask;

import input.ContentInfo;
import input.ContentListener;

import crash.CrashReport;
import crash.ReportSink;

public final class CallbackHandler implements NetworkClient.NetworkCallback, ReportCallback, EventListener, Sink, ContentListener, OnSuccessListener, Listener {
    /**
     * Shared by every callback; each method casts it to a different type, so it must match the one
     * interface actually in use.
     */
    public final Object owner;

    /**
     * Availability 2 with an intent for update type 0 starts the flow with request code 654321.
     * Install status 11 reports a finished download. Any other result, or a flow that fails to
     * start, sets result code 0 and closes the activity.
     */
    @Override
    public void onSuccess(Object updateResult) {
        InAppUpdate activity = (InAppUpdate) this.owner;

        UpdateResult result = (UpdateResult) updateResult;
        // A null owner throws NullPointerException here, before the update result is read.
        Objects.requireNonNull(activity);

        if (result.availability == 2 && result.intentFor(UpdateOptions.forType(UpdateOptions.FLEXIBLE)) != null) {
            try {
                activity.updateManager.startUpdateFlow(result, 0, activity, 654321);
            } catch (IntentSender.SendIntentException e) {
                // A flow that cannot be started is handled like the final else branch: cancelled
                // result and a closed activity.
                e.printStackTrace();
                activity.setResult(Activity.RESULT_CANCELED, new Intent());
                activity.finish();
            }
        } else if (result.installStatus == 11) {
            activity.onUpdateDownloaded();
        } else {
            activity.setResult(Activity.RESULT_CANCELED, new Intent());
            activity.finish();
        }
    }


    /**
     * Returns true only when the view consumed the whole payload; a failed permission request
     * returns false before anything is passed on.
     */
    public boolean onCommitContent(ContentInfo contentInfo, int flags, Bundle bundle) {
        View view = (View) this.owner;

        if (Build.VERSION.SDK_INT >= 25) {
            // Flag bit 1 asks for permission on the content URI before it is used
            if ((flags & 1) != 0) {
                try {
                    contentInfo.impl.requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    return false;
                }
                InputContentInfo inputContentInfo = (InputContentInfo) contentInfo.impl.unwrap();
                // The caller's bundle is copied rather than edited, so adding the content info
                // leaves the original extras unchanged; a null bundle gets a fresh one.
                if (bundle == null) {
                    bundle = new Bundle();
                } else {
                    bundle = new Bundle(bundle);
                }
                // The content info is attached only when permission was requested, so the receiver
                // can reach it from the extras.
                bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
            }
        }

        // Wrap the committed content in a ClipData
        ClipData clip = new ClipData(
                contentInfo.impl.getDescription(),
                new ClipData.Item(contentInfo.impl.getContentUri())
        );

        // Build the payload with the builder for the running platform
        int flags1 = 2;
        // API 31 and up use the platform builder, earlier levels the legacy one; both receive the
        // same clip and flag value.
        ContentPayload.Builder payload = (Build.VERSION.SDK_INT >= 31)
                ? new ContentPayload.PlatformBuilder(clip, flags1)
                : new ContentPayload.LegacyBuilder(clip, flags1);
        payload.setLinkUri(contentInfo.impl.getLinkUri());
        payload.setExtras(bundle);

        // The view consumed the content when nothing is handed back
        boolean result = ViewContent.receiveContent(view, payload.build()) == null;
        return result;
    }

    /**
     * Does nothing for an empty list; a null list fails at size().
     */
    public void onProductDetailsResponse(BillingResponse billingResult, List list) {
        NeonSubscribeActivity activity = (NeonSubscribeActivity) this.owner;
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (list.size() > 0) {
            // Products are appended, so the price shown comes from the first product of the
            // accumulated list, which may come from an earlier response.
            activity.productList.addAll(list);
            SubscribeBinding binding = activity.binding;
            if (binding != null) {

                TextView textView = binding.priceText;
                Object price = activity.productList.get(0).getOffer();
                // A first product without an offer throws here instead of showing an empty price.
                Intrinsics.checkNotNull(price);
                textView.setText(((ProductInfo.Offer) price).price);
            } else {
                // An unset binding is reported as a Kotlin uninitialized-property error; the throw
                // after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }


    /**
     * Returns a boxed Boolean: true when the report was enqueued, whether or not its file could be
     * deleted, and false when the task failed.
     */
    @Override
    public Object onComplete(ReportTask task) {
        Objects.requireNonNull((ReportSink) this.owner);
        boolean enqueued;
        if (task.isSuccessful()) {
            CrashReport report = (CrashReport) task.getResult();
            Logger logger = Logger.getLogger();
            StringBuilder sb = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ");
            sb.append(report.getSessionId());
            logger.d(sb.toString());

            File file = report.getReportFile();
            // The file is removed only after a successful enqueue, so a failed task leaves it on
            // disk; a failed delete is only logged as a warning.
            if (file.delete()) {
                StringBuilder sb2 = new StringBuilder("Deleted report file: ");
                sb2.append(file.getPath());
                logger.d(sb2.toString());
            } else {
                StringBuilder sb3 = new StringBuilder("Crashlytics could not delete report file: ");
                sb3.append(file.getPath());
                logger.w(sb3.toString(), null);
            }

            enqueued = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            enqueued = false;
        }
        return enqueued;

    }

    /**
     * Stores the owner without checks; its type is tested only when a callback casts it.
     */
    public CallbackHandler(Object owner) {
        this.owner = owner;
    }

    /**
     * Forwards to the owner's invoke() with no arguments.
     */
    @Override
    public void onCallback() {
        ((Callback)this.owner).invoke();
    }

    @Override
    public void onEvent(Event event) {
        ((EventSender) this.owner).send();
    }

    @Override
    public Object onRequest(Request request) {
        // Ignores the request and hands back the owner unchanged.
        return this.owner;
    }

    /**
     * Schedules each item loaded by the runner's logger with the value 1 and returns null; an
     * empty load schedules nothing.
     */
    @Override
    public Object onRun() {
        TaskRunner runner = (TaskRunner)this.owner;
        Object result = null;
        Iterator iterator = runner.logger.loadItems().iterator();

        while(iterator.hasNext()) {
            ListItem item = (ListItem)iterator.next();
            ConfigFactory configFactory = runner.configFactory;
            configFactory.schedule(item, 1);
        }

        return result;
    }
}
