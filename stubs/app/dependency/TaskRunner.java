// Stand-in for a library's event scheduler: what it runs with.
package app.dependency;

import java.util.concurrent.Executor;

import network.NetworkClient;
import store.Logger;

public final class TaskRunner {
    public final Executor executor;
    public final Logger logger;
    public final ConfigFactory configFactory;
    public final NetworkClient networkClient;

    public TaskRunner(Executor executor, Logger logger, ConfigFactory configFactory, NetworkClient networkClient) {
        this.executor = executor;
        this.logger = logger;
        this.configFactory = configFactory;
        this.networkClient = networkClient;
    }
}
