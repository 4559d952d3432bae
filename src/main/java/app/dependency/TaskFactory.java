/*
 * Supplies a new TaskRunner on each get(), built from the current values of four injected
 * providers: an executor, a store Logger, a ConfigFactory and a NetworkClient. Nothing is cached,
 * so every call queries all four providers again.
 */
package app.dependency;

import javax.inject.Provider;

import store.Logger;

import network.NetworkClient;

import java.util.concurrent.Executor;

public final class TaskFactory implements Provider{
    public final Provider<Executor> executorProvider;
    public final Provider<Logger> clockProvider;
    public final Provider<ConfigFactory> factoryProvider;
    public final Provider<NetworkClient> networkProvider;
    public TaskFactory(Provider<Executor> executorProvider, Provider<Logger> clockProvider, Provider<ConfigFactory> factoryProvider, Provider<NetworkClient> networkProvider) {
        super();
        this.executorProvider = executorProvider;
        this.clockProvider = clockProvider;
        this.factoryProvider = factoryProvider;
        this.networkProvider = networkProvider;
    }

    @Override
    public final Object get() {
        return new TaskRunner(this.executorProvider.get(), this.clockProvider.get(), this.factoryProvider.get(), this.networkProvider.get());
    }
}
