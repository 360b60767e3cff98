package tasks;

import app.network.ProductRepository;
import l3.w_2;

/**
 * What a failed repository load offers its listener: kind 5 loads everything again once the user
 * answers "YES"; any other answer leaves the load stopped.
 */
public final class DeferredTask implements w_2 {
    public final ProductRepository repository;
    public final int kind;

    public DeferredTask(ProductRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public void c(String answer) {
        if (kind == 5 && "YES".equals(answer)) {
            repository.reload();
        }
    }
}
