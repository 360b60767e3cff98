package parser;

/** Where a page of a search provider's answer stands: whether another page follows. */
public class PageInfo {
    public final boolean hasNextPage;
    public final boolean hasMore;
    public final int totalCount;

    public PageInfo(boolean hasNextPage, int totalCount) {
        this.hasNextPage = hasNextPage;
        this.hasMore = hasNextPage;
        this.totalCount = totalCount;
    }
}
