package klaviyo;

/** A product search: what was searched and how many products came back. */
public class SearchProperties {
    public String keyword;
    public Integer resultCount;

    public SearchProperties(String keyword, Integer resultCount) {
        this.keyword = keyword;
        this.resultCount = resultCount;
    }
}
