/*
 * Runs the splash screen: it starts a consent information update, initializes mobile ads once
 * consent allows it, and starts a five-second SplashCountdownTimer. initPreferences copies the
 * last chosen watch positions into the current ones and launches an in-app update screen with
 * request code 123. That screen's result, handled in onActivityResult, either closes the splash or
 * calls setupBilling. setupBilling starts the billing connection and at once routes to the next
 * screen by subscription state. NeonPreferenceBilling is the shared state set by initPreferences
 * and read by openNextScreen.
 */
package melletix.neonlightwatch.neonsignwatchfaces.activity;

import app.handlers.SplashCountdownTimer;

import adsinit.AdsSettingsManager;
import adsinit.BackgroundInitTask;
import adsinit.ExecutorInitTask;
import adsinit.FlagRegistry;
import adsinit.InitListenerBridge;

import adsinternal.AdapterProvider;
import adsinternal.AdsExecutors;
import adsinternal.AdsLog;
import adsinternal.Flag;
import adsinternal.Flags;
import adsinternal.InitFlags;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.u;

import app.dependency.CallbackHandler;

import app.update.listeners.UpdateType;

import billing.BillingResponse;
import billing.BillingResponses;
import billing.ConnectionListener;
import billing.PlayBillingClient;
import billing.PurchaseQueryTask;
import billing.PurchaseQueryTimeout;

import billingutil.ArraySeq;
import billingutil.BillingLogger;
import billingutil.ImmutableSeq;
import billingutil.SeqIterator;

import callbacks.ConsentUpdateSuccessHandler;
import callbacks.EventSender;
import callbacks.PurchaseUpdateHandler;

import kotlin.jvm.internal.Intrinsics;
import com.google.nativetemplates.utils.BaseApplication;
import com.google.nativetemplates.utils.AdsInitListener;
import com.google.nativetemplates.utils.GoogleMobileAdsConsentManager;

import androidx.appcompat.app.AppCompatActivity;

import consent.DebugSettings;
import consent.RequestParameters;

import consentimpl.ConsentStore;
import consentimpl.ConsentUpdateTask;
import consentimpl.ConsentUpdater;

import consentinfo.ConsentInfo;

import consentsetup.ConsentInfoFactory;

import helpers.NeonPreferences;

import inappupdate.updateimmediate.updateflexible.InAppUpdate;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import purchases.PurchaseQueryHandler;

import runnables.ActivityTask;

public final class NeonSplashActivity extends AppCompatActivity {
    /**
     * Assigned in setupBilling; the same client is used by the connection callback to query
     * purchases.
     */
    public PlayBillingClient billingClient;
    public GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    public ConsentInfo consentInformation;
    public NeonPreferences NeonPreferenceBilling;
    public long startTime;
    public final String tag = "NeonSplashActivity";
    /**
     * Splash length in seconds; onCreate turns it into the timer's millisecond delay.
     */
    public final long splashDelaySeconds = 5;
    /**
     * Guards initAds: getAndSet lets only the first call on this instance through, even when calls
     * come from different threads.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    public final void initAds() {
        if (adsInitialized.getAndSet(true)) return;

        AdsInitListener listener = new AdsInitListener(this);
        AdsSettingsManager adsSettingsManager = AdsSettingsManager.getInstance();

        // Only the first caller starts the initialization; later callers are queued or notified
        boolean startInit = false;
        // Under the manager's lock there are three cases. If initialization is in progress, the
        // listener waits in pendingListeners. If it is already done, the listener is called at
        // once. If it has not started, this caller marks it in progress, queues its listener and
        // starts it below, outside the lock.
        synchronized (adsSettingsManager.lock) {
            if (adsSettingsManager.initializing) {
                adsSettingsManager.pendingListeners.add(listener);
            } else if (adsSettingsManager.initialized) {
                adsSettingsManager.getStatus();
                listener.onInitializationComplete();
            } else {
                adsSettingsManager.initializing = true;
                adsSettingsManager.pendingListeners.add(listener);
                startInit = true;
            }
        }
        if (startInit) {
            // Setup runs under settingLock. A RemoteException while connecting or registering is
            // only logged, and flag loading and the choice of thread still go ahead.
            synchronized (adsSettingsManager.settingLock) {
                try {
                    adsSettingsManager.connect(this);
                    adsSettingsManager.service.registerInitListener(new InitListenerBridge(adsSettingsManager));
                    adsSettingsManager.service.setAdapterProvider(new AdapterProvider());
                    // Throws NullPointerException if no request configuration exists; that
                    // exception is not caught by the RemoteException handler.
                    Objects.requireNonNull(adsSettingsManager.requestConfiguration);
                } catch (RemoteException e) {
                    AdsLog.warn("MobileAdsSettingManager initialization failed", e);
                }
                Flags.load(this);

                // Both branches test the same BACKGROUND_INIT_ENABLED registry value. With it
                // true, the BACKGROUND init flag picks the background executor, or else the
                // EXECUTOR flag picks the shared executor. If neither applies, initialization runs
                // on the calling thread.
                Flag initFlag = Flags.BACKGROUND_INIT_ENABLED;
                if ((Boolean) InitFlags.BACKGROUND.value() && ((Boolean) FlagRegistry.INSTANCE.values.get(initFlag)).booleanValue()) {
                    AdsLog.info("Initializing on bg thread");
                    AdsExecutors.BACKGROUND.execute(new BackgroundInitTask(adsSettingsManager, this));
                } else if ((Boolean) InitFlags.EXECUTOR.value() && ((Boolean) FlagRegistry.INSTANCE.values.get(initFlag)).booleanValue()) {
                    AdsExecutors.SHARED.execute(new ExecutorInitTask(adsSettingsManager, this));
                } else {
                    AdsLog.info("Initializing on calling thread");
                    adsSettingsManager.initializeOnCallingThread(this);
                }
            }
        }
        // Loaded on every call that passes the once-only guard, whichever initialization path was
        // taken.
        BaseApplication.appOpenAdManager.loadAd(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(this.getApplicationContext());

        EventSender eventSender = new EventSender(this);
        // Debug settings that register one test device id are attached to the request parameters
        // used for the consent update.
        DebugSettings.Builder testDevices = new DebugSettings.Builder(this);
        testDevices.testDeviceIds.add("TEST-DEVICE-HASHED-ID");
        DebugSettings debugSettings = testDevices.build();
        RequestParameters.Builder parametersBuilder = new RequestParameters.Builder();
        parametersBuilder.debugSettings = debugSettings;
        RequestParameters configuration = new RequestParameters(parametersBuilder);

        // Request a consent information update on the consent store's executor
        ConsentStore consentStore = this.googleMobileAdsConsentManager.consentStore;
        ConsentUpdateSuccessHandler successHandler = new ConsentUpdateSuccessHandler(this, eventSender);
        CallbackHandler failureHandler = new CallbackHandler(eventSender);
        // The request is flagged under the store's lock and the parameters are stored before the
        // task is queued, so both are in place when ConsentUpdateTask runs.
        synchronized (consentStore.lock) {
            consentStore.updateRequested = true;
        }
        consentStore.requestParameters = configuration;
        ConsentUpdater updater = consentStore.updater;
        updater.executor.execute(new ConsentUpdateTask(updater, this, configuration, successHandler, failureHandler));
        // If consent already allows ads, ads start now without waiting for the update; the
        // once-only guard in initAds turns any repeat call into a no-op.
        if (this.googleMobileAdsConsentManager.canRequestAds()) {
            this.initAds();
        }

        long delay = splashDelaySeconds * 1000; // 5 seconds = 5000 milliseconds
        new SplashCountdownTimer(this, delay).start();
    }

    public final void setupBilling() {
        PurchaseUpdateHandler purchasesUpdatedListener = PurchaseUpdateHandler.INSTANCE;
        // The client is built with true, this activity and the shared purchase update handler;
        // billingRef is the same object and is the one the connection callback uses.
        final PlayBillingClient billingClient = new PlayBillingClient(true, this, purchasesUpdatedListener);
        final u billingRef = billingClient;
        this.billingClient = (PlayBillingClient) billingRef;
        ((PlayBillingClient) billingRef).startConnection(new ConnectionListener() {
            @Override
            public void onSetupFinished(BillingResponse result) {
                Intrinsics.checkNotNullParameter(result, "billingResult");
                Log.e("onBillingSetup", "onBillingSetupFinished: ");
                PurchaseQueryHandler acknowledgePurchaseResponseListener = new PurchaseQueryHandler(NeonSplashActivity.this);
                // When setup finishes, a client that is not ready reports DISCONNECTED with an
                // empty purchase list to PurchaseQueryHandler. Otherwise an inapp purchase query
                // is submitted with a 30000 ms timeout, handled by PurchaseQueryTimeout.
                if (!((PlayBillingClient) billingRef).isReady()) {
                    BillingResponse billingResult = BillingResponses.DISCONNECTED;
                    SeqIterator purchasesList = ImmutableSeq.EMPTY_ITERATOR;

                    acknowledgePurchaseResponseListener.onQueryPurchasesResponse(billingResult, ArraySeq.EMPTY);
                } else if (TextUtils.isEmpty("inapp")) {
                    BillingLogger.warn("BillingClient", "Please provide a valid product type.");
                    BillingResponse billingResult = BillingResponses.INVALID_TYPE;
                    SeqIterator purchasesList = ImmutableSeq.EMPTY_ITERATOR;

                    acknowledgePurchaseResponseListener.onQueryPurchasesResponse(billingResult, ArraySeq.EMPTY);
                } else if (((PlayBillingClient) billingRef).submit(new PurchaseQueryTask((PlayBillingClient) billingRef, "inapp", acknowledgePurchaseResponseListener), 30000L, new PurchaseQueryTimeout(acknowledgePurchaseResponseListener), ((PlayBillingClient) billingRef).getHandler()) == null) {
                    BillingResponse list = ((PlayBillingClient) billingRef).connectionFailure();
                    SeqIterator purchasesList = ImmutableSeq.EMPTY_ITERATOR;

                    acknowledgePurchaseResponseListener.onQueryPurchasesResponse(list, ArraySeq.EMPTY);
                }

                Log.e("update", " onBillingSetupFinished ");
            }

            @Override
            public void onDisconnected() {
                Log.e("update", " onBillingServiceDisconnected ");
                // On disconnect, an ActivityTask with code 1 is posted to the UI thread.
                runOnUiThread(new ActivityTask(NeonSplashActivity.this, 1));

            }
        });

        // Runs right after startConnection returns, not after setup finishes, so routing uses what
        // isSubscribed reports before the purchase query answers.
        openNextScreen();

        Log.e("update", " startConnection ");
    }

    public final void openNextScreen() {

        Intent intent;
        // NeonPreferenceBilling is assigned only in initPreferences, which must run first.
        // Subscribers go to the background picker. Others go to the subscribe screen tagged
        // FROM=Splash. The splash then closes, so Back does not return to it.
        if (NeonPreferenceBilling.isSubscribed()) {

            intent = new Intent(NeonSplashActivity.this, NeonSelectWatchBGActivity.class);
        } else {
            intent = new Intent(NeonSplashActivity.this, NeonSubscribeActivity.class);
            intent.putExtra("FROM", "Splash");
        }
        startActivity(intent);
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 123 is the in-app update screen launched by initPreferences; other request codes
        // are ignored.
        if (requestCode == 123) { // Handle results from InAppUpdate
            // Example: a cancelled result whose from extra is 7 still reaches setupBilling. Only a
            // from value of 123456 stops here, and a missing extra reads as 0.
            if (resultCode == Activity.RESULT_OK || data == null) {
                setupBilling(); // Proceed with billing setup
            } else if (data.getIntExtra("from", 0) == 123456) {
                finish(); // Close activity if from == 123456
            } else {
                setupBilling(); // Proceed with billing setup
            }
        }
    }

    /**
     * Static entry that takes the splash instance. It creates the consent info and the preferences
     * object that openNextScreen depends on. It then copies selected_digital_last_pos and
     * selected_analog_last_pos into selected_digital_pos and selected_analog_pos, each defaulting
     * to 0.
     */
    public static final void initPreferences(NeonSplashActivity activity) {
        ConsentInfo consentInfo = ConsentInfoFactory.create(activity);
        Intrinsics.checkNotNullExpressionValue(consentInfo, "create(this)");
        activity.consentInformation = consentInfo;
        activity.NeonPreferenceBilling = new NeonPreferences(activity);
        NeonPreferences NeonPreferenceBilling = activity.NeonPreferenceBilling;
        if (NeonPreferenceBilling == null) {
            Intrinsics.throwUninitializedPropertyAccessException("NeonPreferenceBilling");
            throw null;
        }
        int digitalLast = NeonPreferenceBilling.getInt("selected_digital_last_pos", 0);
        NeonPreferenceBilling = activity.NeonPreferenceBilling;
        if (NeonPreferenceBilling == null) {
            Intrinsics.throwUninitializedPropertyAccessException("NeonPreferenceBilling");
            throw null;
        }
        int analogLast = NeonPreferenceBilling.getInt("selected_analog_last_pos", 0);
        NeonPreferenceBilling = activity.NeonPreferenceBilling;
        if (NeonPreferenceBilling == null) {
            Intrinsics.throwUninitializedPropertyAccessException("NeonPreferenceBilling");
            throw null;
        }
        NeonPreferenceBilling.putInt("selected_digital_pos", digitalLast);
        NeonPreferenceBilling = activity.NeonPreferenceBilling;
        if (NeonPreferenceBilling == null) {
            Intrinsics.throwUninitializedPropertyAccessException("NeonPreferenceBilling");
            throw null;
        }
        NeonPreferenceBilling.putInt("selected_analog_pos", analogLast);

        // Launches the in-app update screen in flexible mode; its result comes back to
        // onActivityResult as request 123.
        Intent ir = new Intent(activity, InAppUpdate.class);
        ir.putExtra("key", UpdateType.FLEXIBLE);
        activity.startActivityForResult(ir, 123);
    }
}
