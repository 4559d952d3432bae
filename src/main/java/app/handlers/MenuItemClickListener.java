/*
 * Routes menu picks on the watch background screen. The info and privacy policy items start their
 * activities, the rate item shows a rating dialog, and the privacy settings item drives the
 * consent flow. For that flow it fetches the consent info and form manager. It then posts a result
 * task to the main thread, shows a form that is already loaded, or starts a retry of the consent
 * info request on the runner's executor. Any other item returns false, reporting it as not
 * handled.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import consentform.PrivacyForm;
import consentform.RequestParameters;

import consentinfo.ConsentInfo;
import consentinfo.ConsentServices;
import consentinfo.FormManager;
import consentinfo.MainThread;
import consentinfo.RequestRunner;
import consentinfo.RequestTask;

import dispatch.FormTask;
import dispatch.ListenerTask;

import failure.FailureCallback;

import fallback.FallbackTask;

import java.util.Objects;

import melletix.neonlightwatch.neonsignwatchfaces.R;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonPrivacyPolicyActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonTutorialActivity;

import notify.NotifyTask;

import ratedialog.RateDialog;

import ratehelper.RateHelper;

import status.StatusTask;

import success.SuccessCallback;

public final class MenuItemClickListener implements MenuBuilder.Callback {
    public final NeonSelectWatchBGActivity activity;

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        int itemId = item.getItemId();
        Context context;
        Intent intent;
        // The info item is tested outside the switch; its else branch below sets up the tutorial
        // screen.
        if (itemId != R.id.action_info) {
            switch (itemId) {
                case R.id.action_pp: {
                    context = this.activity;
                    intent = new Intent(this.activity.activityContext, NeonPrivacyPolicyActivity.class);
                    break;
                }
                case R.id.action_ps: {
                    // Shows the privacy options form, re-requesting the consent info first when needed
                    NeonSelectWatchBGActivity host = this.activity;
                    // This one shared instance is the listener that every posted task and the
                    // shown form report to.
                    MenuItemLogger listener = MenuItemLogger.INSTANCE;
                    FormManager formManager = ConsentServices.get(host).formManager();
                    // Throws a NullPointerException when no form manager comes back, before any
                    // consent work starts.
                    Objects.requireNonNull(formManager);
                    MainThread.checkMainThread();
                    ConsentInfo consentInfo = ConsentServices.get(host).consentInfo();
                    Handler handler;
                    Runnable runnable;
                    // With no consent info, a listener task is posted to the main thread and
                    // nothing else happens.
                    if (consentInfo == null) {
                        handler = MainThread.handler;
                        runnable = new ListenerTask(listener, 6);
                    } else {
                        // Covers the case where no request is pending and the requirement status
                        // is anything but 2. Status 2, or a pending request, falls through to the
                        // checks further down.
                        if (consentInfo.formState.pendingRequest.get() == null
                                && consentInfo.getRequirementStatus() != 2) {
                            // Posted first, whether or not a retry is then started.
                            MainThread.handler.post(new NotifyTask(listener, 7));
                            if (consentInfo.isInfoUpdateCalled()) {
                                boolean retryInProgress;
                                // The retry flag is read under the consent info's lock. A new
                                // request is sent only when an info update has already been made
                                // and no retry is running.
                                synchronized (consentInfo.lock) {
                                    retryInProgress = consentInfo.retryInProgress;
                                }
                                if (!retryInProgress) {
                                    // Marked before the request goes to the executor, so a later
                                    // tap that finds the flag set takes the logging path below
                                    // instead.
                                    consentInfo.setRetryInProgress(true);
                                    RequestRunner runner = consentInfo.requestRunner;
                                    RequestParameters parameters = consentInfo.requestParameters;
                                    SuccessCallback onSuccess = new SuccessCallback(consentInfo);
                                    FailureCallback onFailure = new FailureCallback(consentInfo);
                                    // The request runs on the runner's executor and reports to
                                    // success and failure callbacks built around this consent
                                    // info, while the menu returns at once.
                                    runner.executor.execute(new RequestTask(runner, host, parameters, onSuccess, onFailure));
                                    return true;
                                }
                            }
                            // Reached when no info update has been made or a retry is already
                            // running. Both values are read again only to log why nothing was
                            // sent.
                            boolean infoUpdateCalled = consentInfo.isInfoUpdateCalled();
                            boolean retryInProgress;
                            synchronized (consentInfo.lock) {
                                retryInProgress = consentInfo.retryInProgress;
                            }
                            Log.w("UserMessagingPlatform",
                                    "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + infoUpdateCalled
                                    + ", retryRequestIsInProgress=" + retryInProgress);
                            return true;
                        }
                        // Reached with a request still pending or with requirement status 2.
                        // Status 2 posts a status task; any other status tries the already loaded
                        // form.
                        if (consentInfo.getRequirementStatus() == 2) {
                            handler = MainThread.handler;
                            runnable = new StatusTask(listener, 11);
                        } else {
                            // Uses only a form the manager already holds; nothing is loaded here.
                            PrivacyForm form = (PrivacyForm) formManager.loadedForm.get();
                            if (form != null) {
                                form.show(host, listener);
                                // After showing the form, a task is queued on the form manager's
                                // own executor, and the method returns without posting anything.
                                formManager.executor.execute(new FormTask(formManager, 8));
                                return true;
                            }
                            handler = MainThread.handler;
                            // With no loaded form, a fallback task reports to the listener on the
                            // main thread.
                            runnable = new FallbackTask(listener, 1);
                        }
                    }
                    // Every branch that set a handler and runnable ends here with one post.
                    handler.post(runnable);
                    return true;
                }
                case R.id.action_rate: {
                    // Handled entirely in this case, so it returns without reaching the shared
                    // startActivity call.
                    RateDialog rateDialog = RateHelper.create(this.activity.activityContext);
                    rateDialog.show(this.activity.activityContext, false);
                    return true;
                }
                default:
                    return false;
            }
        } else {
            context = this.activity;
            intent = new Intent(this.activity.activityContext, NeonTutorialActivity.class);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Nothing to do when the menu mode changes.
     */
    @Override
    public final void onMenuModeChange(MenuBuilder menu) {}

    public MenuItemClickListener(NeonSelectWatchBGActivity activity) {
        this.activity = activity;
    }
}
