/*
 * Holds nine positional slots that serve three jobs, depending on how the object was built. With
 * the nine-argument constructor each slot holds a Provider or Factory, and get() or createEngine()
 * pulls one dependency from each slot in order to build a ServiceComponent or an AnalyticsEngine.
 * With the five-argument constructor the slots hold an executor, a scheduled executor, a job
 * registry, a job scheduler and a listener, plus a fresh result tracker and flag. scheduleRetry
 * uses these to pick a job condition, wrap its future in a timeout and hand it to the scheduler.
 * In get() and createEngine() slots are read purely by position, whatever their names.
 */
package app.dependency;

import android.content.Context;

import analytics.AnalyticsEngine;
import analytics.ContextSource;
import analytics.DataStore;
import analytics.Dispatcher;
import analytics.EventSource;
import analytics.Fetcher;
import analytics.Reporter;

import jobs.DefaultResult;
import jobs.ImmediateFuture;
import jobs.JobCondition;
import jobs.JobKey;
import jobs.JobListener;
import jobs.JobRegistry;
import jobs.JobScheduler;
import jobs.JobSpec;
import jobs.Futures;
import jobs.ResultTracker;
import jobs.RetryCallback;

import javax.inject.Provider;

import di.Factory;
import di.LazyValue;
import di.Providers;

import config.ConfigStore;

import store.ClientOptions;
import store.Logger;

import network.NetworkClient;

import v4.Cache;

import concurrent.Future;

import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ComponentFactory implements Provider, Factory {
    public final Object executor;
    public final Object scheduler;
    public final Object registry;
    public final Object jobScheduler;
    public final Object listener;
    public final Object resultTracker;
    public final Object started;
    /**
     * Unlike the other slots these are not final; the five-argument constructor leaves them null.
     */
    public  Object provider;
    public  Object jobKey;

    public ComponentFactory(Object executor, Object scheduler, Object registry, Object jobScheduler, Object listener, Object resultTracker, Object started, Object provider, Object jobKey) {
        this.executor = executor;
        this.scheduler = scheduler;
        this.registry = registry;
        this.jobScheduler = jobScheduler;
        this.listener = listener;
        this.resultTracker = resultTracker;
        this.started = started;
        this.provider = provider;
        this.jobKey = jobKey;
    }

    /**
     * Does nothing for a null spec. Example: with ids "a" and "b", where "a" has no registered
     * condition and "b" accepts, b's start future is used with spec.timeoutMs as a millisecond
     * timeout. With no ids, or none accepting, an already finished DefaultResult(3) is used
     * instead.
     */
    public final void scheduleRetry(JobSpec spec) {
        if (spec == null) {
            return;
        }
        Future future;
        // Falls back to a default result when no registered condition accepts the spec
        lookup:
        synchronized (this) {
            Iterator iterator = spec.ids.iterator();

            // Conditions are tried in the order of spec.ids; null lookups and conditions rejecting
            // the jobKey and spec are skipped.
            JobCondition condition;
            do {
                if (!iterator.hasNext()) {
                    DefaultResult result = new DefaultResult(3);
                    future = new ImmediateFuture(result);
                    break lookup;
                }
                String id = (String) iterator.next();
                condition = ((JobRegistry) this.registry).find(spec.config, id);

            } while (condition == null || !condition.accepts( (JobKey) this.jobKey, spec));

            Future conditionFuture = condition.start( (JobKey) jobKey, spec);
            int timeout = spec.timeoutMs;
            ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) this.scheduler;
            // The timeout runs on the scheduled executor in the scheduler slot; the resulting
            // future is then passed to the job scheduler outside the lock.
            future = Futures.withTimeout(conditionFuture, timeout, TimeUnit.MILLISECONDS, scheduledExecutor);

        }

        ((JobScheduler) jobScheduler).schedule((JobKey) jobKey, spec, future, (JobListener) listener);
        // The retry callback is also added outside the lock, runs on the executor slot, and
        // receives this factory, the spec and the value 3.
        Futures.addCallback(future, new RetryCallback(this, spec, 3), (Executor) this.executor);
    }

    /**
     * Calls get() on every slot each time, so each call builds a new ServiceComponent from
     * whatever the providers return now; the started and provider slots supply the two Cache
     * arguments and jobKey supplies ClientOptions.
     */
    @Override
    public final Object get() {
        Object value = ((Provider) this.executor).get();
        Context context = (Context) value;
        value = ((Provider) this.scheduler).get();
        ConfigStore configStore = (ConfigStore) value;
        value = ((Provider) this.registry).get();
        Logger logger = (Logger) value;
        value = ((Provider) this.jobScheduler).get();
        ConfigFactory configFactory = (ConfigFactory) value;
        value = ((Provider) this.listener).get();
        Executor executorValue = (Executor) value;
        value = ((Provider) this.resultTracker).get();
        NetworkClient networkClient = (NetworkClient) value;
        value = ((Provider) this.started).get();
        Cache cache = (Cache) value;
        value = ((Provider) this.provider).get();
        Cache secondCache = (Cache) value;
        value = ((Provider) this.jobKey).get();
        return new ServiceComponent(context, configStore, logger, configFactory, executorValue, networkClient, cache, secondCache, (ClientOptions) value);
    }

    /**
     * Fills the slots scheduleRetry reads; the result tracker and started flag are created fresh
     * here rather than passed in.
     */
    public ComponentFactory(Executor executor, ScheduledExecutorService scheduler, JobRegistry registry, JobScheduler jobScheduler, JobListener listener) {
        resultTracker = new ResultTracker();
        started = new AtomicBoolean();
        this.executor = executor;
        this.scheduler = scheduler;
        this.registry = registry;
        this.jobScheduler = jobScheduler;
        this.listener = listener;
    }

    /**
     * The executor slot must be a ContextSource that is also a Factory; the jobScheduler, started
     * and provider slots are passed as LazyValue wrappers from Providers.lazy, while the rest are
     * built now through createEngine().
     */
    @Override
    public final Object createEngine() {
        Object value = ((ContextSource) (Factory) this.executor).getContext();
        Context context = (Context) value;
        value = ((Factory) this.scheduler).createEngine();
        EventSource eventSource = (EventSource) value;
        value = ((Factory) this.registry).createEngine();
        DataStore dataStore = (DataStore) value;
        value = Providers.lazy((Factory) this.jobScheduler);
        LazyValue jobSchedulerValue = (LazyValue) value;
        value = ((Factory) this.listener).createEngine();
        Fetcher fetcher = (Fetcher) value;
        value = ((Factory) this.resultTracker).createEngine();
        Dispatcher dispatcher = (Dispatcher) value;
        value = Providers.lazy((Factory) this.started);
        LazyValue startedValue = (LazyValue) value;
        value = Providers.lazy((Factory) this.provider);
        LazyValue providerValue = (LazyValue) value;
        value = ((Factory) this.jobKey).createEngine();
        return new AnalyticsEngine(context, eventSource, dataStore, jobSchedulerValue, fetcher, dispatcher, startedValue, providerValue, (Reporter) value);
    }
}
