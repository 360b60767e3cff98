package api;

import app.network.ProductRepository;

/**
 * A repository request's answer on the main thread (ResultDispatcher): a failure fails the load,
 * and the listener is offered a retry; a success needs nothing more, as the request stored its
 * data before answering.
 */
public final class RepositoryResultTask implements Runnable {
    public final ProductRepository repository;
    public final boolean success;
    public final Object[] args;

    public RepositoryResultTask(ProductRepository repository, boolean success, Object[] args) {
        this.repository = repository;
        this.success = success;
        this.args = args;
    }

    @Override
    public void run() {
        if (!success) {
            ProductRepository.notifyFailure(repository, new Exception("repository request failed"), 0);
        }
    }
}
