package app.detail;

import java.io.Serializable;

/**
 * One extra section of a product page (the size chart and the like): its title and the page or
 * text it shows. It travels to the size guide as an intent extra.
 */
public class ProductDetailData implements Serializable {
    public String title;
    public String url;
    public String content;

    public ProductDetailData() {
    }

    public ProductDetailData(String title, String url, String content) {
        this.title = title;
        this.url = url;
        this.content = content;
    }
}
