package graphsupport;

/**
 * Stand-in for the Storefront SDK's GraphQL error entry (graphql support Error): one entry of a
 * response's "errors" list.
 */
public final class ErrorEntry {
    public final String message;

    public ErrorEntry(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
